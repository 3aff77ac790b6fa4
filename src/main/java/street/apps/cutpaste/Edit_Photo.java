/*
 * Builds the cut-out editing screen. It sizes three stacked bands from the display metrics and
 * hosts a PaintView over the bitmap held in Main.edit_bitmap. Its buttons switch between erase and
 * reset painting, start blur painting, toggle zoom, and run or undo a green-removal step. Mode
 * flags live in static fields of Main (paint_switch, zoom_enable, remove_green_color), so onCreate
 * reads them back to set icons and hints, and the buttons both act on them and flip them. Green
 * removal runs in an AsyncTask; when it finishes or is undone, Main.chroma_key_edit_bitmap is
 * replaced and the PaintView is recreated. Preview captures the drawn frame and opens EditImage.
 */
package street.apps.cutpaste;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import street.apps.cutpaste.Edit_Image.BlurBuilder;
import street.apps.cutpaste.Edit_Image.EditImage;

public class Edit_Photo extends Activity{
	
	LinearLayout second_layer,second_layer_child;
	/**
	 * Static so other classes can read the frame size; set in onCreate from the pixel size of
	 * Main.edit_bitmap.
	 */
	public static int frame_layout_width, frame_layout_height;
	TextView  preview , erase_indicate ,stroke_width_text ,zoom_indicate;
	ImageView image_brush ,remove_green , zoom , blur_image;
	
	ProgressDialog progressDialog;
	AsyncTask<Void, Void, String> asyncTask;
	Chromkey photo;
	/**
	 * Passed as the last argument to the Chromkey constructor in the background task; the shown
	 * code never changes it.
	 */
	private int error = 30;
	int width , height;
	Dialog  dialog;
	PaintView paintView;
	LinearLayout frame_base;
	File saved_file;
	
@Override
protected void onCreate(Bundle savedInstanceState) {       
   
    super.onCreate(savedInstanceState);
    setContentView(R.layout.edit_photo);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
    DisplayMetrics displaymetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    width = displaymetrics.widthPixels;
    height = displaymetrics.heightPixels;	
	
	 ///////////////////first layer//////////////////////////////////////////////////////////
	 LinearLayout first_layer = (LinearLayout) findViewById(R.id.first_layer);
	 // The top band is 8% of screen height. Integer arithmetic multiplies first, so a 1920 px tall
	 // screen gives 1920*8/100 = 153, not 153.6.
	 LinearLayout.LayoutParams params_first_layer = new LinearLayout.LayoutParams(width, height* 8/100);
	 first_layer.setLayoutParams(params_first_layer);
	 
	 ///////////////////second layer//////////////////////////////////////////////////////////
	 second_layer = (LinearLayout) findViewById(R.id.second_layer);
	 // The middle band is 1.2 times the screen width tall: a 1080 px wide screen gives 1080 + 216
	 // = 1296.
	 LinearLayout.LayoutParams params_second = new LinearLayout.LayoutParams(width, width + width* 20/100);
	 second_layer.setLayoutParams(params_second);
	 
	 second_layer_child = (LinearLayout) findViewById(R.id.second_layer_child);
	 // The inner layout takes the bitmap's exact pixel width and height rather than the band's
	 // size.
	 LinearLayout.LayoutParams params_second_child = new LinearLayout.LayoutParams(Main.edit_bitmap.getWidth(),Main.edit_bitmap.getHeight());
	 second_layer_child.setLayoutParams(params_second_child);
	 
	 frame_layout_width = Main.edit_bitmap.getWidth();
	 frame_layout_height =Main.edit_bitmap.getHeight();
	 
	 //third layer
	  int left_height = height - (width + width* 20/100 + height* 8/100);
	  
	 LinearLayout third_layer = (LinearLayout) findViewById(R.id.third_layer);
	 // The bottom band takes what the two bands above leave: 1920 - (1296 + 153) = 471 px on a
	 // 1080x1920 screen.
	 LinearLayout.LayoutParams params_third_layer = new LinearLayout.LayoutParams(width, left_height);
	 third_layer.setLayoutParams(params_third_layer);
	 
	 frame_base = (LinearLayout) findViewById(R.id.frame_base);
	 // Starts the chroma-key field as the same Bitmap object as the edit bitmap, so before any
	 // green removal both refer to one image.
	 Main.chroma_key_edit_bitmap = Main.edit_bitmap;
	 // The blurred version is stored in Main.blur_bitmap before the PaintView is created.
	 Main.blur_bitmap = BlurBuilder.blur(Edit_Photo.this, Main.edit_bitmap);
		 paintView = new PaintView(this);
		 frame_base.addView(paintView);
		 
		 SeekBar stroke_width_seekbar  = (SeekBar) findViewById(R.id.stroke_width);
		 stroke_width_seekbar.setOnSeekBarChangeListener(stroke_width_listener);
		
		 image_brush = (ImageView) findViewById(R.id.image_brush);
		 remove_green  = (ImageView) findViewById(R.id.remove_green);
		 zoom = (ImageView) findViewById(R.id.zoom);
		 blur_image = (ImageView) findViewById(R.id.blur_image);
		 
		 // Each action button is a square a third of the bottom band's height, e.g. 471*33/100 =
		 // 155 px.
		 LinearLayout.LayoutParams params_action = new LinearLayout.LayoutParams(left_height*33/100, left_height*33/100);
		 image_brush.setLayoutParams(params_action);
		 remove_green.setLayoutParams(params_action);
		 zoom.setLayoutParams(params_action);
		 blur_image.setLayoutParams(params_action);
		 
		 
		 image_brush.setImageResource(R.drawable.reset_image);
		 image_brush.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// While zoom is on, switching the brush mode is refused and only a toast is shown.
				if(Main.zoom_enable == 1){
					Toast.makeText(Edit_Photo.this, "Disable zoom to perform action.", Toast.LENGTH_SHORT).show();
				}else{
					// The two branches toggle Main.paint_switch between 0 (erase hint) and 1
					// (reset hint); switch_paint receives the value from before it is flipped.
					if(Main.paint_switch == 0){
			             image_brush.setImageResource(R.drawable.reset_image);
			             paintView.switch_paint(Main.paint_switch, Color.BLUE);
			             Main.paint_switch = 1;
			             erase_indicate.setText("Move finger on image to reset.");
				    		
					}else if(Main.paint_switch == 1){
						 image_brush.setImageResource(R.drawable.erase_image);
			             paintView.switch_paint(Main.paint_switch, Color.BLUE);
			             Main.paint_switch = 0;
			            
			             erase_indicate.setText("Move finger on image to erase");
					}	
				}
			
				
				
			}
		});
		 
		 blur_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// Unlike the brush button, blur painting starts without checking the zoom
					// flag.
					paintView.blur_paint(Color.BLUE);
					erase_indicate.setText("Move finger on image to blur effect");
			}
		});
		 
		 
		 zoom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			// Flips Main.zoom_enable and updates the icon and hint to match; the brush button
			// reads this flag before it acts.
			if(Main.zoom_enable == 0){
				Main.zoom_enable = 1;
		    	zoom.setImageResource(R.drawable.zoom_enable);
		    	zoom_indicate.setText("Disable Zoom to erase or reset image.");
				
			}else{
				Main.zoom_enable = 0;
		    	zoom.setImageResource(R.drawable.zoom_disable);
		    	zoom_indicate.setText("Enable Zoom to scale image.");
					
				}	
			}
		});
		 
		 
		 
		 remove_green.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A flag of 0 means no green removal has been applied, so the task runs. Otherwise
				// this undoes it: it points the chroma-key bitmap back at the edit bitmap and
				// replaces the PaintView with a new one built after that change.
				if(Main.remove_green_color == 0){
					 executeAsyncTask();	
				}else{
					Main.remove_green_color = 0 ; 
					remove_green.setImageResource(R.drawable.remove_green);
					Main.chroma_key_edit_bitmap = Main.edit_bitmap;
					frame_base.removeView(paintView);
			        paintView  = new PaintView(Edit_Photo.this);
					 frame_base.addView(paintView);
					
				}
				
				
			}
		});
		 
		  // Looked up after the listeners are attached; the listeners only run on user input,
		  // which comes after onCreate has assigned these fields.
		  stroke_width_text  = (TextView) findViewById(R.id.stroke_width_text);
		  zoom_indicate  = (TextView) findViewById(R.id.zoom_indicate);
		  erase_indicate = (TextView) findViewById(R.id.erase_indicate);
		 
		 // The next three checks restore icons and hints from the static flags in Main, so a
		 // reopened screen shows the modes left from before.
		 if(Main.zoom_enable == 1){
			 zoom.setImageResource(R.drawable.zoom_enable);
		    	zoom_indicate.setText("Disable Zoom to erase or reset image.");
			}else{
				 zoom.setImageResource(R.drawable.zoom_disable);
			    	zoom_indicate.setText("Enable Zoom to scale image.");	 
			}
		 
		 if(Main.paint_switch == 0){
			 erase_indicate.setText("Move finger on image to erase");
		 }else{
			 erase_indicate.setText("Move finger on image to reset.");
		 }
		 
		 
			if(Main.remove_green_color ==0){
				 remove_green.setImageResource(R.drawable.remove_green);
			 }else{
				 remove_green.setImageResource(R.drawable.undo_green);
			 }
			 
		 preview = (TextView) findViewById(R.id.preview);
		 preview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// Turning the drawing cache off and on again discards any earlier cached image, so
				// buildDrawingCache captures the frame as it is drawn now.
				frame_base.setDrawingCacheEnabled(false);
				  frame_base.setDrawingCacheEnabled(true);
				  frame_base.buildDrawingCache();
			      Bitmap bitmap = frame_base.getDrawingCache();
                  // The capture reaches EditImage through the static Main.altered_bitmap, not
                  // through the intent.
                  Main.altered_bitmap = bitmap;
                 
                
                 Intent i = new Intent(Edit_Photo.this, EditImage.class);
                 
             	 startActivity(i);
		}
		});
		 
}


/**
 * Shows the brush size as the seek bar moves; only progress changes matter, and the start and stop
 * callbacks do nothing.
 */
private OnSeekBarChangeListener  stroke_width_listener = new OnSeekBarChangeListener() {
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		
		// The raw progress is stored, including 0; only the label is raised to 1. So progress 0
		// stores 0 but shows "1", and progress 7 shows "7".
		Main.stroke_width =  progress;
		
		String set_text = (int) Main.stroke_width+"";
		if(set_text.equalsIgnoreCase("0")){
			set_text = "1";
		}
		
		stroke_width_text.setText(set_text);
	}
};



/**
 * Runs the Chromkey step off the UI thread. The non-cancelable dialog blocks input until
 * onPostExecute, or onDestroy, dismisses it.
 */
public void  executeAsyncTask (){
	
	  asyncTask = new AsyncTask<Void, Void, String>() {

		  	@Override
	        protected void onPreExecute(){
		  		 // The dialog and the undo icon are set on the UI thread before the background
		  		 // work starts, so the button already shows undo while the task runs.
		  		 progressDialog = new ProgressDialog(Edit_Photo.this);
		            progressDialog.setMessage("Please wait...");
		            progressDialog.setCancelable(false);
		            progressDialog.show();
		            
		            remove_green.setImageResource(R.drawable.undo_green);
	        }
		  
	        @Override
	        protected String doInBackground( final Void ... params ) {
	            Log.v("AsyncTask", "doInBackground" );
	            
	            String msg = null;
	            
	            // Only building the Chromkey runs off the UI thread. Its result is read later from
	            // the static Chromkey.background, not from this method's return value, which stays
	            // null.
	            photo = new Chromkey(Main.edit_bitmap, Main.edit_bitmap.getWidth(), Main.edit_bitmap.getHeight(), error);
			    
	            return msg ;
	        }

	        @Override
	        protected void onPostExecute( final String result_text ) {
	            Log.v( "AsyncTask", "onPostExecute" );
	            progressDialog.dismiss();
	            
	            // Marks green removal as applied and swaps in the result. It then recreates the
	            // PaintView, so the new view is built after Main.chroma_key_edit_bitmap changes.
	            Main.remove_green_color = 1;
	            Main.chroma_key_edit_bitmap = Chromkey.background;
	            
	            frame_base.removeView(paintView);
	            paintView  = new PaintView(Edit_Photo.this);
	            frame_base.addView(paintView);
	        }

	        
	    };
	    asyncTask.execute();
}

/**
 * A green removal still running goes with this screen: its dialog is dismissed, and the task is
 * cancelled so its result reaches neither these views nor the flags the next screen starts from.
 */
@Override
protected void onDestroy(){
	super.onDestroy();
	if(asyncTask != null){
		// asyncTask is set only once green removal has been started, so a screen where it never
		// ran skips this. cancel(false) lets the background step finish but makes AsyncTask call
		// onCancelled instead of onPostExecute.
		progressDialog.dismiss();
		asyncTask.cancel(false);
	}
}


}

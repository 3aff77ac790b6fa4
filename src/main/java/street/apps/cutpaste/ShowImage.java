/*
 * Displays one saved image from Main.path_image, with back, delete and share buttons, edit, rate
 * and more actions, a banner ad and an interstitial ad. Horizontal swipes walk through
 * SavedImages.selected_image_list and move Main.image_path_position and Main.path_image together,
 * so later actions work on the photo now shown. Deleting goes through a confirm dialog and closes
 * the screen. Editing decodes the current file into Main and opens EditImage.
 */
package street.apps.cutpaste;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.MotionEventCompat;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

import street.apps.cutpaste.Edit_Image.EditImage;

public class ShowImage extends Activity {
	
	ImageView show_image;
	int width , height;
	TextView editing , rate , more;
	float startXValue;
	AdView mAdView;
	InterstitialAd mInterstitialAd;
	
	
	
	/**
	 * Shows the interstitial only once it has loaded; called from the ad listener's onAdLoaded.
	 */
	private void showInterstitial() {
	    if (mInterstitialAd.isLoaded()) {
	        mInterstitialAd.show();
	    }
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {       
		
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.show_image);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    DisplayMetrics displaymetrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    width = displaymetrics.widthPixels;
	    height = displaymetrics.heightPixels;
	    
	    
	    LinearLayout first_layer = (LinearLayout) findViewById(R.id.first_layer);
	    LinearLayout third_layer = (LinearLayout) findViewById(R.id.third_layer);
		// One params object serves both the top and bottom bars, each 8% of screen height.
		LinearLayout.LayoutParams params_first_layer = new LinearLayout.LayoutParams(width, height* 8/100);
		 first_layer.setLayoutParams(params_first_layer);
		 third_layer.setLayoutParams(params_first_layer);
		
		final ImageView _cancel = (ImageView) findViewById(R.id._back);
		
		final ImageView _delete = (ImageView) findViewById(R.id.delete);
		final ImageView _share = (ImageView) findViewById(R.id.share);
		// The three bar buttons are squares 6% of screen height on a side.
		LinearLayout.LayoutParams params_third_layer_item_cancel = new LinearLayout.LayoutParams(height* 6/100, height* 6/100);
		_cancel.setLayoutParams(params_third_layer_item_cancel);
		_delete.setLayoutParams(params_third_layer_item_cancel);
		_share.setLayoutParams(params_third_layer_item_cancel);
		
		 _cancel.setOnTouchListener(new View.OnTouchListener() {
		        @Override
		        public boolean onTouch(View v, MotionEvent event) {
		            // Acting on ACTION_DOWN makes the button respond at first touch. Returning
		            // true below keeps the gesture, so ACTION_UP arrives and restores the normal
		            // icon.
		            if(event.getAction()== MotionEvent.ACTION_DOWN){
		            	_cancel.setImageResource(R.drawable.back_clicked);
		            	finish();
		            	
		            }
		            if(event.getAction()== MotionEvent.ACTION_UP){
		            	try{
		                _cancel.setImageResource(R.drawable.back);	
		            	}catch(Exception e){
		            		
		            	}
		            }
		       return true;
		           }
		     });
		 
		 _delete.setOnTouchListener(new View.OnTouchListener() {
		        @Override
		        public boolean onTouch(View v, MotionEvent event) {
		            if(event.getAction()== MotionEvent.ACTION_DOWN){
		            	_delete.setImageResource(R.drawable.delete_clicked);
		            	// The confirm dialog opens on touch down, so ACTION_UP resets the delete
		            	// icon whether or not the user confirms.
		            	confirm_delete();
		            	
		            }
		            if(event.getAction()== MotionEvent.ACTION_UP){
		            	try{
		            		_delete.setImageResource(R.drawable.delete);	
		            	               	
		            	}catch(Exception e){
		            		
		            	}
		            }
		       return true;
		           }
		     });
		 
		 _share.setOnTouchListener(new View.OnTouchListener() {
		        @Override
		        public boolean onTouch(View v, MotionEvent event) {
		            if(event.getAction()== MotionEvent.ACTION_DOWN){
		            	_share.setImageResource(R.drawable.share_clicked);
		            	
		            	// Main.path_image is handed on as a content Uri that the chosen app may read.
		            	Uri imageUri = FileProvider.getUriForFile(ShowImage.this, getPackageName() + ".fileprovider", new File(Main.path_image));
	                    // getUriForFile needs its authority, the package name plus
	                    // ".fileprovider", to match a FileProvider the app declares. The
	                    // read-permission flag below lets the receiving app open that Uri.
	                    Intent shareIntent = new Intent();
	                    shareIntent.setAction(Intent.ACTION_SEND);
	                 
	                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
	                    shareIntent.setType("image/*");
	                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	                    startActivity(Intent.createChooser(shareIntent, "Share Image to Other..."));		 
		            	
		            }
		            if(event.getAction()== MotionEvent.ACTION_UP){
		            	try{
		            		_share.setImageResource(R.drawable.share);	
		            		
		            	}catch(Exception e){
		            		
		            	}
		            }
		       return true;
		           }
		     });
	 
	 
	    // Same split as the editing screen: the bottom area is what remains after the top bar and
	    // the image area of 1.2 times the width, e.g. 1920 - (153 + 1296) = 471 px on 1080x1920.
	    int left_height = height - (width + width* 20/100 + height* 8/100);
	    
	    
	    LinearLayout layout1 = (LinearLayout)findViewById(R.id.second_layout);
	    RelativeLayout.LayoutParams parms1 = new RelativeLayout.LayoutParams(width, width + width* 20/100);
	    parms1.setMargins(0, 0, 0, 0);
	    layout1.setLayoutParams(parms1);
	    
	   
	    LinearLayout third_layer_parent = (LinearLayout) findViewById(R.id.third_layer_parent);
	    LinearLayout.LayoutParams params_third_layer_parent = new LinearLayout.LayoutParams(width,left_height);
	    third_layer_parent.setLayoutParams(params_third_layer_parent);
	    
	    LinearLayout third_layer_second_layout = (LinearLayout) findViewById(R.id.third_layer_second);
	    // Another 8% of height is taken off inside that area, leaving 471 - 153 = 318 px in the
	    // example.
	    LinearLayout.LayoutParams params_third_layer_second_layout = new LinearLayout.LayoutParams(width, left_height - height* 8/100);
	    third_layer_second_layout.setLayoutParams(params_third_layer_second_layout);
	    
	    show_image = (ImageView) findViewById(R.id.show_image);
	    
            try{
            	// decodeFile returns null for a missing or undecodable file, which leaves the
            	// image view empty.
            	Bitmap bitmap = BitmapFactory.decodeFile(Main.path_image);
            	show_image.setImageBitmap(bitmap);
            }catch(Exception e){
          
            }
	    
	    
	    
	    mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    
	    mInterstitialAd = new InterstitialAd(this);
        
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        
        AdRequest adRequest_1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest_1);
        
     // Set the AdListener.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad as soon as it finishes loading, over this screen, without any user
                // action.
                showInterstitial();
            }

			
        });
        
        
        // The banner is hidden when Main.isInternet reports no connection; onResume repeats the
        // check on return.
        if(Main.isInternet(this)){
        	 mAdView.setVisibility(View.VISIBLE);	 
        }else{
        	 mAdView.setVisibility(View.GONE);
        }
	    
	    editing = (TextView)findViewById(R.id.editing);
	    rate = (TextView)findViewById(R.id.rate);
	    more = (TextView)findViewById(R.id.more);
	    editing.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The saved file is decoded again, and the same Bitmap object is stored in both
				// Main.altered_bitmap and Main.reset_bitmap before EditImage opens.
				Main.altered_bitmap = BitmapFactory.decodeFile(Main.path_image);
				Main.reset_bitmap = Main.altered_bitmap;
				startActivity(new Intent(ShowImage.this, EditImage.class));
			}
		});
	    
	    rate.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View view) {
	                
	        	Rate_More.rate_pressed(ShowImage.this);
	            }
	        });
	    
	    
	    more.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View view) {
	                
	        	Rate_More.more_pressed(ShowImage.this);
	             
	               
	            }
	        });
	}
	
	
	public void confirm_delete(){
		 // Custom-themed dialog: yes dismisses and then deletes, while no only dismisses.
		 final Dialog  dialog = new Dialog(ShowImage.this, R.style.MyDialogTheme);
		dialog.setContentView(R.layout.delete_confirm);
		 LinearLayout yes = (LinearLayout)dialog.findViewById(R.id.yes);
		 LinearLayout no = (LinearLayout)dialog.findViewById(R.id.no);
			yes.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View view) {
		                dialog.dismiss();
		                delete_file();
		        }
		    });
			
			no.setOnClickListener(new View.OnClickListener() {
			       @Override
			       public void onClick(View view) {
			               dialog.dismiss();
			       }
			   });
			
			dialog.show();
	}
	
	
	
	public void  delete_file(){
		
		    File file= new File(Main.path_image );
		     // finish runs whatever File.delete returns, so the screen closes either way.
		     file.delete();
		     
			finish();
		
	}
	
	
	@Override
	  protected void onPause() {
	    super.onPause();
	    if (mInterstitialAd != null) {
	        // Removing the listener stops onAdLoaded from showing an ad after the screen pauses;
	        // onResume does not put the listener back.
	        mInterstitialAd.setAdListener(null);
	    }
	  }

	  /** Called when returning to the activity */
	  @Override
	  protected void onResume() {
	    super.onResume();
	    	    
	    if(Main.isInternet(this)){
	    	 mAdView.setVisibility(View.VISIBLE);	 
	    }else{
	    	 mAdView.setVisibility(View.GONE);
	    }
	  }
	
	
	
	/// Swipe between saved photos //////////////////////////////////
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the X axis is read, so vertical movement plays no part in the swipe.
        float curXValue = event.getAxisValue(MotionEvent.AXIS_X);
       
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
            	// Returning true on ACTION_DOWN is what makes ACTION_UP reach this method.
            	startXValue = curXValue;
                return true;
           
            case MotionEvent.ACTION_UP:
               
            	// deltaX is start minus end. Down at 500 and up at 650 gives -150, a rightward
            	// swipe to the previous photo; down at 500 and up at 380 gives 120, a leftward
            	// swipe to the next one. Moves of 100 px or less change nothing but are still
            	// consumed.
            	float deltaX  = startXValue - curXValue;
            	if(curXValue > startXValue){
            		if(deltaX < -100){
            			
             System.out.println("Left-Right");
             try{
            	 // Index 0 is the first photo, so there is no previous one.
            	 if(Main.image_path_position == 0){
            		 
            		 Toast.makeText(this, "No more photos", Toast.LENGTH_SHORT).show();
            	 }else{
            	     Main.path_image = SavedImages.selected_image_list.get(Main.image_path_position - 1).getPath();
                     Bitmap bitmap = BitmapFactory.decodeFile(Main.path_image);
                     show_image.setImageBitmap(bitmap);
                     // The position changes only after the new path is stored and the image is
                     // shown, so an exception from the list lookup leaves both unchanged.
                     Main.image_path_position = Main.image_path_position -1;  
                     Animation left_to_right = AnimationUtils.loadAnimation(ShowImage.this, R.anim.left_to_right);
                     show_image.startAnimation(left_to_right);                    	 
             }
             }catch(Exception e){
            	 
             }
             
             
            			
            		}
        }
        else if(deltaX > 100){
        	 // Reached only when the finger ended more than 100 px left of where it started.
        	 System.out.println("Right-Left");
        	 
        	 // The last index has no next photo.
        	 if(Main.image_path_position == SavedImages.selected_image_list.size()-1){
        		 
        		 Toast.makeText(this, "No more photos", Toast.LENGTH_SHORT).show(); 
            }else{
            	
            	try{
            		Main.path_image = SavedImages.selected_image_list.get(Main.image_path_position + 1).getPath();
                    Bitmap bitmap = BitmapFactory.decodeFile(Main.path_image);
                    show_image.setImageBitmap(bitmap);
            		Main.image_path_position = Main.image_path_position + 1;
                    Animation right_to_left = AnimationUtils.loadAnimation(ShowImage.this, R.anim.right_to_left);
                    show_image.startAnimation(right_to_left);
            		
            	}catch(Exception e){
            		
            	}
            	
            }         
      }
          
           return true;
       
            default:
        // Other actions, such as moves, go to the default handling.
        return super.onTouchEvent(event);  
        }
    
    
	}
}

/*
 * Shows a full-screen PaintView sized to the chroma-key bitmap kept in Main. The screen splits
 * into an upper band of 80% and a lower band of 20%, and the PaintView's container takes the
 * bitmap's exact pixel width and height.
 */
package street.apps.cutpaste;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class Image_Eraser extends Activity{
	
	/**
	 * Holds the PaintView; an instance field, so a closed screen is not kept in memory.
	 */
	public LinearLayout frame_base;
	int width , height;
	PaintView paintView;

@Override
protected void onCreate(Bundle savedInstanceState) {       
   
    super.onCreate(savedInstanceState);
    setContentView(R.layout.image_eraser);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
    DisplayMetrics displaymetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    width = displaymetrics.widthPixels;
    height = displaymetrics.heightPixels;	
	
	
	LinearLayout first_layer = (LinearLayout) findViewById(R.id.first_layout);
	// The upper band gets 80% of display height, e.g. 1920*80/100 = 1536 px, and the lower band
	// gets the other 384.
	LinearLayout.LayoutParams params_first_layer = new LinearLayout.LayoutParams(width,height*80/100);
	first_layer.setLayoutParams(params_first_layer);
	

	LinearLayout second_layer = (LinearLayout) findViewById(R.id.second_layout);
	LinearLayout.LayoutParams params_second_layer = new LinearLayout.LayoutParams(width,height*20/100);
	second_layer.setLayoutParams(params_second_layer);
	
	 frame_base = (LinearLayout) findViewById(R.id.frame_base);
	 // Sized from Main.chroma_key_edit_bitmap, so that field must be set before this screen opens.
	 LinearLayout.LayoutParams params_frame_layer = new LinearLayout.LayoutParams(Main.chroma_key_edit_bitmap.getWidth(), Main.chroma_key_edit_bitmap.getHeight());
	 frame_base.setLayoutParams(params_frame_layer);
	 
	 
	 paintView = new PaintView(this);
	 frame_base.addView(paintView);
}

}

/*
 * Lets the user crop Main.altered_bitmap in a full-screen CropImageView and returns the result
 * through Main's static fields. onCreate splits the screen into three bands and shows the bitmap.
 * It also fills a six-column grid of aspect-ratio choices whose adapter reaches the crop view
 * through the static _show_image. Confirming stores the cropped, rescaled bitmap in
 * Main.cropped_bitmap and sets Main.is_cropped to 1 before finishing. onResume resets that flag to
 * 0, so any other exit leaves it cleared. The banner ad is visible only while Main.isInternet
 * reports a connection.
 */
package street.apps.cutpaste;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImageView;

public class CropImage extends Activity {

    /**
     * Static so CropItemAdapter can change the aspect ratio of the live crop view; it points at
     * the view of the most recently created instance of this activity.
     */
    public static CropImageView _show_image;
    LinearLayout first_layer,second_layer,third_layer,image_layer;
    ImageView _cancel;
    TextView _crop;
    int height,width;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad request is sent whatever the connectivity; only the visibility follows
        // Main.isInternet, here and again in onResume.
        mAdView.loadAd(adRequest);

        if(Main.isInternet(CropImage.this)){
            mAdView.setVisibility(View.VISIBLE);
        }else {
            mAdView.setVisibility(View.GONE);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;

        image_layer = (LinearLayout) findViewById(R.id.image_layer);
        first_layer = (LinearLayout) findViewById(R.id.first_layer);
        second_layer = (LinearLayout) findViewById(R.id.second_layer);
        third_layer = (LinearLayout) findViewById(R.id.third_layer);

        // The bands are 8% of the height at the top, then a square plus 20% of the width for the
        // image, and the rest for the controls; on a 1080 by 1920 screen that gives 153, 1296 and
        // 1920 - (1080 + 216 + 153) = 471 pixels.
        int left_height = (height-(width+(width*20/100)+(height*8/100)));

        LinearLayout.LayoutParams params_first_layer = new LinearLayout.LayoutParams(width, height*8/100);
        LinearLayout.LayoutParams params_second_layer = new LinearLayout.LayoutParams(width, width+(width*20/100));
        LinearLayout.LayoutParams params_third_layer = new LinearLayout.LayoutParams(width, left_height);

        first_layer.setLayoutParams(params_first_layer);
        second_layer.setLayoutParams(params_second_layer);
        third_layer.setLayoutParams(params_third_layer);

        _cancel = (ImageView)findViewById(R.id._cancel);
        _crop = (TextView) findViewById(R.id._crop_confirm);
        _show_image = (CropImageView) findViewById(R.id.show_image);

        // A failure while setting the bitmap is only logged, and the activity carries on with
        // whatever the crop view shows.
        try {
            _show_image.setImageBitmap(Main.altered_bitmap);
        } catch (Exception e) {
            Log.e("STATUS : SAVE", "" + e);
        }


        LinearLayout.LayoutParams params_third_layer_item_cancel = new LinearLayout.LayoutParams(height*6/100,height*6/100);
        _cancel.setLayoutParams(params_third_layer_item_cancel);

        LinearLayout.LayoutParams params_third_layer_item_crop = new LinearLayout.LayoutParams(height*8/100,height*8/100);
        _crop.setLayoutParams(params_third_layer_item_crop);

        _cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        _crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The cropped image reflects the rectangle the user dragged and any fixed ratio
                // picked in the grid below.
                Main.cropped_bitmap = _show_image.getCroppedImage();

                Main.cropped_bitmap = resize_with_aspect_ratio_1(Main.cropped_bitmap,width,(height*75/100)); // fit the cropped image into the screen width and 75% of its height

                Main.is_cropped=1;
                finish();
            }
        });

        crop_action();

    }

    public void crop_action(){

        CropItemAdapter imageAdapter = new CropItemAdapter(this,width,height);

        // Six columns match the adapter's cells, each sized to 16.66% of the screen width.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 6);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.crop_item_list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.item_offset));
        recyclerView.setAdapter(imageAdapter);

    }

    /**
     * Scales so the longer side fills its bound while the other side keeps the ratio: 800 by 400
     * with bounds 1080 and 1440 becomes 1080 by 540, and 400 by 800 becomes 720 by 1440. A square
     * image takes the width branch. If either bound is zero or negative, the bitmap is returned
     * unchanged.
     */
    public static Bitmap resize_with_aspect_ratio_1(Bitmap image, int maxWidth, int maxHeight ) {
        if (maxHeight > 0 && maxWidth > 0) {
            int width = image.getWidth();
            int height = image.getHeight();
            double finalHeight, finalWidth;
            if (height > width) {
                double ratio = (double) height / (double) width;
                finalHeight = maxHeight;
                finalWidth =  (double)maxHeight / ratio;
            } else {
                double ratio = (double) width / (double) height;
                finalWidth = maxWidth;
                finalHeight = (double)maxWidth / ratio;
            }
            image = Bitmap.createScaledBitmap(image, (int) finalWidth, (int) finalHeight, true);
            return image;
        } else {
            return image;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cleared on every resume, so a value of 1 can only come from the confirm button during
        // this visit.
        Main.is_cropped=0;

        if(Main.isInternet(CropImage.this)){
            mAdView.setVisibility(View.VISIBLE);
        }else {
            mAdView.setVisibility(View.GONE);
        }

    }
}

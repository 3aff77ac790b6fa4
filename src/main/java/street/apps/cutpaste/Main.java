/*
 * Starts the edit flow from a gallery pick or the camera. The camera opens only once the CAMERA
 * permission is granted, either already or in the request's answer. A picked photo is decoded,
 * fitted to the screen-width image area and stored in edit_bitmap before Edit_Photo opens. Its
 * public statics carry bitmaps, flags, paths and item tables between screens; they last as long as
 * the process, and the other screens read and write them directly.
 */
package street.apps.cutpaste;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Home screen: a photo from the gallery or the camera goes to Edit_Photo, and the saved photos open
 * in SavedImages. Its statics are the state the other screens share.
 */
public class Main extends Activity {

    /**
     * Bitmaps shared along the edit flow: edit_bitmap is Edit_Photo's input, and FxEffect filters
     * bitmap_without_filter into altered_bitmap. PaintView copies chroma_key_edit_bitmap and
     * paints back from it or from blur_bitmap.
     */
    public static Bitmap altered_bitmap, cropped_bitmap, reset_bitmap, edit_bitmap, chroma_key_edit_bitmap, blur_bitmap, bitmap_without_filter;
    /**
     * Shared flags and indexes. PaintView reads zoom_enable (1 pans and pinches instead of
     * painting) and paint_switch (0 erases, 1 resets). image_path_position indexes
     * SavedImages.selected_image_list for ShowImage.
     */
    public static int is_cropped = 0, zoom_enable = 0, paint_switch = 0, remove_green_color = 0, font_position = 0, image_path_position = 0;
    /**
     * Brush width in pixels for PaintView; any value below 1 draws with width 1.
     */
    public static float stroke_width = 20;
    /**
     * Path of the photo ShowImage opens, set by a tap in SavedImages or by a save in FxEffect.
     */
    public static String path_image;

    // Positions must match the switches in CropItemAdapter, EditItemAdapter and Sticker_cat_Adapter.
    public static int[] image_crop_item = {R.drawable.crop_free, R.drawable.crop_1_1, R.drawable.crop_1_2, R.drawable.crop_2_1, R.drawable.crop_3_4, R.drawable.crop_4_3};
    public static String[] name_crop_item = {"Free", "1:1", "1:2", "2:1", "3:4", "4:3"};
    public static int[] image_edit_item = {R.drawable.edit_rotate, R.drawable.edit_crop, R.drawable.edit_sticker, R.drawable.edit_text, R.drawable.edit_color, R.drawable.edit_background};
    public static String[] name_edit_item = {"Rotate", "Crop", "Sticker", "Text", "Colour", "Backdrop"};
    public static int[] sticker_cat_item = {R.drawable.cat_emoji, R.drawable.cat_gesture, R.drawable.cat_heart, R.drawable.cat_mix};
    public static String[] sticker_cat_text = {"Emoji", "Gesture", "Heart", "Mix"};
    public static int[] sticker_item_emoji = {R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3};
    public static int[] sticker_item_gesture = {R.drawable.gesture_1, R.drawable.gesture_2, R.drawable.gesture_3};
    public static int[] sticker_item_heart = {R.drawable.heart_1, R.drawable.heart_2, R.drawable.heart_3};
    public static int[] sticker_item_mix = {R.drawable.mix_1, R.drawable.mix_2, R.drawable.mix_3};
    public static int[] background_image = {R.drawable.background_1, R.drawable.background_2, R.drawable.background_3, R.drawable.background_4};
    public static ArrayList<Integer> stickers_items_array = new ArrayList<>();

    // Names of the typefaces initialize_fonts puts into fonts, in the same order.
    public static String[] text_items = {"Default", "Bold", "Italic", "Sans", "Serif", "Mono"};
    public static ArrayList<Typeface> fonts = new ArrayList<>();

    /**
     * Request codes that onActivityResult and onRequestPermissionsResult use to tell their answers
     * apart.
     */
    private static final int RESULT_LOAD_IMAGE = 1, REQUEST_CAMERA = 2;
    int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Screen width, used only to size the picked photo.
        width = displaymetrics.widthPixels;

        TextView gallery = (TextView) findViewById(R.id.gallery);
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });

        TextView camera = (TextView) findViewById(R.id.camera);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the permission is already granted the camera opens now; otherwise the answer
                // arrives later in onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(Main.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(Main.this, CameraActivity.class));
                } else {
                    ActivityCompat.requestPermissions(Main.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                }
            }
        });

        TextView saved_images = (TextView) findViewById(R.id.saved_images);
        saved_images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main.this, SavedImages.class));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Opens the camera only when the first result is a grant. A denial, or an empty result
        // from an interrupted request, leaves the user on this screen.
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Main.this, CameraActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick comes back without RESULT_OK or without data and is ignored.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                // openInputStream throws on a URI it cannot open, which the catch below logs. On a
                // 1080-pixel-wide screen the target size below is 1080 by 1296 (1080 + 1080 * 20 /
                // 100).
                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                // Fitted to Edit_Photo's image area: the screen width by the width plus 20%.
                edit_bitmap = CropImage.resize_with_aspect_ratio_1(bitmap, width, width + width * 20 / 100);
                startActivity(new Intent(Main.this, Edit_Photo.class));
            } catch (Exception e) {
                Log.e("STATUS : LOAD", "" + e);
            }
        }
    }

    /**
     * True only when there is an active network and it reports itself connected; no active network
     * gives false.
     */
    public static boolean isInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Clears first, so calling this again does not append duplicates; afterwards fonts holds six
     * typefaces in the same order as text_items.
     */
    public static void initialize_fonts(Context context) {
        fonts.clear();
        fonts.add(Typeface.DEFAULT);
        fonts.add(Typeface.DEFAULT_BOLD);
        fonts.add(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        fonts.add(Typeface.SANS_SERIF);
        fonts.add(Typeface.SERIF);
        fonts.add(Typeface.MONOSPACE);
    }
}

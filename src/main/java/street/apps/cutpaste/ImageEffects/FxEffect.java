/*
 * Builds a full-screen filter screen in three rows, shows Main.altered_bitmap, and lists one strip
 * entry for each type from 0 up to the number of filter rows. Picking an entry rebuilds
 * Main.altered_bitmap from Main.bitmap_without_filter and shows it, so a new pick replaces the
 * previous filter instead of adding to it. Save writes Main.altered_bitmap as a JPEG, rereads
 * SavedImages' shared list, and points Main.path_image and Main.image_path_position at the new
 * file before opening ShowImage. Main.bitmap_without_filter must hold a bitmap before a non-zero
 * type is picked, since apply_filter reads its size.
 */
package street.apps.cutpaste.ImageEffects;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import street.apps.cutpaste.Main;
import street.apps.cutpaste.R;
import street.apps.cutpaste.SavedImages;
import street.apps.cutpaste.ShowImage;

/**
 * Filters for the edited image: a strip of FilterTypeHelper's types, each applied to
 * Main.bitmap_without_filter into Main.altered_bitmap. Save writes the result into the app's
 * pictures folder and opens ShowImage on it.
 */
public class FxEffect extends Activity {

    /**
     * One row a type, 1 to 41: saturation, then red, green and blue scale, then the offset added
     * to each of the three.
     */
    private static final float[][] filters = {
            {1.1f, 1.0f, 0.95f, 1.1f, 10},   // fairytale
            {1.1f, 1.15f, 1.0f, 0.85f, 10},  // sunrise
            {1.2f, 1.2f, 0.95f, 0.8f, 0},    // sunset
            {0.8f, 1.05f, 1.05f, 1.1f, 25},  // whitecat
            {0.7f, 0.9f, 0.9f, 0.95f, -25},  // blackcat
            {1.0f, 1.08f, 1.02f, 1.0f, 15},  // beauty
            {0.9f, 1.05f, 1.05f, 1.05f, 30}, // skinwhiten
            {1.2f, 1.1f, 1.05f, 0.95f, 0},   // healthy
            {1.1f, 1.1f, 0.95f, 1.05f, 10},  // sweets
            {1.0f, 1.15f, 0.95f, 1.0f, 5},   // romance
            {1.0f, 1.15f, 0.95f, 1.05f, 15}, // sakura
            {1.1f, 1.2f, 1.05f, 0.85f, 0},   // warm
            {0.5f, 1.1f, 1.0f, 0.8f, 0},     // antique
            {0.6f, 1.1f, 1.05f, 0.85f, -5},  // nostalgia
            {0.7f, 0.95f, 1.0f, 1.1f, 0},    // calm
            {0.8f, 1.1f, 1.0f, 0.9f, 10},    // latte
            {0.8f, 1.05f, 1.0f, 1.0f, 15},   // tender
            {1.0f, 0.85f, 1.0f, 1.2f, 0},    // cool
            {1.1f, 0.85f, 1.15f, 1.0f, 0},   // emerald
            {1.0f, 0.85f, 1.2f, 0.9f, 0},    // evergreen
            {1.6f, 1.0f, 1.0f, 1.0f, 0},     // crayon
            {0.0f, 1.3f, 1.3f, 1.3f, -20},   // sketch
            {1.2f, 1.1f, 1.0f, 1.0f, 15},    // amaro
            {0.8f, 1.15f, 1.05f, 0.9f, -10}, // brannan
            {0.9f, 1.0f, 1.1f, 1.0f, 10},    // brooklyn
            {0.7f, 1.15f, 1.0f, 0.8f, 5},    // earlybird
            {0.6f, 1.0f, 0.95f, 1.1f, 0},    // freud
            {1.3f, 1.1f, 1.0f, 0.9f, -5},    // hefe
            {1.0f, 0.9f, 1.0f, 1.2f, 10},    // hudson
            {0.0f, 1.0f, 1.0f, 1.0f, 0},     // inkwell
            {1.0f, 1.05f, 1.1f, 0.9f, 0},    // kevin
            {1.4f, 1.1f, 1.1f, 0.9f, -15},   // lomo
            {0.8f, 1.15f, 1.0f, 1.05f, 15},  // 1977
            {0.9f, 1.2f, 1.05f, 0.85f, 15},  // nashville
            {1.3f, 1.05f, 1.05f, 1.1f, 5},   // pixar
            {0.9f, 1.1f, 1.05f, 0.9f, 20},   // rise
            {0.8f, 1.05f, 1.0f, 0.95f, 10},  // sierra
            {0.6f, 0.95f, 0.9f, 1.0f, -15},  // sutro
            {1.1f, 1.25f, 1.0f, 0.8f, -5},   // toaster
            {1.0f, 1.05f, 1.1f, 0.85f, 20},  // walden
            {1.4f, 1.1f, 1.05f, 0.85f, 0},   // xpro
    };

    ImageView show_image;
    /**
     * Screen size in pixels, read once in onCreate; every row height and the cancel icon size
     * below derive from it.
     */
    int width, height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_effect);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;

        // The same rows as EditImage: an 8% top bar, the image area, and the rest for the strip.
        int left_height = height - (width + width * 20 / 100 + height * 8 / 100);
        ((LinearLayout) findViewById(R.id.first_layer)).setLayoutParams(new LinearLayout.LayoutParams(width, height * 8 / 100));
        ((LinearLayout) findViewById(R.id.second_layer)).setLayoutParams(new LinearLayout.LayoutParams(width, width + width * 20 / 100));
        ((LinearLayout) findViewById(R.id.third_layer)).setLayoutParams(new LinearLayout.LayoutParams(width, left_height));

        ImageView _cancel = (ImageView) findViewById(R.id._cancel);
        // The cancel icon is a square 6% of the screen height, for example 115 pixels on a
        // 1920-pixel-high screen (1920 * 6 / 100 = 115.2, truncated).
        _cancel.setLayoutParams(new LinearLayout.LayoutParams(height * 6 / 100, height * 6 / 100));
        _cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        show_image = (ImageView) findViewById(R.id.show_image);
        // Shows the bitmap the editor left in Main.altered_bitmap, which is what entry 0 stands
        // for until a filter is picked.
        show_image.setImageBitmap(Main.altered_bitmap);

        ArrayList<FilterInfo> filterInfos = new ArrayList<>();
        // The bound is inclusive: type 0 is the unfiltered image and types 1 to filters.length
        // index filters[type - 1], so the 41 rows give 42 entries.
        for (int type = 0; type <= filters.length; type++) {
            filterInfos.add(new FilterInfo(type));
        }
        // Entry 0 starts selected, matching the unfiltered picture shown when the screen opens.
        filterInfos.get(0).setSelected(true);

        FilterAdapter filterAdapter = new FilterAdapter(this);
        filterAdapter.setFilterInfos(filterInfos);
        filterAdapter.setOnFilterChangeListener(new FilterAdapter.onFilterChangeListener() {
            @Override
            public void onFilterChanged(int type, int position) {
                // Always starts from bitmap_without_filter, so choosing sunset after sunrise gives
                // plain sunset, not both applied one after the other.
                Main.altered_bitmap = apply_filter(Main.bitmap_without_filter, type);
                show_image.setImageBitmap(Main.altered_bitmap);
            }
        });
        RecyclerView filter_list = (RecyclerView) findViewById(R.id.filter_list);
        // A horizontal, non-reversed list, so the strip scrolls sideways in type order.
        filter_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filter_list.setAdapter(filterAdapter);

        TextView save = (TextView) findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save_image();
            }
        });
    }

    /**
     * Type 0 is the image itself; types 1 to 41 draw it through their row of filters.
     */
    private static Bitmap apply_filter(Bitmap source, int type) {
        // Type 0 returns the source object itself, not a copy, so Main.altered_bitmap and
        // Main.bitmap_without_filter then refer to the same bitmap.
        if (type == 0) {
            return source;
        }
        float[] f = filters[type - 1];
        ColorMatrix matrix = new ColorMatrix();
        // setSaturation comes first and postConcat puts the channel matrix after it, so scaling
        // acts on the already saturated colour; a saturation of 0, as in sketch and inkwell, makes
        // the image grey before scaling.
        matrix.setSaturation(f[0]);
        // Each channel is multiplied by its scale and then shifted by the shared offset on the 0
        // to 255 scale, while alpha passes through unchanged. Saturation leaves a grey 100 pixel
        // grey, so sunset {1.2, 1.2, 0.95, 0.8, 0} turns it into red 120, green 95, blue 80.
        matrix.postConcat(new ColorMatrix(new float[]{
                f[1], 0, 0, 0, f[4],
                0, f[2], 0, 0, f[4],
                0, 0, f[3], 0, f[4],
                0, 0, 0, 1, 0}));
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // Draws into a new ARGB_8888 bitmap of the same size, so the source bitmap's pixels are
        // never changed by a filter.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    public void save_image() {
        // Names the file by the save time in milliseconds inside the app's external pictures
        // folder, which is the folder SavedImages.read_images lists and sorts by name.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "image_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 95; JPEG stores no alpha channel, so any transparency in the edited
            // image is not kept in the file.
            Main.altered_bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
        } catch (Exception e) {
            Log.e("STATUS : SAVE", "" + e);
            // After a failed write nothing in Main changes and ShowImage does not open.
            return;
        }
        // The list is read again so that it includes the new file. indexOf then finds the new
        // file's position by path equality, or gives -1 if the listing did not return it.
        SavedImages.read_images(this);
        Main.path_image = file.getPath();
        Main.image_path_position = SavedImages.selected_image_list.indexOf(file);
        startActivity(new Intent(FxEffect.this, ShowImage.class));
    }
}

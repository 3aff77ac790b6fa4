/*
 * Drives FxEffect's filter list and its save button. The setup puts one 40 x 40 single-colour
 * bitmap in both Main.altered_bitmap and Main.bitmap_without_filter and then builds the activity.
 * item() scrolls and lays out the RecyclerView at 320 x 100 so a holder exists even at a far
 * position. The tests tap items, read the centre pixel of Main.altered_bitmap and check each
 * item's selection marker.
 */
package street.apps.cutpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import street.apps.cutpaste.ImageEffects.FxEffect;

/**
 * J17 filters, J18 save.
 */
@RunWith(RobolectricTestRunner.class)
public class FxEffectTest {

    FxEffect fx;
    RecyclerView filter_list;

    @Before
    public void open_as_edit_image_saves() {
        // EditImage's save: the capture is both the working and the unfiltered bitmap.
        Bitmap capture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // The channels differ (red 200 > green 120 > blue 60), so greyscale and warm or cool
        // shifts show up in them.
        capture.eraseColor(Color.rgb(200, 120, 60));
        Main.altered_bitmap = capture;
        Main.bitmap_without_filter = capture;
        fx = Robolectric.buildActivity(FxEffect.class).setup().get();
        filter_list = (RecyclerView) fx.findViewById(R.id.filter_list);
        shadowOf(Looper.getMainLooper()).idle();
    }

    View item(int position) {
        // scrollToPosition alone does not lay out; the exact measure and layout that follow bring
        // the item in, so the holder lookup does not return null.
        filter_list.scrollToPosition(position);
        filter_list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        filter_list.layout(0, 0, 320, 100);
        return filter_list.findViewHolderForAdapterPosition(position).itemView;
    }

    void tap(int position) {
        item(position).findViewById(R.id.filter_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    boolean selected(int position) {
        // An item counts as selected when its filter_thumb_selected view is VISIBLE.
        return item(position).findViewById(R.id.filter_thumb_selected).getVisibility() == View.VISIBLE;
    }

    int pixel() {
        return Main.altered_bitmap.getPixel(20, 20);
    }

    @Test
    public void filters_change_the_image_and_the_selection() {
        assertTrue(selected(0));

        // Inkwell is greyscale.
        tap(30);
        // A tolerance of 1 allows for rounding between channels.
        assertEquals(Color.red(pixel()), Color.green(pixel()), 1);
        assertEquals(Color.green(pixel()), Color.blue(pixel()), 1);
        assertTrue(selected(30));

        // Cool takes red down and blue up, from the unfiltered image, not from inkwell's.
        tap(18);
        assertTrue(Color.red(pixel()) < 200 && Color.blue(pixel()) > 60);
        // After inkwell, red equals blue; a difference here shows that cool did not take that grey
        // as its input.
        assertNotEquals(Color.red(pixel()), Color.blue(pixel()));

        // Warm takes blue down.
        tap(12);
        assertTrue(Color.red(pixel()) > 200 && Color.blue(pixel()) < 60);

        // The original gives the unfiltered image back, and the selection moves with it.
        tap(0);
        // Position 0 hands back the unfiltered object itself.
        assertSame(Main.bitmap_without_filter, Main.altered_bitmap);
        assertTrue(selected(0));
        assertFalse(selected(12));
    }

    @Test
    public void save_writes_the_photo_and_opens_show_image() {
        tap(30);
        // Saving is expected to write Main.path_image into the app's external Pictures directory.
        fx.findViewById(R.id.save).performClick();
        File saved = new File(Main.path_image);
        assertEquals(fx.getExternalFilesDir(Environment.DIRECTORY_PICTURES), saved.getParentFile());
        Bitmap decoded = BitmapFactory.decodeFile(Main.path_image);
        assertEquals(40, decoded.getWidth());
        // JPEG compression shifts channels slightly, hence the tolerance of 3; red close to blue
        // shows the inkwell result was saved.
        assertEquals(Color.red(decoded.getPixel(20, 20)), Color.blue(decoded.getPixel(20, 20)), 3);
        // The saved file is also stored in SavedImages.selected_image_list at
        // Main.image_path_position.
        assertEquals(saved, SavedImages.selected_image_list.get(Main.image_path_position));
        assertEquals(ShowImage.class.getName(), shadowOf(fx).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Drives Edit_Photo, where a fitted photo is erased, restored, blurred, moved, scaled and stripped
 * of green, and checks that Image_Eraser hosts a PaintView. The setup resets Main's brush flags
 * and stroke width and builds a 100 x 100 picture, left half GREEN and right half red. That
 * picture is fitted into Main.edit_bitmap before the activity starts. Touch helpers send synthetic
 * MotionEvents to the PaintView, or for pinches to the frame that holds it. preview() clicks the
 * preview button and copies Main.altered_bitmap, so each test checks what was painted by reading
 * pixels of that capture.
 */
package street.apps.cutpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import street.apps.cutpaste.Edit_Image.EditImage;

/**
 * J4 erase / reset and stroke width, J5 blur, J6 zoom, J7 remove green / undo, J8 preview, J9 Image_Eraser.
 */
@RunWith(RobolectricTestRunner.class)
public class EditPhotoTest {

    /**
     * Colour of the left half; the remove-green test expects it to turn transparent and then come
     * back on undo.
     */
    static final int GREEN = Color.rgb(40, 200, 40);
    ActivityController<Edit_Photo> controller;
    Edit_Photo photo;

    @Before
    public void start_edit_photo() {
        Main.zoom_enable = 0;
        Main.paint_switch = 0;
        Main.remove_green_color = 0;
        // Start width of the brush; the erase test changes it through the seek bar.
        Main.stroke_width = 20;
        // Left half green, right half red: a sharp edge at x = 160 once fitted to 320 x 320.
        Bitmap picked = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        Paint paint = new Paint();
        paint.setColor(GREEN);
        new Canvas(picked).drawRect(0, 0, 50, 100, paint);
        // The limits are 320 wide and 320 + 64 = 384 high; a square picture hits the width limit
        // first, so the result is 320 x 320 with its colour edge at x = 160.
        Main.edit_bitmap = CropImage.resize_with_aspect_ratio_1(picked, 320, 320 + 320 * 20 / 100);
        controller = Robolectric.buildActivity(Edit_Photo.class).setup();
        photo = controller.get();
    }

    View paint_view() {
        // The PaintView is added at run time as the frame's first child.
        return ((ViewGroup) photo.findViewById(R.id.frame_base)).getChildAt(0);
    }

    void drag(float x0, float y0, float x1, float y1) {
        View view = paint_view();
        // Down, a move to the midpoint, a move to the end and up, 10 ms apart, so the stroke has a
        // point between its ends.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    // Two fingers on a diagonal through (cx, cy), each spread[0] from it, then moved to each next
    // spread; given to the frame that holds the PaintView, so they stay put while the view scales.
    void pinch(float cx, float cy, float... spread) {
        View frame = photo.findViewById(R.id.frame_base);
        // Puts pointer index 1 into the action bits, so the pointer down and up below refer to the
        // second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // Step 0 puts the first finger down, step 1 the second, steps 2 to spread.length move, and
        // the last step lifts the second finger.
        for (int step = 0; step <= spread.length + 1; step++) {
            // Clamps step - 1 into the array: steps 0 and 1 use spread[0], and a move at step k
            // uses spread[k - 1]. With 7 spreads the last move (step 7) uses spread[6], and the
            // lift (step 8) stays there.
            float d = spread[Math.max(0, Math.min(step - 1, spread.length - 1))];
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 1 ? MotionEvent.ACTION_POINTER_DOWN | second
                    : step <= spread.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_POINTER_UP | second;
            // Only one finger is down at the first event.
            int count = step == 0 ? 1 : 2;
            MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
            for (int i = 0; i < count; i++) {
                properties[i] = new MotionEvent.PointerProperties();
                properties[i].id = i;
                coords[i] = new MotionEvent.PointerCoords();
                // Finger 0 sits at (cx - d, cy - d) and finger 1 at (cx + d, cy + d), so the
                // distance between them is proportional to d and spreading from 100 to 150 means a
                // 1.5 scale.
                coords[i].x = cx + (i == 0 ? -d : d);
                coords[i].y = cy + (i == 0 ? -d : d);
            }
            frame.dispatchTouchEvent(MotionEvent.obtain(0, step * 10, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // Lifts the first finger where it last was, ending the gesture.
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, cx - spread[spread.length - 1], cy - spread[spread.length - 1], 0));
    }

    // A click, then the main looper runs what it posted (layout of a new PaintView).
    void click(int id) {
        photo.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String text(int id) {
        return ((TextView) photo.findViewById(id)).getText().toString();
    }

    // What the preview click captures.
    Bitmap preview() {
        click(R.id.preview);
        // A copy, so later clicks that replace or change Main.altered_bitmap cannot alter the
        // pixels this test reads.
        return Main.altered_bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    @Test
    public void erase_then_reset_under_the_finger_with_the_seek_bar_width() {
        assertEquals("Move finger on image to erase", text(R.id.erase_indicate));
        ((SeekBar) photo.findViewById(R.id.stroke_width)).setProgress(40);
        assertEquals(40, Main.stroke_width, 0);
        // A horizontal stroke along y = 100 in the red half; width 40 reaches 20 px either side,
        // so y = 115 is erased and y = 130 is not.
        drag(200, 100, 300, 100);
        Bitmap erased = preview();
        assertEquals(Color.TRANSPARENT, erased.getPixel(250, 100));
        assertEquals(Color.TRANSPARENT, erased.getPixel(250, 115));
        assertEquals(Color.RED, erased.getPixel(250, 130));
        assertEquals(Color.RED, erased.getPixel(250, 200));

        // The brush button switches to reset, where the same stroke brings the original pixels
        // back.
        click(R.id.image_brush);
        assertEquals("Move finger on image to reset.", text(R.id.erase_indicate));
        drag(200, 100, 300, 100);
        Bitmap reset = preview();
        assertEquals(Color.RED, reset.getPixel(250, 100));
        assertEquals(Color.RED, reset.getPixel(250, 115));
    }

    @Test
    public void blur_brush_paints_the_blurred_pixels() {
        click(R.id.blur_image);
        // A vertical stroke at x = 150, 10 px left of the colour edge, where blurring changes the
        // pixel; (150, 300) lies below the stroke and must stay as it was.
        drag(150, 50, 150, 250);
        Bitmap blurred = preview();
        assertNotEquals(Main.edit_bitmap.getPixel(150, 150), Main.blur_bitmap.getPixel(150, 150));
        assertEquals(Main.blur_bitmap.getPixel(150, 150), blurred.getPixel(150, 150));
        assertEquals(Main.edit_bitmap.getPixel(150, 300), blurred.getPixel(150, 300));
    }

    @Test
    public void zoom_moves_the_image_and_the_brush_button_only_warns() {
        // In zoom mode a one-finger drag of (50, 30) moves the view by that much instead of
        // painting on it.
        click(R.id.zoom);
        assertEquals(1, Main.zoom_enable);
        drag(250, 100, 300, 130);
        assertEquals(50, paint_view().getTranslationX(), 0);
        assertEquals(30, paint_view().getTranslationY(), 0);
        // Moved, not painted: the red pixel that was under the finger is now at (300, 130).
        assertEquals(Color.RED, preview().getPixel(300, 130));

        click(R.id.image_brush);
        // While zoom is on, the brush button only shows this toast and leaves paint_switch at 0.
        assertEquals("Disable zoom to perform action.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Main.paint_switch);
        // Zoom off: the brush still erases.
        click(R.id.zoom);
        drag(200, 100, 300, 100);
        assertEquals(Color.TRANSPARENT, preview().getPixel(300, 130));

        // A pinch around the view's centre: the first move takes the fingers past its slop, from
        // there they spread x1.5 and the image with them.
        click(R.id.zoom);
        // The pinch is centred at (210, 190); the first move from 80 to 100 gets past the touch
        // slop, and 100 to 150 then gives the 1.5 scale.
        pinch(210, 190, 80, 100, 110, 120, 130, 140, 150);
        assertEquals(1.5, paint_view().getScaleX(), 0.02);
    }

    @Test
    public void remove_green_then_undo() throws Exception {
        // The task runs on one background thread; shutdown and awaitTermination wait for it to
        // finish, and the idle below then runs its result on the main looper.
        ExecutorService background = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(background);
        click(R.id.remove_green);
        background.shutdown();
        assertTrue(background.awaitTermination(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Main.remove_green_color);
        Bitmap removed = preview();
        // Green pixels become transparent and red ones are kept.
        assertEquals(Color.TRANSPARENT, removed.getPixel(50, 50));
        assertEquals(Color.RED, removed.getPixel(250, 50));

        // A second click undoes the removal: green is back and the flag is cleared.
        click(R.id.remove_green);
        assertEquals(GREEN, preview().getPixel(50, 50));
        assertEquals(0, Main.remove_green_color);

        // The screen goes (turned or closed) while it runs: its dialog goes with it, and the
        // result reaches neither its views nor the flag the next screen starts from.
        List<Runnable> held = new ArrayList<>();
        // held::add keeps the task's work without running it, so the screen can be torn down while
        // the work is pending.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        click(R.id.remove_green);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Tearing down the activity must also dismiss its progress dialog.
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
        // The result is delivered after the screen is gone and must still leave the flag at 0.
        held.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Main.remove_green_color);
    }

    @Test
    public void preview_captures_the_image_and_opens_the_editor() {
        Bitmap captured = preview();
        // The capture keeps the fitted 320 x 320 size, with green at (50, 50) in the left half and
        // red at (250, 250) in the right.
        assertEquals(320, captured.getWidth());
        assertEquals(320, captured.getHeight());
        assertEquals(GREEN, captured.getPixel(50, 50));
        assertEquals(Color.RED, captured.getPixel(250, 250));
        assertEquals(EditImage.class.getName(), shadowOf(photo).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void image_eraser_hosts_a_paint_view_sized_to_the_bitmap() {
        // Image_Eraser reads this bitmap, and its PaintView is expected to take the bitmap's 120 x
        // 80 size.
        Main.chroma_key_edit_bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        Image_Eraser eraser = Robolectric.buildActivity(Image_Eraser.class).setup().get();
        View view = ((ViewGroup) eraser.findViewById(R.id.frame_base)).getChildAt(0);
        assertTrue(view instanceof PaintView);
        assertEquals(120, view.getWidth());
        assertEquals(80, view.getHeight());
    }
}

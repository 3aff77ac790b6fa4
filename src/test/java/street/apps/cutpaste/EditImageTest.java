/*
 * Drives the EditImage activity under Robolectric through its tool strip: rotating, opening the
 * crop screen, the sticker panel, the text dialog, colour and image backgrounds, and saving.
 * Before each test the setup resets the static fields on Main and EditImage that the editor reads
 * when it starts. It puts a 200 x 100 white bitmap with one red corner pixel in
 * Main.altered_bitmap and then builds the activity. The helpers flush the main looper around each
 * click, so RecyclerView items are laid out and posted work has run before assertions read the
 * static state again.
 */
package street.apps.cutpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import street.apps.cutpaste.Edit_Image.EditImage;
import street.apps.cutpaste.ImageEffects.FxEffect;
import street.apps.cutpaste.Stickers.StickerImageView;
import street.apps.cutpaste.Stickers.StickerTextView;

/**
 * J10 rotate, J11 crop, J12 stickers, J13 text, J14 colour background, J15 image background, J16 save.
 */
@RunWith(RobolectricTestRunner.class)
public class EditImageTest {

    /**
     * Kept so the crop tests can pause and resume the editor around the crop screen, as leaving
     * and returning to it would.
     */
    ActivityController<EditImage> controller;
    EditImage edit;

    @Before
    public void open_editor() {
        // The width differs from the height and one corner is marked, so rotation checks can test
        // both the swapped size and where that corner lands.
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        photo.setPixel(0, 0, Color.RED);
        Main.altered_bitmap = photo;
        Main.is_cropped = 0;
        Main.font_position = 0;
        // Static lists and flags outlive a single test, so each is cleared before the new activity
        // reads it.
        Main.stickers_items_array.clear();
        EditImage.is_sticker_open = 0;
        EditImage.Sticker_view.clear();
        EditImage.Text_view.clear();
        EditImage.text_color_ = Color.BLACK;
        // setup() runs the activity up to resumed and visible, so its views are measured before
        // any tap.
        controller = Robolectric.buildActivity(EditImage.class).setup();
        edit = controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the main looper's clock by 300 ms, letting the sticker panel's timed show or hide
     * run before its visibility is checked.
     */
    static void run_animation() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    // Clicks view `id` of the item at `position` in the list `list_id` under `root`.
    static void tap(View root, int list_id, int position, int id) {
        // Until the list is laid out, findViewHolderForAdapterPosition returns null, hence this
        // first idle and the message on the assert below.
        idle();
        RecyclerView list = root.findViewById(list_id);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("item " + position + " not laid out", holder);
        holder.itemView.findViewById(id).performClick();
        // Runs whatever the click posted before the caller asserts.
        idle();
    }

    View screen() {
        return edit.getWindow().getDecorView();
    }

    /**
     * position is the tool's index in the editor's strip; the tests use 0 rotate, 1 crop, 2
     * stickers, 3 text, 4 colour background and 5 image background.
     */
    void tool(int position) {
        tap(screen(), R.id.crop_item_list, position, R.id.image);
    }

    static Bitmap shown() {
        // The cast expects a BitmapDrawable and throws if the shown image is set some other way.
        return ((BitmapDrawable) EditImage._show_image.getDrawable()).getBitmap();
    }

    static void pick_colour(int index) {
        Dialog chooser = ShadowDialog.getLatestDialog();
        // The swatches are the first child of the dialog's content frame; in these tests index 2
        // gives red and index 4 gives blue.
        ViewGroup swatches = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        swatches.getChildAt(index).performClick();
        idle();
        // A pick must also dismiss the chooser by itself.
        assertFalse(chooser.isShowing());
    }

    @Test
    public void rotate_turns_the_image_a_quarter_each_tap() {
        tool(0);
        // One tap turns 200 x 100 into 100 x 200; clockwise, a pixel (x, y) moves to (99 - y, x),
        // so the red (0, 0) ends up at (99, 0).
        assertEquals(100, shown().getWidth());
        assertEquals(200, shown().getHeight());
        // Clockwise: the top-left corner goes to the top-right.
        assertEquals(Color.RED, shown().getPixel(99, 0));
        // The turned bitmap also becomes the working bitmap that later tools start from.
        assertSame(Main.altered_bitmap, shown());
        tool(0);
        assertEquals(200, shown().getWidth());
        // A second tap makes 180 degrees in all, so the corner sits at (199, 99), opposite where
        // it started.
        assertEquals(Color.RED, shown().getPixel(199, 99));
    }

    CropImage open_crop() {
        // The crop tool starts CropImage with an intent; the editor is paused before the crop
        // screen is built from that same intent.
        tool(1);
        Intent intent = shadowOf(edit).getNextStartedActivity();
        assertEquals(CropImage.class.getName(), intent.getComponent().getClassName());
        controller.pause();
        return Robolectric.buildActivity(CropImage.class, intent).setup().get();
    }

    @Test
    public void crop_presets_confirm_and_cancel() {
        CropImage crop = open_crop();
        // Expected width-to-height ratio of each preset, in tap order; the 0.02 tolerance absorbs
        // rounding of the crop edges to whole pixels.
        float[] ratios = {2f, 1f, 0.5f, 2f, 0.75f, 4f / 3};
        for (int i = 0; i < 6; i++) {
            tap(crop.getWindow().getDecorView(), R.id.crop_item_list, i, R.id.image);
            Bitmap cut = CropImage._show_image.getCroppedImage();
            assertEquals("preset " + i, ratios[i], (float) cut.getWidth() / cut.getHeight(), 0.02);
            // Preset 0 matches the image's own 2:1 ratio and hands back the very same bitmap, not
            // a cut copy.
            if (i == 0) assertSame(Main.altered_bitmap, cut);
        }
        crop.findViewById(R.id._crop_confirm).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(1, Main.is_cropped);
        // 4:3 fitted to the screen width.
        assertEquals(320, Main.cropped_bitmap.getWidth());
        // 320 wide at 4:3 gives 320 * 3 / 4 = 240 high.
        assertEquals(240, Main.cropped_bitmap.getHeight());
        // On resume the editor shows the cropped bitmap and makes it the working one too.
        controller.resume();
        assertSame(Main.cropped_bitmap, shown());
        assertSame(Main.cropped_bitmap, Main.altered_bitmap);

        // Cancel leaves the editor's image as it was: cropped, then turned.
        tool(0);
        // The rotated crop, which a cancelled crop must leave in place.
        Bitmap before = shown();
        crop = open_crop();
        crop.findViewById(R.id._cancel).performClick();
        assertTrue(crop.isFinishing());
        // Cancel clears is_cropped, so on resume the editor keeps the bitmap it already had.
        assertEquals(0, Main.is_cropped);
        controller.resume();
        assertSame(before, shown());
        assertSame(before, Main.altered_bitmap);
    }

    @Test
    public void sticker_panel_category_sticker_and_back() {
        tool(2);
        assertEquals(1, EditImage.is_sticker_open);
        run_animation();
        assertEquals(View.VISIBLE, EditImage.mStickerLayout.getVisibility());
        // Two category taps in a row, to check that the second replaces the first.
        tap(screen(), R.id.sticker_cat, 0, R.id.base);
        tap(screen(), R.id.sticker_cat, 1, R.id.base);
        // Each tap fills the same list, which keeps its one gap round each sticker.
        assertEquals(1, EditImage.sticker_items.getItemDecorationCount());
        // The list now holds the second category's stickers, in the order of
        // Main.sticker_item_gesture, with none left from the first.
        assertEquals(Main.sticker_item_gesture.length, Main.stickers_items_array.size());
        assertEquals(Main.sticker_item_gesture[0], (int) Main.stickers_items_array.get(0));
        // Picking a sticker adds one StickerImageView both to Sticker_view and as the first child
        // of edit_sticker_layout, and closes the panel.
        tap(screen(), R.id.sticker_items, 0, R.id.image);
        assertEquals(1, EditImage.Sticker_view.size());
        assertSame(EditImage.Sticker_view.get(0), EditImage.edit_sticker_layout.getChildAt(0));
        assertEquals(0, EditImage.is_sticker_open);
        run_animation();
        assertEquals(View.INVISIBLE, EditImage.mStickerLayout.getVisibility());

        // Back closes an open panel, then leaves.
        tool(2);
        // With the panel open, the first back press only closes it; the second leaves the screen.
        edit.onBackPressed();
        assertEquals(0, EditImage.is_sticker_open);
        assertFalse(edit.isFinishing());
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void text_in_chosen_font_and_colour() {
        tool(3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The font list shows one row per entry in Main.text_items.
        assertEquals(Main.text_items.length, ((RecyclerView) dialog.findViewById(R.id.font_list)).getAdapter().getItemCount());
        // Tapping row 2 stores 2 in Main.font_position, which later selects Main.fonts.get(2) as
        // the text's typeface.
        tap(dialog.getWindow().getDecorView(), R.id.font_list, 2, R.id.name);
        assertEquals(2, Main.font_position);
        dialog.findViewById(R.id.select_color).performClick();
        pick_colour(2);
        assertEquals(Color.RED, EditImage.text_color_);

        ((EditText) dialog.findViewById(R.id.editText)).setText("Hi");
        dialog.findViewById(R.id.add_text).performClick();
        assertFalse(dialog.isShowing());
        StickerTextView sticker = EditImage.Text_view.get(0);
        assertSame(sticker, EditImage.edit_sticker_layout.getChildAt(0));
        // The text sticker holds its TextView as its first child.
        TextView text = (TextView) sticker.getChildAt(0);
        assertEquals("Hi", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertSame(Main.fonts.get(2), text.getTypeface());

        // Empty text: no sticker, the dialog still closes.
        tool(3);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.add_text).performClick();
        assertFalse(dialog.isShowing());
        // Still one text sticker, the one added earlier in this test.
        assertEquals(1, EditImage.Text_view.size());
        assertEquals(1, EditImage.edit_sticker_layout.getChildCount());
    }

    @Test
    public void colour_background() {
        tool(4);
        // Swatch 4 sets second_layer's background to a plain blue ColorDrawable.
        pick_colour(4);
        assertEquals(Color.BLUE, ((ColorDrawable) EditImage.second_layer.getBackground()).getColor());
    }

    @Test
    public void image_background_and_dialog_closes() {
        tool(5);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), R.id.recycler_view, 1, R.id.imageView);
        // Item 1 is expected to decode Main.background_image[1]; sameAs compares pixels, since a
        // fresh decode is a different object.
        Bitmap background = ((BitmapDrawable) EditImage.second_layer.getBackground()).getBitmap();
        Bitmap expected = BitmapFactory.decodeResource(edit.getResources(), Main.background_image[1]);
        assertTrue(expected.sameAs(background));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void save_hides_controls_captures_and_opens_filters() {
        tool(2);
        // One sticker is added first, so the save can be checked to hide its controls.
        tap(screen(), R.id.sticker_cat, 0, R.id.base);
        tap(screen(), R.id.sticker_items, 0, R.id.image);
        StickerImageView sticker = EditImage.Sticker_view.get(0);
        // Child 1 of the sticker is its delete control, shown while editing.
        View delete = sticker.getChildAt(1);
        assertEquals(View.VISIBLE, delete.getVisibility());
        EditImage.save.performClick();
        assertEquals(View.GONE, delete.getVisibility());
        // The capture has no grey border round the sticker (its content starts 3% of the width in).
        assertNotEquals(Color.GRAY, Main.altered_bitmap.getPixel(320 * 3 / 100, 50));
        // The capture has second_layer's size, so it is a picture of that layer.
        assertEquals(EditImage.second_layer.getWidth(), Main.altered_bitmap.getWidth());
        assertEquals(EditImage.second_layer.getHeight(), Main.altered_bitmap.getHeight());
        // The capture becomes both the working and the unfiltered bitmap, which is the state
        // FxEffect starts from.
        assertSame(Main.altered_bitmap, Main.bitmap_without_filter);
        assertEquals(FxEffect.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }
}

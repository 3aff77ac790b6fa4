/*
 * Robolectric tests for the saved-photos flow, from the list of saved photos to viewing, swiping,
 * sharing, deleting, editing, market links and the banner. Before each test, three one-pixel JPEGs
 * of known colours are written to the app's pictures folder. Helpers chain Main into SavedImages
 * into ShowImage by replaying each started intent, and the shown photo is identified by its
 * rounded pixel colour. Static state in Main and SavedImages is reset first, because it lives
 * outside any one activity. Swipes and the share and delete buttons are driven by raw touch
 * events, and the network is toggled through the ConnectivityManager shadow.
 */
package street.apps.cutpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import street.apps.cutpaste.Edit_Image.EditImage;

/**
 * J19 saved photos list, J20 view / swipe / delete / share, J21 edit again, J22 rate / more, J23 ads.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowImageTest {

    // Newest first, as SavedImages lists them.
    File[] photos = new File[3];

    @Before
    public void write_photos() throws Exception {
        // This is the same folder the screens list, so only the files written here can appear.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Files left by earlier tests are removed so each test sees exactly three photos.
        for (File old : dir.listFiles()) old.delete();
        int[] colours = {Color.BLUE, Color.GREEN, Color.RED};
        for (int i = 0; i < 3; i++) {
            // Names step down by one second: index 0 gets image_1700000003000.jpg and index 2 gets
            // image_1700000001000.jpg, so the array order matches newest first.
            photos[i] = new File(dir, "image_" + (1700000003000L - i * 1000) + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photos[i])) {
                // A single pixel is enough, since colour() reads only pixel (0, 0).
                Bitmap.createBitmap(new int[]{colours[i]}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        }
        // Both statics start at zero, so every test begins on the first photo.
        Main.image_path_position = Main.is_cropped = 0;
        SavedImages.selected_image_list = new ArrayList<>();
    }

    /**
     * SavedImages is built from the intent Main actually started, so it gets the same extras a
     * real tap would pass.
     */
    static ActivityController<SavedImages> saved_images() {
        Main main = MainTest.start_main();
        main.findViewById(R.id.saved_images).performClick();
        return Robolectric.buildActivity(SavedImages.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    static void tap(SavedImages saved, int position) {
        ((RecyclerView) saved.findViewById(R.id.saved_list)).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageView).performClick();
    }

    /**
     * The saved list must exist before a row can be tapped, and ShowImage is then built from the
     * intent that tap started.
     */
    static ShowImage show(int position) {
        SavedImages saved = saved_images().get();
        tap(saved, position);
        return Robolectric.buildActivity(ShowImage.class, shadowOf(saved).getNextStartedActivity()).setup().get();
    }

    // The colour shown, each channel rounded to 0 or 255 (JPEG shifts them a little).
    static int colour(ImageView view) {
        return colour(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    static int colour(Bitmap shown) {
        int p = shown.getPixel(0, 0);
        // Integer division maps 0–127 to 0 and 128–255 to 255. For example, a JPEG blue of red 3,
        // green 1, blue 250 becomes Color.rgb(0, 0, 255), which equals Color.BLUE.
        return Color.rgb(Color.red(p) / 128 * 255, Color.green(p) / 128 * 255, Color.blue(p) / 128 * 255);
    }

    static void swipe(Activity activity, float from, float to) {
        // DOWN at x = from and UP at x = to, both at y 200 and 50 ms apart. So from 250 to 50
        // moves the finger left and from 50 to 250 moves it right.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, to, 200, 0));
    }

    static void touch_down(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    static void set_online(boolean online) {
        // This changes the state of the active network's shadow, which is what the screens read
        // when deciding whether to show the banner.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo()).setConnectionStatus(online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void saved_photos_listed_newest_first_and_tap_opens_show_image() {
        ActivityController<SavedImages> controller = saved_images();
        // The list must hold the same files in the same newest-first order as photos.
        assertEquals(Arrays.asList(photos), SavedImages.selected_image_list);
        RecyclerView list = controller.get().findViewById(R.id.saved_list);
        assertEquals(3, list.getChildCount());

        tap(controller.get(), 1);
        assertEquals(photos[1].getPath(), Main.path_image);
        assertEquals(1, Main.image_path_position);
        // The tap records both the path and the index in Main before starting ShowImage.
        assertEquals(ShowImage.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        // A file deleted meanwhile leaves the list on resume.
        photos[1].delete();
        // Resuming re-reads the folder, which is why the deleted file drops out of both the list
        // and the adapter.
        controller.pause().resume();
        assertEquals(Arrays.asList(photos[0], photos[2]), SavedImages.selected_image_list);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void show_image_swipes_shares_and_deletes() throws Exception {
        ShowImage show = show(0);
        ImageView image = show.findViewById(R.id.show_image);
        assertEquals(Color.BLUE, colour(image));

        // At index 0 a right swipe only shows a toast and leaves the index at 0.
        swipe(show, 50, 250);  // finger right at the first: nothing before it
        assertEquals("No more photos", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Main.image_path_position);
        swipe(show, 250, 50);  // finger left: the next ones
        swipe(show, 250, 50);
        // Two left swipes move from index 0 to 2, and index 2 is red.
        assertEquals(Color.RED, colour(image));
        swipe(show, 250, 50);
        // The left swipe past the last photo raises the second toast; the first came from the
        // right swipe at index 0.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(2, Main.image_path_position);
        swipe(show, 50, 250);
        assertEquals(1, Main.image_path_position);
        // One right swipe from index 2 lands on index 1, which is green.
        assertEquals(Color.GREEN, colour(image));

        // Share: a chooser over ACTION_SEND whose stream opens as the photo.
        touch_down(show.findViewById(R.id.share));
        Intent chooser = shadowOf(show).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The stream URI is decoded back into a bitmap to prove it points at the photo on screen,
        // not just any image.
        assertEquals(Color.GREEN, colour(BitmapFactory.decodeStream(show.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM)))));

        // Delete: "no" keeps the file, "yes" deletes it and closes the screen.
        touch_down(show.findViewById(R.id.delete));
        // Pressing "no" must only dismiss the dialog, leaving the file and the screen in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(photos[1].exists());
        assertFalse(show.isFinishing());
        touch_down(show.findViewById(R.id.delete));
        // Only "yes" deletes the file and finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertFalse(photos[1].exists());
        assertTrue(show.isFinishing());
    }

    @Test
    public void editing_opens_the_saved_photo_in_edit_image() {
        ShowImage show = show(1);
        show.findViewById(R.id.editing).performClick();
        Intent edit = shadowOf(show).getNextStartedActivity();
        assertEquals(EditImage.class.getName(), edit.getComponent().getClassName());
        // Setup runs EditImage's start-up with the intent from ShowImage, which loads the green
        // photo at index 1.
        Robolectric.buildActivity(EditImage.class, edit).setup();
        assertEquals(Color.GREEN, colour(EditImage._show_image));
    }

    @Test
    public void rate_and_more_open_the_market() {
        ShowImage show = show(0);
        Intent market = null;
        // Both buttons must open a market: URI with ACTION_VIEW.
        for (int id : new int[]{R.id.more, R.id.rate}) {
            show.findViewById(id).performClick();
            market = shadowOf(show).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals("market", market.getData().getScheme());
        }
        // Only the last intent, from rate, is checked for the package id.
        assertEquals("street.apps.cutpaste", market.getData().getQueryParameter("id"));
    }

    @Test
    public void banner_shown_online_and_hidden_offline() {
        // These screens are built directly rather than through the earlier screens, so a bitmap is
        // put in Main.altered_bitmap first.
        Main.altered_bitmap = BitmapFactory.decodeFile(photos[0].getPath());
        for (Class<? extends Activity> screen : Arrays.asList(ShowImage.class, EditImage.class, CropImage.class)) {
            for (boolean online : new boolean[]{true, false}) {
                set_online(online);
                Activity created = Robolectric.buildActivity(screen).setup().get();
                // The banner is checked once online and once offline for each screen.
                assertEquals(online ? View.VISIBLE : View.GONE, created.findViewById(R.id.adView).getVisibility());
            }
        }
        // Created offline; ShowImage checks again on each resume.
        ActivityController<ShowImage> show = Robolectric.buildActivity(ShowImage.class).setup();
        // The same ShowImage instance is reused, so any change in banner visibility can only come
        // from its resume.
        for (boolean online : new boolean[]{true, false}) {
            set_online(online);
            show.pause().resume();
            assertEquals(online ? View.VISIBLE : View.GONE, show.get().findViewById(R.id.adView).getVisibility());
        }
    }
}

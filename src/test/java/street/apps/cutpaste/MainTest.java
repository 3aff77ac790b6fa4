/*
 * Drives the start screen Main and CameraActivity: launching, picking a photo from the gallery,
 * asking for the camera permission and taking a picture. Each test builds its own activities, with
 * no shared setup. jpeg() encodes a solid red picture of a given size; the tests feed it to the
 * content resolver and to the camera's picture callback. Both paths are expected to leave a fitted
 * picture in Main.edit_bitmap and open Edit_Photo.
 */
package street.apps.cutpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * J1 start, J2 a photo from the gallery, J3 a photo from the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Only sizes are checked later, so the exact colours after compression do not matter.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    static Main start_main() {
        // Uses the launcher intent from the manifest, so the test also checks that Main is the
        // entry point.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("street.apps.cutpaste");
        assertEquals(Main.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(Main.class, launch).setup().get();
    }

    @Test
    public void start_shows_the_three_controls() {
        Main main = start_main();
        // Each of the three controls must be visible and have a click listener.
        for (int id : new int[]{R.id.gallery, R.id.camera, R.id.saved_images}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
            assertTrue(main.findViewById(id).hasOnClickListeners());
        }
        main.findViewById(R.id.saved_images).performClick();
        assertEquals(SavedImages.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void picked_photo_is_fitted_and_opens_edit_photo() {
        Main main = start_main();
        main.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The activity reads these bytes when it opens the URI.
        shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg(100, 200)));
        // Delivers the pick as if the gallery had returned it.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        // Portrait: fitted to the image area's height, the screen width plus 20%.
        int width = main.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width + width * 20 / 100, Main.edit_bitmap.getHeight());
        // With a 320-pixel screen the height limit is 384, and a 100 x 200 picture scaled to it is
        // 192 wide.
        assertEquals((width + width * 20 / 100) / 2, Main.edit_bitmap.getWidth());
        assertEquals(Edit_Photo.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void camera_asks_for_its_permission_first() {
        Main main = start_main();
        main.findViewById(R.id.camera).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Robolectric records the request and also shows it as a started activity with this
        // action.
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());

        // Granted: the camera opens.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The permission is granted first, then the result is delivered by hand.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(CameraActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void camera_photo_opens_edit_photo() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        // Back-facing camera 0, mounted at 90 degrees, which the preview's display orientation
        // should follow.
        ShadowCamera.addCameraInfo(0, info);
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity camera_activity = controller.get();
        CameraPreview preview = (CameraPreview) ((RelativeLayout) camera_activity.findViewById(R.id.preview_layout)).getChildAt(0);

        // The camera is opened again on resume; the preview shows the one open now, turned.
        controller.pause().resume();
        // Called directly, since no real surface is created here.
        preview.surfaceCreated(preview.getHolder());
        assertTrue(shadowOf(camera_activity.getCamera()).isPreviewing());
        assertEquals(90, shadowOf(camera_activity.getCamera()).getDisplayOrientation());

        // The emulated camera hands back no bytes: nothing opens and the action is armed again.
        shadowOf(camera_activity).clickMenuItem(R.id.click);
        assertNull(shadowOf(camera_activity).getNextStartedActivity());
        // The click counter is back to 0 after the failed take.
        assertEquals(0, CameraActivity.click);

        // A landscape JPEG, turned by the camera's 90 degrees, then fitted.
        preview.onPictureTaken(jpeg(200, 100), camera_activity.getCamera());
        assertNotNull(Main.edit_bitmap);
        // 200 x 100 turned 90 degrees becomes 100 x 200, so after fitting it must be taller than
        // it is wide.
        assertTrue(Main.edit_bitmap.getHeight() > Main.edit_bitmap.getWidth());
        assertEquals(Edit_Photo.class.getName(), shadowOf(camera_activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(camera_activity.isFinishing());
    }
}

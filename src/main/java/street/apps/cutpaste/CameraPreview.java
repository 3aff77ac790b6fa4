package street.apps.cutpaste;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import street.apps.cutpaste.Edit_Image.EditItemAdapter;

/**
 * Shows the preview of the camera CameraActivity opened, turned by that camera's orientation, and
 * takes the JPEG of takePicture: the photo, turned the same way and fitted like a gallery photo,
 * becomes Main.edit_bitmap and Edit_Photo opens.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PictureCallback {

    private int orientation;

    public CameraPreview(Context context, Camera camera, int cameraId) {
        super(context);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        orientation = info.orientation;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // CameraActivity opens the camera again on each resume, so the preview asks for the one open now.
        Camera camera = ((CameraActivity) getContext()).getCamera();
        try {
            camera.setDisplayOrientation(orientation);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Log.e(CameraActivity.LOG_TAG, "surfaceCreated(): " + e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            // Nothing to edit: the preview goes on and the capture action is armed again.
            camera.startPreview();
            CameraActivity.click = 0;
            return;
        }
        bitmap = EditItemAdapter.RotateBitmap(bitmap, orientation);
        Main.edit_bitmap = CropImage.resize_with_aspect_ratio_1(bitmap, CameraActivity.w, CameraActivity.w + CameraActivity.w * 20 / 100);
        Activity activity = (Activity) getContext();
        activity.startActivity(new Intent(activity, Edit_Photo.class));
        activity.finish();
    }
}

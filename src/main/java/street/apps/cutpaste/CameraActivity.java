package street.apps.cutpaste;

import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

/**
 * Full-screen camera preview with a single capture action in the menu. The camera is opened in
 * onCreate and onResume and released in onPause and onDestroy, so it is held only while the
 * activity is in front.
 */
public class CameraActivity extends AppCompatActivity {

    // LOG_TAG used to identify our messages on LogCat
    public static final String LOG_TAG = "NiceCameraExample";

    // Global variables:
    private Camera camera;
    // Custom surface view where the camera preview will be displayed
    private CameraPreview camPreview;
    /**
     * Screen size in pixels, static so other classes can read it once onCreate has run.
     */
    public static int w, h;
    /**
     * Starts at 0, so the first open reuses camera 0 directly. releaseCameraInstance sets it to
     * -1, which makes the next open search for a back-facing camera.
     */
    private int cameraID;


    /**
     * Blocks a second takePicture before the first completes. It is cleared in onResume, or when
     * takePicture fails.
     */
    static int click = 0;

    ActionBar actionBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_actitivy);
        setTitle("Camera");

        actionBar = getSupportActionBar();

        try {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        catch (Exception e){}

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        w = displaymetrics.widthPixels;
        h = displaymetrics.heightPixels;

        // Without a camera there is nothing to preview, so the activity closes. The return keeps
        // the layout code below from running with a null preview.
        if(setCameraInstance())
            camPreview = new CameraPreview(this, camera, cameraID);
        else {
            finish();
            return;
        }

        // Set preview inside the RelativeLayout:
        RelativeLayout preview = (RelativeLayout) findViewById(R.id.preview_layout);

        preview.addView(camPreview);
        RelativeLayout.LayoutParams previewLayout = (RelativeLayout.LayoutParams)camPreview.getLayoutParams();
        previewLayout.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        previewLayout.height = RelativeLayout.LayoutParams.MATCH_PARENT;

        camPreview.setLayoutParams(previewLayout);

    }

    @Override
    protected void onResume(){
        super.onResume();
        // Re-arms the capture action.
        click =0;

        // Check if the camera still exist and try to reconnect to it:
        if(!setCameraInstance()){
            Log.e(LOG_TAG, "onResume(): can't reconnect the camera");
            finish();
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Releasing on pause lets other apps open the camera. The later call from onDestroy does
        // nothing because camera is null by then.
        releaseCameraInstance();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        releaseCameraInstance();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        fixElementsPosition(config.orientation);
    }

    /** Handy method to set the camera instance in object's variable "Camera". */
    private boolean setCameraInstance() {
        if (camera != null) {
            Log.i(LOG_TAG, "setCameraInstance(): camera is already set, nothing to do");
            return true;
        }

        // If Android OS >= 2.3, try to get the desired camera ID, specified by object variable
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            // Take the first back-facing camera that opens. A locked one is logged and the search
            // moves on.
            if (cameraID < 0) {
                // Try to get the device primary back camera
                Camera.CameraInfo camInfo = new Camera.CameraInfo();
                for (int i=0; i<Camera.getNumberOfCameras(); i++) {
                    Camera.getCameraInfo(i, camInfo);
                    if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        try {
                            camera = Camera.open(i);
                            cameraID = i;
                            return true;
                        }
                        catch (RuntimeException e) {
                            Log.e(LOG_TAG, "setCameraInstance(): trying to open camera #" + i + " but it's locked", e);
                        }
                    }
                }
            }
            else {
                try {
                    camera = Camera.open(cameraID);
                }
                catch (RuntimeException e) {
                    Log.e(LOG_TAG, "setCameraInstance(): trying to re-open camera #" + cameraID + " but it's locked", e);
                }
            }
        }

        // Fallback for devices below Gingerbread, or when the chosen camera could not be opened.
        if (camera == null) {
            try {
                // Try to get any camera
                camera = Camera.open();
                cameraID = 0;
            }
            catch (RuntimeException e) {
                // If everything fails, display on the LogCat the error and return false.
                Log.e(LOG_TAG, "setCameraInstance(): trying to open default camera but it's locked. The camera is not available for this app at the moment.", e);
                return false;
            }
        }

        Log.i(LOG_TAG, "setCameraInstance(): successfully set camera #" + cameraID);
        return true;
    }

    /** Handy method to immediately release the camera instance */
    private void releaseCameraInstance() {
        if (camera != null) {
            try {
                // Try to stop the preview if running
                camera.stopPreview();
            }
            catch (Exception e) {
                // Preview was not running, nothing to do
                Log.i(LOG_TAG, "releaseCameraInstance(): tried to stop a non-existent preview, this is not an error");
            }
            // The preview callback is dropped before release so no frame is delivered to a
            // released camera.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
            cameraID = -1;

            Log.i(LOG_TAG, "releaseCameraInstance(): camera has been released.");
        }
    }

    private void fixElementsPosition(int orientation) {
    }

    /**
     * Handy method to get the camera instance in other classes of this app.
     * This does NOT set the instance in object variable "Camera".
     * @return The camera instance currently running in this app, or null
     */
    public Camera getCamera() {
        return camera;
    }

    /**
     * Handy method to get the camera ID in other classes of this app.
     * @return The ID of the camera currently in use, or -1
     */
    public int getCameraID() {
        return cameraID;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_2, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.click:

                // Only the first press per resume takes a picture, unless it failed. camPreview is
                // passed as the JPEG callback and receives the image.
                if(click==0){
                    click=1;
                    try {
                        camera.takePicture(null, null, camPreview);
                    } catch (Exception e) {
                        Log.e("Camera exception : ", "" + e);
                        // Nothing was taken, so the next press tries again.
                        click = 0;
                    }
                }

                return (true);



            default:
                return super.onOptionsItemSelected(item);
        }
    }

}

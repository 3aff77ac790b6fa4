// Small working replacement for the image cropper library's view (not served by any registry):
// an ImageView whose crop is the largest centred rectangle of the chosen aspect ratio, or the
// whole image while the ratio is free. It has no crop window to drag.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    private Bitmap bitmap;
    private boolean fixed_aspect_ratio = false;
    private int aspect_x = 1, aspect_y = 1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixed_aspect_ratio = fixed;
    }

    public void setAspectRatio(int x, int y) {
        aspect_x = x;
        aspect_y = y;
    }

    public Bitmap getCroppedImage() {
        if (!fixed_aspect_ratio) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = width * aspect_y / aspect_x;
        if (height > bitmap.getHeight()) {
            height = bitmap.getHeight();
            width = height * aspect_x / aspect_y;
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }
}

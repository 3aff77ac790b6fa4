package street.apps.cutpaste.Edit_Image;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs by halving the image three times, each halving averaging 2 x 2 pixels, then scaling it
 * back up to its own size with filtering.
 */
public class BlurBuilder {

    public static Bitmap blur(Context context, Bitmap image) {
        Bitmap small = image;
        for (int i = 0; i < 3; i++) {
            small = Bitmap.createScaledBitmap(small, Math.max(1, small.getWidth() / 2), Math.max(1, small.getHeight() / 2), true);
        }
        return Bitmap.createScaledBitmap(small, image.getWidth(), image.getHeight(), true);
    }
}

package street.apps.cutpaste;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Green-screen removal: background becomes a copy of the bitmap in which every pixel whose green
 * exceeds both red and blue by more than error is transparent.
 */
public class Chromkey {

    public static Bitmap background;

    public Chromkey(Bitmap bitmap, int width, int height, int error) {
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int green = Color.green(pixels[i]);
            if (green - Color.red(pixels[i]) > error && green - Color.blue(pixels[i]) > error) {
                pixels[i] = Color.TRANSPARENT;
            }
        }
        background = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}

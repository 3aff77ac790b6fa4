/*
 * Wraps a plain ImageView as the sticker's content and makes the sticker a square of 33% of the
 * display width, for example 356 pixels on a 1080-pixel screen. setImageDrawable passes straight
 * through to that ImageView.
 */
package street.apps.cutpaste.Stickers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * An image sticker, a square a third of the screen width.
 */
public class StickerImageView extends StickerView {

    public StickerImageView(Context context) {
        this(context, context.getResources().getDisplayMetrics().widthPixels * 33 / 100);
    }

    private StickerImageView(Context context, int size) {
        super(context, new ImageView(context), size, size);
    }

    public void setImageDrawable(Drawable drawable) {
        ((ImageView) content).setImageDrawable(drawable);
    }
}

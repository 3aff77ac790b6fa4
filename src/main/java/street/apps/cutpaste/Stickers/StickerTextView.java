/*
 * Wraps a TextView as the sticker's content with wrap-content size, so the sticker grows and
 * shrinks with its text. The text size starts at 30 sp, which also scales with the user's font
 * setting. setText, setTypeface and setColor pass straight through to that TextView.
 */
package street.apps.cutpaste.Stickers;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A text sticker, as large as its text.
 */
public class StickerTextView extends StickerView {

    public StickerTextView(Context context) {
        super(context, new TextView(context), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ((TextView) content).setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
    }

    public void setText(String text) {
        ((TextView) content).setText(text);
    }

    public void setTypeface(Typeface typeface) {
        ((TextView) content).setTypeface(typeface);
    }

    public void setColor(int color) {
        ((TextView) content).setTextColor(color);
    }
}

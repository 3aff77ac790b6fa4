// Small working replacement for the colour picker library (not served by any registry): a dialog
// with a row of colour swatches that share its width; tapping one reports its colour to the
// listener and closes.
package com.turkialkhateeb.materialcolorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

public class ColorChooserDialog extends Dialog {

    private static final int[] colors = {Color.BLACK, Color.WHITE, Color.RED, Color.GREEN,
            Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA};
    private ColorListener listener;

    public ColorChooserDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout swatches = new LinearLayout(context);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (final int color : colors) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnColorClick(v, color);
                    }
                    dismiss();
                }
            });
            swatches.addView(swatch, new LinearLayout.LayoutParams(size, size, 1));
        }
        setContentView(swatches);
    }

    public void setColorListener(ColorListener listener) {
        this.listener = listener;
    }
}

/*
 * Builds a FrameLayout holding the given content, inset by a margin, plus a red " X " label pinned
 * to the top-right corner that removes the sticker from its parent. The border is drawn in
 * dispatchDraw after the children, so it lies on top of the content's edges. Subclasses reach the
 * content through the protected field to set its text or image.
 */
package street.apps.cutpaste.Stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A sticker EditImage places over the picture: its content inside a border, with a delete control
 * on the corner, moved by a finger drag. setControlItemsHidden hides the border and the control.
 */
public class StickerView extends FrameLayout {

    protected View content;
    private TextView delete_control;
    private Paint border = new Paint();
    private boolean control_items_hidden = false;
    /**
     * Distance from the finger's raw screen point to the sticker's position, fixed at touch-down,
     * so the sticker keeps its place relative to the finger instead of jumping to it.
     */
    private float offset_x, offset_y;

    public StickerView(Context context, View content, int width, int height) {
        super(context);
        this.content = content;
        setLayoutParams(new FrameLayout.LayoutParams(width, height));
        setWillNotDraw(false);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.GRAY);
        border.setStrokeWidth(2);

        // The margin is 3% of the screen width, for example 32 pixels on a 1080-pixel screen; the
        // content sits that far inside every edge.
        int margin = context.getResources().getDisplayMetrics().widthPixels * 3 / 100;
        FrameLayout.LayoutParams params_content = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params_content.setMargins(margin, margin, margin, margin);
        addView(content, params_content);

        delete_control = new TextView(context);
        delete_control.setText(" X ");
        delete_control.setTextColor(Color.WHITE);
        delete_control.setBackgroundColor(Color.RED);
        delete_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        addView(delete_control, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setControlItemsHidden(boolean hidden) {
        control_items_hidden = hidden;
        delete_control.setVisibility(hidden ? View.GONE : View.VISIBLE);
        // The border is drawn here in dispatchDraw, not by a child, so invalidate is what makes it
        // appear or disappear at once.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!control_items_hidden) {
            // Uses the content's laid-out bounds inside this layout, so the border follows the
            // margin rather than this view's outer edge.
            canvas.drawRect(content.getLeft(), content.getTop(), content.getRight(), content.getBottom(), border);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based and do not shift as this view moves under the
                // finger. For example, a sticker at x 100 touched at raw x 300 gets an offset of
                // -200, so a move to raw x 350 puts it at x 150.
                offset_x = getX() - event.getRawX();
                offset_y = getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                setX(event.getRawX() + offset_x);
                setY(event.getRawY() + offset_y);
                break;
        }
        // Returning true for every action, including the down event, keeps the rest of the gesture
        // coming to this view.
        return true;
    }
}

package street.apps.cutpaste;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Draws a copy of Main.chroma_key_edit_bitmap at its pixel size and brushes it along the finger's
 * path, Main.stroke_width wide: erase makes the pixels transparent, reset brings back those of
 * Main.chroma_key_edit_bitmap, blur paints those of Main.blur_bitmap. While Main.zoom_enable is 1,
 * a drag moves the view and a pinch scales it instead.
 */
public class PaintView extends View {

    private Bitmap bitmap;
    private Canvas bitmap_canvas;
    private Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG), outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float last_x, last_y;
    private boolean touching = false;
    private ScaleGestureDetector scale_detector;

    public PaintView(Context context) {
        super(context);
        bitmap = Main.chroma_key_edit_bitmap.copy(Bitmap.Config.ARGB_8888, true);
        bitmap_canvas = new Canvas(bitmap);
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeCap(Paint.Cap.ROUND);
        brush.setStrokeJoin(Paint.Join.ROUND);
        outline.setStyle(Paint.Style.STROKE);
        // Main.paint_switch: 0 erases, 1 resets.
        switch_paint(Main.paint_switch == 0 ? 1 : 0, Color.BLUE);
        scale_detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScaleX(getScaleX() * detector.getScaleFactor());
                setScaleY(getScaleY() * detector.getScaleFactor());
                return true;
            }
        });
    }

    /**
     * 0 picks the reset brush, 1 the erase brush; colour is the brush outline.
     */
    public void switch_paint(int paint, int colour) {
        if (paint == 0) {
            set_brush(Main.chroma_key_edit_bitmap, colour);
        } else {
            set_brush(null, colour);
        }
    }

    public void blur_paint(int colour) {
        set_brush(Main.blur_bitmap, colour);
    }

    // Without a source the brush clears; with one it copies that bitmap's pixels.
    private void set_brush(Bitmap source, int colour) {
        outline.setColor(colour);
        if (source == null) {
            brush.setShader(null);
            brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            brush.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (touching) {
            canvas.drawCircle(last_x, last_y, brush.getStrokeWidth() / 2, outline);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (Main.zoom_enable == 1) {
            scale_zoom(event);
            return true;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                brush.setStrokeWidth(Math.max(1, Main.stroke_width));
                bitmap_canvas.drawPoint(x, y, brush);
                break;
            case MotionEvent.ACTION_MOVE:
                bitmap_canvas.drawLine(last_x, last_y, x, y, brush);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        last_x = x;
        last_y = y;
        invalidate();
        return true;
    }

    // Coordinates that don't move with the view, since the view itself moves and scales under the
    // fingers: raw ones for the drag, the event mapped by the view's matrix for the pinch.
    private void scale_zoom(MotionEvent event) {
        MotionEvent unscaled = MotionEvent.obtain(event);
        unscaled.transform(getMatrix());
        scale_detector.onTouchEvent(unscaled);
        unscaled.recycle();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_UP) {
            // The finger that left may have been the one followed.
            last_x = Float.NaN;
            return;
        }
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !Float.isNaN(last_x)) {
            setTranslationX(getTranslationX() + event.getRawX() - last_x);
            setTranslationY(getTranslationY() + event.getRawY() - last_y);
        }
        last_x = event.getRawX();
        last_y = event.getRawY();
    }
}

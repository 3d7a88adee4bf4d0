/*
 * Draws a single line of text centred in the view and shifted by a drag offset, plus an optional
 * frame with a delete square. Touch handling first measures the text box for the current paint,
 * then deletes, ignores or starts a drag. Moves add to the offset, and a GestureDetector fed every
 * consumed event tells single taps from double taps. The box is recomputed from paint metrics on
 * every draw and down event, so changes to size, font or text move the hit area with them.
 */
package v.streets.apps.b612;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A text drawn over the whole parent at an offset that dragging changes. Its controls, a frame
 * around the text and a red delete square at the frame's top-right corner, start hidden.
 */
public class StickerTextView extends View {
    public interface OperationListener {
        void onClick(Context context, StickerTextView view);

        void onDelete();

        void onEdit(Context context, View convertView);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint controlPaint = new Paint();
    private final RectF box = new RectF(), delete = new RectF();
    /**
     * Padding and controls scale by this density, while text size uses scaledDensity so that it
     * follows the user's font scale.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private final GestureDetector detector;
    private CharSequence text = "";
    private float dx, dy, lastX, lastY;
    private boolean controls;
    private OperationListener listener;

    public StickerTextView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        setTextSize(20);
        controlPaint.setColor(Color.RED);
        controlPaint.setStrokeWidth(2 * density);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single taps arrive only after the double-tap timeout passes without a second
                // tap.
                listener.onClick(getContext(), StickerTextView.this);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap goes to the view's OnClickListener rather than the operation
                // listener.
                return performClick();
            }
        });
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public CharSequence getText() {
        return text;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setFontType(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidate();
    }

    /** The size is in sp, as in TextView.setTextSize. */
    public void setTextSize(float size) {
        paint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        invalidate();
    }

    /** Shadows the text in color, blurred over width pixels; a width of 0 removes the shadow. */
    public void setShadowColor(int color, int width) {
        paint.setShadowLayer(width, 0, 0, color);
        invalidate();
    }

    public void setControlItemsHidden(boolean hidden) {
        // Stored inverted, so controls is true when the frame and delete square are drawn.
        controls = !hidden;
        invalidate();
    }

    public void setControlsVisibility(boolean visible) {
        setControlItemsHidden(!visible);
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    /** Places the frame around the text, centred in the view and moved by the drag offset. */
    private void place() {
        // Half the text's width and height plus 8 dp padding. For example, text measuring 100 px
        // at density 2 gives w = 50 + 16 = 66, a box 132 px wide.
        float w = paint.measureText(text.toString()) / 2 + 8 * density;
        float h = (paint.descent() - paint.ascent()) / 2 + 8 * density;
        float x = getWidth() / 2f + dx, y = getHeight() / 2f + dy, d = 12 * density;
        box.set(x - w, y - h, x + w, y + h);
        // The delete square is 24 dp across and centred on the box's top-right corner.
        delete.set(box.right - d, box.top - d, box.right + d, box.top + d);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        place();
        // The baseline sits 8 dp above the box bottom, less the descent, so descenders stay inside
        // the frame.
        canvas.drawText(text.toString(), box.left + 8 * density,
                box.bottom - 8 * density - paint.descent(), paint);
        if (controls) {
            controlPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(box, controlPaint);
            controlPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(delete, controlPaint);
        }
    }

    /** Takes touches on the text or a shown delete square; others go to the views below. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // Recomputed here because the text, font or size may have changed since the last draw.
            place();
            if (controls && delete.contains(x, y)) {
                ((ViewGroup) getParent()).removeView(this);
                listener.onDelete();
                return true;
            }
            if (!box.contains(x, y)) {
                return false;
            }
            // Fires on every down inside the box, before any tap or drag is known.
            listener.onEdit(getContext(), this);
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            // Offsets accumulate from the previous event. lastX and lastY are also set on down, so
            // the first move is measured from the press point.
            dx += x - lastX;
            dy += y - lastY;
            invalidate();
        }
        lastX = x;
        lastY = y;
        // The detector sees every event this view keeps, including moves, so a drag past the slop
        // cancels the pending tap.
        detector.onTouchEvent(e);
        return true;
    }
}

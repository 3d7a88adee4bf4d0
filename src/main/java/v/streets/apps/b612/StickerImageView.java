/*
 * Draws one bitmap scaled about a centre point inside a view that covers the photo, and turns
 * single-finger gestures into drag, resize or delete. A down event picks the mode from where it
 * lands: the delete handle, then the resize handle (both only in edit mode), then the sticker
 * body. A move updates the centre or the scale, and an up reports a tap to the listener only if
 * the finger stayed within the touch slop. setImageResource must run before the view is sized or
 * drawn, since both read the bitmap, and a listener must be set before touches arrive.
 */
package v.streets.apps.b612;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A sticker that can be dragged over the photo. In edit mode it shows a frame, a delete handle
 * (red, top-left) and a resize handle (blue, bottom-right). Touches that miss it are not consumed.
 */
public class StickerImageView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerImageView stickerView);

        void onTop(StickerImageView stickerView);
    }

    /**
     * Values of mode; 0 means no gesture is under way.
     */
    private static final int DRAG = 1, RESIZE = 2, DELETE = 3;
    private Bitmap bitmap;
    // Centre of the sticker in view coordinates and its scale.
    private float cx, cy, scale = 1;
    /**
     * moved turns true once the finger leaves the touch slop, which turns the gesture from a tap
     * into a drag.
     */
    private boolean inEdit, moved;
    private int mode;
    private float downX, downY, lastX, lastY;
    /**
     * Half the side of each square handle, 12 dp. At density 2 the handles are 48 px across, and a
     * hit counts within 24 px of a corner.
     */
    private final float handle = 12 * getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint();
    private final RectF rect = new RectF();
    private OperationListener operationListener;

    public StickerImageView(Context context) {
        super(context);
    }

    public void setImageResource(int resId) {
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        operationListener = listener;
    }

    public void setInEdit(boolean edit) {
        inEdit = edit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first layout places the sticker, so later size changes keep it where the user
        // moved it.
        if (oldw == 0 && oldh == 0) {
            // First placed at the centre, at most half the view's smaller side.
            cx = w / 2f;
            cy = h / 2f;
            // For example, a 1080x1920 view and an 800x600 bitmap give min(1, 540/800) = 0.675,
            // while a small bitmap keeps scale 1.
            scale = Math.min(1f, Math.min(w, h) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        }
    }

    /**
     * Overwrites the one shared rect on each call, so callers must not hold it across another
     * call.
     */
    private RectF stickerRect() {
        float hw = bitmap.getWidth() * scale / 2, hh = bitmap.getHeight() * scale / 2;
        rect.set(cx - hw, cy - hh, cx + hw, cy + hh);
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF r = stickerRect();
        canvas.drawBitmap(bitmap, null, r, null);
        if (inEdit) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(Color.WHITE);
            canvas.drawRect(r, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawRect(r.left - handle, r.top - handle, r.left + handle, r.top + handle, paint);
            paint.setColor(Color.BLUE);
            canvas.drawRect(r.right - handle, r.bottom - handle, r.right + handle, r.bottom + handle, paint);
        }
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.abs(x - px) <= handle && Math.abs(y - py) <= handle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF r = stickerRect();
                // The handles are tested before the body, so a touch on a corner that also lies
                // inside the sticker acts on the handle.
                if (inEdit && near(x, y, r.left, r.top)) {
                    mode = DELETE;
                } else if (inEdit && near(x, y, r.right, r.bottom)) {
                    mode = RESIZE;
                } else if (r.contains(x, y)) {
                    mode = DRAG;
                } else {
                    return false;
                }
                // onTop is notified on every hit, tap or drag alike, before the gesture is known.
                operationListener.onTop(this);
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not the last move, so a slow drag still counts
                // once its total travel passes the slop.
                if (Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moved = true;
                }
                if (mode == DRAG) {
                    cx += x - lastX;
                    cy += y - lastY;
                } else if (mode == RESIZE) {
                    // The corner follows the finger; the width:height ratio stays.
                    float half = (float) Math.hypot(bitmap.getWidth(), bitmap.getHeight()) / 2;
                    scale = Math.max(0.1f, (float) Math.hypot(x - cx, y - cy) / half);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Delete and edit fire only on a tap; a resize never reports, and a drag that
                // moved reports nothing.
                if (!moved && mode == DELETE) {
                    operationListener.onDeleteClick();
                } else if (!moved && mode == DRAG) {
                    operationListener.onEdit(this);
                }
                mode = 0;
                return true;
        }
        // Any other action is claimed only while a gesture is under way.
        return mode != 0;
    }
}

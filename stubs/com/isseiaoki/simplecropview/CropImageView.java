// Stands in for the SimpleCropView crop library (only what EditFragment uses).
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.InputStream;

/** Shows a bitmap fitted to the view with a centred crop frame over it. */
public class CropImageView extends View {
    public enum CropMode { FREE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9 }

    public enum RotateDegrees { ROTATE_90D, ROTATE_M90D }

    // Width and height of each CropMode's ratio, in enum order; 0:0 is the whole image.
    private static final int[][] RATIOS = {{0, 0}, {1, 1}, {3, 4}, {4, 3}, {9, 16}, {16, 9}};
    private final Paint mFramePaint = new Paint();
    private Bitmap mBitmap;
    private int mRatioW, mRatioH;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    public Bitmap getImageBitmap() {
        return mBitmap;
    }

    public void setCropMode(CropMode mode) {
        setCustomRatio(RATIOS[mode.ordinal()][0], RATIOS[mode.ordinal()][1]);
    }

    public void setCustomRatio(int w, int h) {
        mRatioW = w;
        mRatioH = h;
        invalidate();
    }

    public void rotateImage(RotateDegrees degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees == RotateDegrees.ROTATE_90D ? 90 : -90);
        setImageBitmap(Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true));
    }

    /** The largest centred w:h rectangle inside a width x height image; w == 0 gives the whole image. */
    static Rect frame(int width, int height, int w, int h) {
        if (w == 0) return new Rect(0, 0, width, height);
        int fw = (int) Math.min(width, (long) height * w / h);
        int fh = (int) Math.min(height, (long) fw * h / w);
        int left = (width - fw) / 2, top = (height - fh) / 2;
        return new Rect(left, top, left + fw, top + fh);
    }

    /**
     * The frame is always centred and as large as the ratio allows, and this stub handles no
     * touch, unlike SimpleCropView, where the user can drag and resize the frame.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) return;
        float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        canvas.translate((getWidth() - mBitmap.getWidth() * scale) / 2, (getHeight() - mBitmap.getHeight() * scale) / 2);
        canvas.scale(scale, scale);
        canvas.drawBitmap(mBitmap, 0, 0, null);
        mFramePaint.setStrokeWidth(3 / scale);
        canvas.drawRect(frame(mBitmap.getWidth(), mBitmap.getHeight(), mRatioW, mRatioH), mFramePaint);
    }

    /** Posts the frame's pixels of the shown bitmap to cropCallback; saveUri and saveCallback are unused. */
    public void startCrop(Uri saveUri, final CropCallback cropCallback, SaveCallback saveCallback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mBitmap == null) {
                    cropCallback.onError();
                    return;
                }
                Rect r = frame(mBitmap.getWidth(), mBitmap.getHeight(), mRatioW, mRatioH);
                cropCallback.onSuccess(Bitmap.createBitmap(mBitmap, r.left, r.top, r.width(), r.height()));
            }
        });
    }

    /**
     * The stream is decoded at full size on the UI thread through post, unlike SimpleCropView,
     * which loads the image on a background executor.
     */
    public void startLoad(final Uri sourceUri, final LoadCallback loadCallback) {
        post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = getContext().getContentResolver().openInputStream(sourceUri);
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                    // bitmap stays null: an error
                }
                if (bitmap == null) {
                    loadCallback.onError();
                } else {
                    setImageBitmap(bitmap);
                    loadCallback.onSuccess();
                }
            }
        });
    }
}

package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Stand-in for the GPU image library's image view (android-gpuimage-plus). No GL: it reports its
 * surface as created once attached (and again after a pause), keeps the image and the last
 * filter rule string, draws the image unfiltered and hands it back as the result.
 */
public class ImageGLSurfaceView extends PlainGLSurfaceView {

    public enum DisplayMode {
        DISPLAY_SCALE_TO_FILL,
        DISPLAY_ASPECT_FILL,
        DISPLAY_ASPECT_FIT,
    }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    private OnSurfaceCreatedCallback surfaceCreatedCallback;
    private DisplayMode displayMode = DisplayMode.DISPLAY_SCALE_TO_FILL;
    private Bitmap bitmap;
    private String config = "";
    private boolean paused;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
    }

    private void reportSurfaceCreated() {
        post(() -> {
            if (surfaceCreatedCallback != null) {
                surfaceCreatedCallback.surfaceCreated();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportSurfaceCreated();
    }

    public void setImageBitmap(Bitmap bmp) {
        if (bmp != null) {
            bitmap = bmp;
            invalidate();
        }
    }

    public int getImageWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getImageheight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void setFilterWithConfig(String config) {
        this.config = config;
        invalidate();
    }

    /** The last rule string set. */
    public String getLastConfig() {
        return config;
    }

    /**
     * The callback runs at once on the calling thread with the unfiltered image, or with null
     * before any image is set or after release. The library instead renders the filtered result
     * and calls back later from its GL thread.
     */
    public void getResultBitmap(QueryResultBitmapCallback callback) {
        if (callback != null) {
            callback.get(bitmap);
        }
    }

    public void release() {
        bitmap = null;
    }

    @Override
    public void onPause() {
        paused = true;
    }

    @Override
    public void onResume() {
        if (paused) {
            paused = false;
            reportSurfaceCreated();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float w = getWidth();
        float h = getHeight();
        RectF dst = new RectF(0, 0, w, h);
        if (displayMode != DisplayMode.DISPLAY_SCALE_TO_FILL) {
            float sx = w / bitmap.getWidth();
            float sy = h / bitmap.getHeight();
            float s = displayMode == DisplayMode.DISPLAY_ASPECT_FILL ? Math.max(sx, sy) : Math.min(sx, sy);
            float dw = bitmap.getWidth() * s;
            float dh = bitmap.getHeight() * s;
            dst.set((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2);
        }
        canvas.drawBitmap(bitmap, null, dst, null);
    }
}

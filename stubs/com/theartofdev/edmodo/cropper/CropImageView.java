package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Android-Image-Cropper's CropImageView (not served by Maven Central): a small working
 * replacement with only the members the app calls. It shows the bitmap fitted into the view, keeps
 * a crop rectangle in bitmap pixels (the whole image, or the largest centred rectangle of a fixed
 * aspect ratio), rotates and flips the bitmap, and hands back the pixels inside the rectangle.
 * There is no touch editing of the rectangle.
 */
public class CropImageView extends View {

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /**
     * Empty here; the library's result carries the cropped bitmap or URI and any error.
     */
    public static class CropResult {
    }

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap original;
    private Bitmap bitmap;
    private final Rect cropRect = new Rect();
    private boolean fixedAspectRatio;
    private int aspectX = 1;
    private int aspectY = 1;
    private OnSetImageUriCompleteListener setImageUriCompleteListener;
    private OnCropImageCompleteListener cropImageCompleteListener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stored but never called here; the library calls it once an image set by URI has loaded.
     */
    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        setImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        cropImageCompleteListener = listener;
    }

    public void setImageBitmap(Bitmap bitmap) {
        original = bitmap;
        this.bitmap = bitmap;
        resetRect();
    }

    /** Turns the image clockwise by a multiple of 90 degrees. */
    public void rotateImage(int degrees) {
        // Degrees short of a multiple of 90 are dropped here (45 turns nothing, 135 turns once);
        // the library turns by any angle.
        for (int i = ((degrees / 90) % 4 + 4) % 4; i > 0 && bitmap != null; i--) {
            bitmap = transform(bitmap, true);
        }
        resetRect();
    }

    /** Back to the image as set, with the crop rectangle of the current ratio. */
    public void resetCropRect() {
        bitmap = original;
        resetRect();
    }

    public void flipImageHorizontally() {
        if (bitmap != null) {
            bitmap = transform(bitmap, false);
        }
        resetRect();
    }

    /** Fixes the crop rectangle to aspectX:aspectY. */
    public void setAspectRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        fixedAspectRatio = true;
        resetRect();
    }

    public void setFixedAspectRatio(boolean fixed) {
        if (fixedAspectRatio != fixed) {
            fixedAspectRatio = fixed;
            resetRect();
        }
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    private void resetRect() {
        if (bitmap == null) {
            cropRect.setEmpty();
        } else {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int cw = w;
            int ch = h;
            if (fixedAspectRatio) {
                if ((long) w * aspectY > (long) h * aspectX) {
                    cw = Math.max(1, h * aspectX / aspectY);
                } else {
                    ch = Math.max(1, w * aspectY / aspectX);
                }
            }
            cropRect.set((w - cw) / 2, (h - ch) / 2, (w - cw) / 2 + cw, (h - ch) / 2 + ch);
        }
        invalidate();
    }

    /** A copy turned 90 degrees clockwise, or mirrored left to right. */
    private static Bitmap transform(Bitmap src, boolean rotate) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                out[rotate ? x * h + (h - 1 - y) : y * w + (w - 1 - x)] = in[y * w + x];
            }
        }
        return Bitmap.createBitmap(out, rotate ? h : w, rotate ? w : h, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float left = (getWidth() - bitmap.getWidth() * scale) / 2;
        float top = (getHeight() - bitmap.getHeight() * scale) / 2;
        RectF image = new RectF(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
        RectF crop = new RectF(left + cropRect.left * scale, top + cropRect.top * scale,
                left + cropRect.right * scale, top + cropRect.bottom * scale);
        canvas.drawBitmap(bitmap, null, image, paint);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(image, Path.Direction.CW);
        outside.addRect(crop, Path.Direction.CW);
        Paint shade = new Paint(Paint.ANTI_ALIAS_FLAG);
        shade.setColor(0x99000000);
        canvas.drawPath(outside, shade);
        shade.setColor(Color.WHITE);
        shade.setStyle(Paint.Style.STROKE);
        shade.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        canvas.drawRect(crop, shade);
    }
}

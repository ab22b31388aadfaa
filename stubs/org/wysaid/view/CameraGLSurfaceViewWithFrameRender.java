package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import org.wysaid.camera.CameraInstance;

/**
 * Stand-in for the GPU image library's camera preview view (a fork of android-gpuimage-plus's
 * CameraGLSurfaceView). No GL, no camera device: it "opens" the camera and reports its surface as
 * created once attached (and again after a pause), keeps the last filter rule string and the
 * settings it is given, draws a plain preview frame, and hands a plain frame of its preview size
 * to takePicture.
 */
public class CameraGLSurfaceViewWithFrameRender extends PlainGLSurfaceView {

    private static final int FRAME_COLOR = Color.rgb(96, 96, 96);

    public interface OnCreateCallback {
        void createOver();
    }

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bmp);
    }

    public interface ReleaseOKCallback {
        void releaseOK();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnCreateCallback onCreateCallback;
    private String config = "";
    private int maxPreviewWidth = 1280;
    private int maxPreviewHeight = 1280;
    private int recordWidth = 480;
    private int recordHeight = 640;
    private boolean backCamera = true;
    private boolean squarePicture;
    private int pictureWidth;
    private int pictureHeight;
    /** The picture rotation the user chose, -1 for the sensor's. */
    private int customOrientation = -1;
    private String flashMode = "off";
    private boolean previewing;
    private boolean paused;

    public CameraGLSurfaceViewWithFrameRender(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCreateCallback(OnCreateCallback callback) {
        onCreateCallback = callback;
    }

    private void openCamera() {
        CameraInstance.getInstance().tryOpenCamera();
        previewing = true;
        mainHandler.post(() -> {
            if (onCreateCallback != null) {
                onCreateCallback.createOver();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        openCamera();
    }

    @Override
    public void onResume() {
        if (paused) {
            paused = false;
            openCamera();
        }
    }

    @Override
    public void onPause() {
        paused = true;
        previewing = false;
    }

    public CameraInstance cameraInstance() {
        return CameraInstance.getInstance();
    }

    public void setMaxPreviewSize(int width, int height) {
        maxPreviewWidth = width;
        maxPreviewHeight = height;
    }

    public void presetRecordingSize(int width, int height) {
        recordWidth = width;
        recordHeight = height;
    }

    public void setPreferPictureSize(int width, int height) {
        pictureWidth = width;
        pictureHeight = height;
    }

    public void presetCameraForward(boolean isBackCamera) {
        backCamera = isBackCamera;
    }

    public void switchCamera() {
        backCamera = !backCamera;
    }

    public boolean isBackCamera() {
        return backCamera;
    }

    // The fitting and the square offset concern a real camera image: the plain frames here take
    // neither.
    public void setFitFullView(boolean fit) {
    }

    public void setIsSquarePicture(boolean square, int offsetPx) {
        squarePicture = square;
    }

    public void setUserChangePictureOriention(boolean custom, int orientation) {
        customOrientation = custom ? orientation : -1;
    }

    /**
     * Always accepted here; the library returns false when the camera lacks the mode.
     */
    public boolean setFlashLightMode(String mode) {
        flashMode = mode;
        return true;
    }

    public String getFlashLightMode() {
        return flashMode;
    }

    /**
     * Only stored; the library renders the preview through this filter.
     */
    public void setFilterWithConfig(String config) {
        this.config = config;
    }

    /** The last rule string set. */
    public String getLastConfig() {
        return config;
    }

    /**
     * Reports success on the main thread without focusing; the library runs the camera's
     * autofocus.
     */
    public void focusAtPoint(float x, float y, Camera.AutoFocusCallback callback) {
        mainHandler.post(() -> callback.onAutoFocus(true, null));
    }

    public void stopPreview() {
        previewing = false;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public void release(ReleaseOKCallback callback) {
        previewing = false;
        if (callback != null) {
            callback.releaseOK();
        }
    }

    /**
     * A frame of the preferred picture size, else of the recording size scaled down into the
     * maximum preview size, as the preview runs; a square picture keeps its width, a picture the
     * user turned by 90 or 270 degrees swaps its sides.
     */
    public void takePicture(TakePictureCallback callback, Camera.ShutterCallback shutter, String config,
                            float intensity, boolean isFrontMirror) {
        // The rule string, intensity and front mirroring are ignored, so the frame stays plain;
        // the library filters and mirrors the shot.
        if (shutter != null) {
            shutter.onShutter();
        }
        float scale = Math.min(1f, Math.min(maxPreviewWidth / (float) recordWidth, maxPreviewHeight / (float) recordHeight));
        int width = pictureWidth > 0 ? pictureWidth : Math.round(recordWidth * scale);
        int height = squarePicture ? width : pictureHeight > 0 ? pictureHeight : Math.round(recordHeight * scale);
        if (customOrientation == 90 || customOrientation == 270) {
            int side = width;
            width = height;
            height = side;
        }
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(FRAME_COLOR);
        mainHandler.post(() -> callback.takePictureOK(frame));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(FRAME_COLOR);
    }
}

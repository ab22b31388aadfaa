package org.wysaid.camera;

/**
 * Stand-in for the GPU image library's camera holder (android-gpuimage-plus). There is no camera
 * device: it only keeps whether the camera is open.
 */
public class CameraInstance {
    private static final CameraInstance INSTANCE = new CameraInstance();

    private boolean opened;

    public static CameraInstance getInstance() {
        return INSTANCE;
    }

    public boolean tryOpenCamera() {
        opened = true;
        return true;
    }

    public boolean isCameraOpened() {
        return opened;
    }

    public void stopCamera() {
        opened = false;
    }

    /**
     * Ignored here; the library sets it on the open camera.
     */
    public void setFocusMode(String focusMode) {
    }
}

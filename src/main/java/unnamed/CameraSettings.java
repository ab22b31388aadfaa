/*
 * Reads camera preferences through PrefsUtil under the string keys declared here. Shutter sound
 * and front mirroring default to on and custom orientation to off when nothing has been saved.
 */
package unnamed;

import android.content.Context;

/**
 * The camera's settings, saved by the settings screen and read by the camera on each resume and
 * capture.
 */
public class CameraSettings {
    public static final String SHUTTER_SOUND = "shutter_sound";
    public static final String FRONT_MIRROR = "front_mirror";
    public static final String CUSTOM_ORIENTATION = "custom_orientation";
    /**
     * Holds the rotation in degrees that applies while CUSTOM_ORIENTATION is on.
     */
    public static final String ORIENTATION = "orientation";
    /** The picture rotations, in degrees, that the settings screen offers. */
    public static final int[] ORIENTATIONS = {0, 90, 180, 270};

    public static boolean isShutterSoundEnabled(Context context) {
        return PrefsUtil.getBoolean(context, SHUTTER_SOUND, true);
    }

    /** Whether a front-camera picture is mirrored like its preview. */
    public static boolean isFrontMirror(Context context) {
        return PrefsUtil.getBoolean(context, FRONT_MIRROR, true);
    }

    /** Whether pictures are turned by {@link #getCustomOrientation} instead of the device's sensor. */
    public static boolean isCustomOrientation(Context context) {
        return PrefsUtil.getBoolean(context, CUSTOM_ORIENTATION, false);
    }

    public static int getCustomOrientation(Context context) {
        // Read straight from the preferences instead of through a PrefsUtil getter, giving 0 when
        // the key was never saved; the stored int is returned as is.
        return PrefsUtil.prefs(context).getInt(ORIENTATION, 0);
    }
}

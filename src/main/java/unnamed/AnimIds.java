/*
 * Animation resource ids: exit is the platform's fade_out, and the other two are the app's own.
 */
package unnamed;

/**
 * Animations of the photo picker's lists: the album list drops in and slides back up; the photos
 * fade out under it.
 */
public class AnimIds {
    public static final int enter = R.anim.album_list_enter;
    public static final int exit = android.R.anim.fade_out;
    public static final int popExit = R.anim.album_list_exit;
}

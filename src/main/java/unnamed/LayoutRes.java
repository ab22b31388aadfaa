package unnamed;

/**
 * Layouts of the screens.
 */
public class LayoutRes {
    /** The crop screen, upright and side by side (the same ids in both). */
    public static final int portrait = R.layout.activity_image_crop;
    public static final int landscape = R.layout.activity_image_crop_landscape;
}

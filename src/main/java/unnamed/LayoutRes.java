package unnamed;

/**
 * Layouts of the screens.
 */
public class LayoutRes {
    /** The crop screen, upright and side by side (the same ids in both). */
    public static final int portrait = R.layout.activity_image_crop;
    public static final int landscape = R.layout.activity_image_crop_landscape;
    /** The photo picker, its top bar, a photo of the grid and a row of the album list. */
    public static final int main = R.layout.activity_photo_selector;
    public static final int photoActionBar = R.layout.photo_action_bar;
    public static final int photoFileItem = R.layout.photo_file_item;
    public static final int photoCollectionItem = R.layout.photo_collection_item;
}

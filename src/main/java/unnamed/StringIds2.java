package unnamed;

/**
 * Strings of the photo picker.
 */
public class StringIds2 {
    public static final int selectTitle = R.string.select_photo;
    public static final int allPhotos = R.string.all_photos;
}

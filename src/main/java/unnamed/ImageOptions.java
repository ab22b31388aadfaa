package unnamed;

/**
 * The options of one Glide image request.
 */
public class ImageOptions extends BaseImageOptions {
}

package unnamed;

/**
 * An entry of the photo picker's lists: a photo (MediaItem) or an album (MediaCollection).
 */
public abstract class MediaEntry {
}

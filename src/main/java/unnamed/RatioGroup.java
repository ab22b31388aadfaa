package unnamed;

/**
 * A group of canvas ratios from the store: the collage editor opens its ratio panel for it.
 */
public class RatioGroup extends TieZhiInfo {
}

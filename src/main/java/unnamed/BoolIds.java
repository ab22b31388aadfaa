/*
 * Gives one boolean resource id of the photo selector a constant name.
 */
package unnamed;

/**
 * Boolean resources.
 */
public class BoolIds {
    public static final int statusBarLight = R.bool.photo_selector_light_bar;
}

/*
 * The callback through which a blend list reports the picked mode and its row.
 */
package unnamed;

/** Told when a blend mode is picked in a blend list. */
public interface BlendListener {
    void onBlendTypeSelected(BlendType blendType, int position);
}

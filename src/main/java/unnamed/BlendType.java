/*
 * Lists the modes the renderer's rule strings accept and gives each its lowercase code.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The renderer's blend modes; getCode() is the name its rule strings use. */
public enum BlendType {
    MIX, DISSOLVE, DARKEN, MULTIPLY, COLORBURN, LINEARBURN, DARKERCOLOR,
    LIGHTEN, SCREEN, COLORDODGE, LINEARDODGE, LIGHTERCOLOR,
    OVERLAY, SOFTLIGHT, HARDLIGHT, VIVIDLIGHT, LINEARLIGHT, PINLIGHT, HARDMIX,
    DIFFERENCE, EXCLUDE, SUBTRACT, DIVIDE,
    HUE, SATURATION, COLOR, LUMINOSITY, ADD, ADDREV, COLORBW;

    public String getCode() {
        return name().toLowerCase(Locale.ROOT);
    }

    public static List<BlendType> getBlendTypeList() {
        // A fixed-size list over a fresh values() array, in declaration order.
        return Arrays.asList(values());
    }
}

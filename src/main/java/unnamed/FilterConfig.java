/*
 * Stores plain values and rebuilds the whole rule string on every getConfigString call, so the
 * string always reflects the current fields. params holds one AdjustConfig for each type the
 * constructor registers, and layers holds one Layer for each of the four texture effects. Both are
 * EnumMaps, so the texture steps come out in FilterType declaration order. The view-taking setters
 * push the fresh string to an image or camera surface. copyFrom writes into the existing objects,
 * so references from getAdjustConfig stay valid.
 */
package unnamed;

import android.graphics.Color;
import android.opengl.GLSurfaceView;

import org.wysaid.view.CameraGLSurfaceViewWithFrameRender;
import org.wysaid.view.ImageGLSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The whole edit state of one photo: the chosen lookup, light leak, dust, gradient, mask, colour
 * blend, 3D effect and date stamp, each layer's blend type, strength and texture transform, and
 * one AdjustConfig per adjustable type. getConfigString() turns it into the GPU renderer's rule
 * string ("@method args" steps). Texture steps end with their intensity 0..100 as `@blend` does;
 * the lookup, 3D and colour steps carry theirs the same way; a texture's rotation and mirror
 * follow its intensity when they are not the identity.
 */
public class FilterConfig {

    /** The blend types a type button steps through. */
    private static final List<BlendType> TYPE_CYCLE = Arrays.asList(BlendType.SCREEN, BlendType.OVERLAY,
            BlendType.SOFTLIGHT, BlendType.MULTIPLY, BlendType.LIGHTEN, BlendType.HARDLIGHT);
    /**
     * Parallel to VIGNETTE_NAMES by index, and vignetteIndex selects from both.
     */
    private static final int[] VIGNETTE_COLORS = {Color.BLACK, Color.WHITE, Color.rgb(90, 58, 30)};
    private static final String[] VIGNETTE_NAMES = {"Dark", "Light", "Sepia"};

    /** A texture layer: its asset, blend type, rotation and mirror. */
    private static class Layer {
        /**
         * Empty means no texture, and getConfigString then skips the layer.
         */
        String resource = "";
        BlendType blendType;
        /**
         * Written into the rule only together with both scales, and only when any of them differs
         * from 0, 1, 1.
         */
        int degree;
        float scaleX = 1f;
        float scaleY = 1f;

        Layer(BlendType blendType) {
            this.blendType = blendType;
        }

        void copyFrom(Layer other) {
            resource = other.resource;
            blendType = other.blendType;
            degree = other.degree;
            scaleX = other.scaleX;
            scaleY = other.scaleY;
        }
    }

    /**
     * Only the types registered in the constructor have entries. getConfigString and intensity
     * read .value straight from get(), so every type they name must be registered here.
     */
    private final EnumMap<FilterType, AdjustConfig> params = new EnumMap<>(FilterType.class);
    /**
     * Holds exactly LightLeak, Grain, Gradient and MASKILTER, and the layer getters and setters
     * assume those keys exist.
     */
    private final EnumMap<FilterType, Layer> layers = new EnumMap<>(FilterType.class);
    /**
     * Asset path of the LUT, empty for none.
     */
    private String lookup = "";
    /**
     * A ready rule string that getConfigString places verbatim at the start of its output.
     */
    private String instagramFilter = "";
    private int colorRed = 255;
    private int colorGreen = 255;
    private int colorBlue = 255;
    private boolean colorBlendEnabled;
    private BlendType colorBlendType = BlendType.OVERLAY;
    /**
     * -1 means no 3D effect.
     */
    private int threeDIndex = -1;
    /**
     * Index into VIGNETTE_COLORS and VIGNETTE_NAMES, advanced cyclically by nextVignette.
     */
    private int vignetteIndex;
    public final WaterMarkConfig waterMark = new WaterMarkConfig();

    public FilterConfig() {
        // Layers: 0 leaves a layer out, except those a pick never raises (lookup, leak, dust).
        param(FilterType.FILTER_LOOKUP, 0f, 1f, 1f, 0.01f);
        // At strength 1000, a picked light leak blends at round(0.7 × 1000 / 10) = 70.
        param(FilterType.LightLeak, 0f, 1f, 0.7f, 0.01f);
        param(FilterType.Grain, 0f, 1f, 1f, 0.01f);
        // Gradient, mask, colour blend, 3D and vignette start at 0, so picking one adds no step
        // until its value is raised.
        param(FilterType.Gradient, 0f, 1f, 0f, 0.01f);
        param(FilterType.MASKILTER, 0f, 1f, 0f, 0.01f);
        param(FilterType.ColorBlend, 0f, 1f, 0f, 0.01f);
        param(FilterType.ThreeD_Effect, 0f, 1f, 0f, 0.01f);
        param(FilterType.VIGNETTE, 0f, 1f, 0f, 0.01f);
        param(FilterType.GLITCH, 0f, 1f, 0f, 0.01f);
        // Adjustments: the default is the renderer's neutral value.
        param(FilterType.VIGNETTE_LOW, 0f, 1f, 0.1f, 0.01f);
        param(FilterType.VIGNETTE_RANGE, 0f, 1f, 0.9f, 0.01f);
        param(FilterType.BRIGHTNESS, -1f, 1f, 0f, 0.01f);
        param(FilterType.CONTRAST, 0.5f, 1.5f, 1f, 0.01f);
        param(FilterType.SATURATION, 0f, 2f, 1f, 0.01f);
        param(FilterType.EXPOSURE, -1f, 1f, 0f, 0.01f);
        // Sharpen and blur step by 0.05 over 0..5.
        param(FilterType.SHARPEN, 0f, 5f, 0f, 0.05f);
        param(FilterType.BLUR, 0f, 5f, 0f, 0.05f);
        param(FilterType.HUE, -1f, 1f, 0f, 0.01f);
        param(FilterType.Whitebalance_Temp, -1f, 1f, 0f, 0.01f);
        param(FilterType.Whitebalance_Tint, 0f, 2f, 1f, 0.01f);
        // Shadow and highlight move in whole steps over the mirrored ranges -200..100 and
        // -100..200.
        param(FilterType.Shadowhighlight_Shadow, -200f, 100f, 0f, 1f);
        param(FilterType.Shadowhighlight_Hightlight, -100f, 200f, 0f, 1f);
        for (FilterType type : new FilterType[]{FilterType.HSL_HUE, FilterType.HSL_SATURATION, FilterType.HSL_LUMINANCE,
                FilterType.HSV_RED, FilterType.HSV_GREEN, FilterType.HSV_BLUE, FilterType.HSV_MEGENTA,
                FilterType.HSV_YELLOW, FilterType.HSV_CYAN, FilterType.COLORBALANCE_REDSHIFT,
                FilterType.COLORBALANCE_GREENSHIFT, FilterType.COLORBALANCE_BLUESHIFT}) {
            // All twelve HSL, HSV and colour-balance shifts are centred on 0 within -1..1.
            param(type, -1f, 1f, 0f, 0.01f);
        }
        param(FilterType.LEVEL_Dark, 0f, 1f, 0f, 0.01f);
        param(FilterType.LEVEL_Light, 0f, 1f, 1f, 0.01f);
        param(FilterType.LEVEL_GAMMA, 0.1f, 3f, 1f, 0.01f);
        param(FilterType.COLORM_RED, 0f, 2f, 1f, 0.01f);
        param(FilterType.COLORM_GREEN, 0f, 2f, 1f, 0.01f);
        param(FilterType.COLORM_BLUE, 0f, 2f, 1f, 0.01f);
        param(FilterType.HAZE_DISTANCE, -0.5f, 0.5f, 0f, 0.01f);
        param(FilterType.HAZE_SLOPE, -0.5f, 0.5f, 0f, 0.01f);
        param(FilterType.HAZE_R, 0f, 1f, 1f, 0.01f);
        param(FilterType.HAZE_G, 0f, 1f, 1f, 0.01f);
        param(FilterType.HAZE_B, 0f, 1f, 1f, 0.01f);
        // Default blend types of the texture layers. The lookup has no Layer, because it is
        // written as a separate @adjust lut step.
        layers.put(FilterType.LightLeak, new Layer(BlendType.SCREEN));
        layers.put(FilterType.Grain, new Layer(BlendType.SCREEN));
        layers.put(FilterType.Gradient, new Layer(BlendType.OVERLAY));
        layers.put(FilterType.MASKILTER, new Layer(BlendType.MULTIPLY));
    }

    private void param(FilterType type, float min, float max, float def, float step) {
        // A later call for the same type replaces the earlier entry.
        params.put(type, new AdjustConfig(type, min, max, def, step));
    }

    /** The parameters of a type; null for a type that has none (a group key, FILTER_NONE, ...). */
    public AdjustConfig getAdjustConfig(FilterType type) {
        return params.get(type);
    }

    public void copyFrom(FilterConfig other) {
        // Walks this object's keys and reads other's; both sets come from the same constructor, so
        // they match. Only value and strength are copied, and ranges stay as registered.
        for (Map.Entry<FilterType, AdjustConfig> entry : params.entrySet()) {
            AdjustConfig source = other.params.get(entry.getKey());
            entry.getValue().value = source.value;
            entry.getValue().strength = source.strength;
        }
        for (Map.Entry<FilterType, Layer> entry : layers.entrySet()) {
            // Copies into the existing Layer, so the two configs never share Layer objects.
            entry.getValue().copyFrom(other.layers.get(entry.getKey()));
        }
        lookup = other.lookup;
        instagramFilter = other.instagramFilter;
        colorRed = other.colorRed;
        colorGreen = other.colorGreen;
        colorBlue = other.colorBlue;
        colorBlendEnabled = other.colorBlendEnabled;
        colorBlendType = other.colorBlendType;
        threeDIndex = other.threeDIndex;
        vignetteIndex = other.vignetteIndex;
        // waterMark is final, so its contents are copied instead of its reference.
        waterMark.copyFrom(other.waterMark);
    }

    // The chosen effects; an empty resource removes that effect.

    public void setLookup(String resource) {
        lookup = resource;
    }

    public void setInstagramFilter(String ruleString) {
        // An empty string adds nothing to the rule.
        instagramFilter = ruleString;
    }

    public void setLightLeak(String resource) {
        layers.get(FilterType.LightLeak).resource = resource;
    }

    public void setDust(String resource) {
        layers.get(FilterType.Grain).resource = resource;
    }

    public void setGradient(String resource) {
        layers.get(FilterType.Gradient).resource = resource;
    }

    public void setMask(String resource) {
        layers.get(FilterType.MASKILTER).resource = resource;
    }

    public void setColorBlend(int red, int green, int blue) {
        colorRed = red;
        colorGreen = green;
        colorBlue = blue;
    }

    public void setColorBlendEnabled(boolean enabled) {
        colorBlendEnabled = enabled;
    }

    public void setThreeDEffect(ThreeDFilter filter) {
        // Only the index is kept, and it alone determines the @special step.
        threeDIndex = filter.getIndex();
    }

    /** Whether a list entry is the effect in use (its "ORI" entry when none is). */
    public boolean isInUse(BaseFilterInfo info) {
        if (info instanceof LookupFilter) {
            // Compares full resource paths, unlike FilterAdapter, which compares base names.
            return lookup.equals(info.getResource());
        }
        if (info instanceof ColorFilter) {
            ColorFilter color = (ColorFilter) info;
            // With the blend off, only the original entry counts as in use. With it on, Color.rgb
            // builds an opaque colour, so only an opaque entry with the same RGB matches.
            return colorBlendEnabled ? color.getColor() == Color.rgb(colorRed, colorGreen, colorBlue) : color.isOriginal();
        }
        if (info instanceof ThreeDFilter) {
            return threeDIndex == ((ThreeDFilter) info).getIndex();
        }
        // Maps the entry's class to its Layer; other kinds give null and are never in use.
        FilterType type = info instanceof LightLeakFilter ? FilterType.LightLeak : info instanceof DustFilter ? FilterType.Grain
                : info instanceof GradientFilter ? FilterType.Gradient : info instanceof MaskFilter ? FilterType.MASKILTER : null;
        // An empty layer resource matches an entry whose resource is also empty.
        return type != null && layers.get(type).resource.equals(info.getResource());
    }

    // Values, strengths and transforms; the forms that take a view re-render it.

    public void setFilterValue(float value, FilterType type) {
        AdjustConfig config = params.get(type);
        // A type without parameters is ignored.
        if (config != null) {
            config.value = value;
        }
    }

    public void setFilterValue(float value, FilterType type, GLSurfaceView view) {
        setFilterValue(value, type);
        render(view);
    }

    /** strength in thousandths: 1000 keeps the layer's value as is, 0 hides the layer. */
    public void setStrength(int strength, FilterType type, GLSurfaceView view) {
        // Strength only feeds intensity(), so it scales the layer, lookup, colour, 3D and vignette
        // steps but never the @adjust values.
        AdjustConfig config = params.get(type);
        if (config != null) {
            config.strength = strength;
        }
        render(view);
    }

    /** Rotates (degrees) and mirrors (scale -1) the texture of a light leak, dust, gradient or mask. */
    public void setTransform(int degree, float scaleX, float scaleY, FilterType type, GLSurfaceView view) {
        Layer layer = layers.get(type);
        // A type without a Layer changes nothing but still triggers a render.
        if (layer != null) {
            layer.degree = degree;
            layer.scaleX = scaleX;
            layer.scaleY = scaleY;
        }
        render(view);
    }

    private void render(GLSurfaceView view) {
        // Only these two surface types receive the string; any other view, null included, is left
        // alone.
        if (view instanceof ImageGLSurfaceView) {
            ((ImageGLSurfaceView) view).setFilterWithConfig(getConfigString());
        } else if (view instanceof CameraGLSurfaceViewWithFrameRender) {
            ((CameraGLSurfaceViewWithFrameRender) view).setFilterWithConfig(getConfigString());
        }
    }

    // Blend types, stepped by the type buttons.

    public void nextLightLeakType() {
        nextType(layers.get(FilterType.LightLeak));
    }

    public void nextGradientType() {
        nextType(layers.get(FilterType.Gradient));
    }

    public void nextMaskType() {
        nextType(layers.get(FilterType.MASKILTER));
    }

    public void nextColorType() {
        // The colour blend cycles through the same six types as the layers.
        colorBlendType = next(TYPE_CYCLE, colorBlendType);
    }

    private static void nextType(Layer layer) {
        // A type set from a blend list that is outside TYPE_CYCLE has indexOf -1, so it steps to
        // SCREEN; HARDLIGHT, at index 5, wraps to SCREEN as well.
        layer.blendType = next(TYPE_CYCLE, layer.blendType);
    }

    public String getLightLeakTypeName() {
        return layers.get(FilterType.LightLeak).blendType.getCode();
    }

    public String getGradientTypeName() {
        return layers.get(FilterType.Gradient).blendType.getCode();
    }

    public String getMaskTypeName() {
        return layers.get(FilterType.MASKILTER).blendType.getCode();
    }

    public String getColorTypeName() {
        return colorBlendType.getCode();
    }

    public BlendType getLightLeakBlendType() {
        return layers.get(FilterType.LightLeak).blendType;
    }

    /** A null type (nothing chosen in a blend list) keeps the current one. */
    public void setLightLeakBlendType(BlendType type) {
        if (type != null) {
            layers.get(FilterType.LightLeak).blendType = type;
        }
    }

    public BlendType getGradientBlendType() {
        return layers.get(FilterType.Gradient).blendType;
    }

    public void setGradientBlendType(BlendType type) {
        if (type != null) {
            layers.get(FilterType.Gradient).blendType = type;
        }
    }

    // Templates: the next texture or colour of a list, and the names of the chosen ones.

    public void nextLightLeak() {
        Layer layer = layers.get(FilterType.LightLeak);
        // Steps through the catalogue's distinct non-empty resources in catalogue order, so
        // cycling never lands on "none".
        layer.resource = next(resources(FilterCatalog.getLightLeakFilters()), layer.resource);
    }

    public void nextGradient() {
        Layer layer = layers.get(FilterType.Gradient);
        layer.resource = next(resources(FilterCatalog.buildGradientFilters()), layer.resource);
    }

    public void nextMask() {
        Layer layer = layers.get(FilterType.MASKILTER);
        layer.resource = next(resources(FilterCatalog.buildMaskFilters()), layer.resource);
    }

    public void nextColorBlend() {
        LinkedHashSet<Integer> colors = new LinkedHashSet<>();
        for (BaseFilterInfo info : FilterCatalog.buildColorBlendFilters()) {
            // The original entry and repeated colours are dropped, so the cycle visits each real
            // colour once.
            if (info instanceof ColorFilter && !((ColorFilter) info).isOriginal()) {
                colors.add(((ColorFilter) info).getColor());
            }
        }
        // The current colour is built opaque, so it finds its place only among opaque list
        // colours; otherwise the first colour is taken.
        int color = next(new ArrayList<>(colors), Color.rgb(colorRed, colorGreen, colorBlue));
        // Splitting the colour into channels drops its alpha.
        setColorBlend(Color.red(color), Color.green(color), Color.blue(color));
    }

    public void nextVignette() {
        // Wraps after the last colour: 0, 1, 2, then back to 0.
        vignetteIndex = (vignetteIndex + 1) % VIGNETTE_COLORS.length;
    }

    private static List<String> resources(List<BaseFilterInfo> list) {
        // LinkedHashSet keeps first-seen order and drops repeats, so a resource listed twice is
        // visited once.
        LinkedHashSet<String> resources = new LinkedHashSet<>();
        for (BaseFilterInfo info : list) {
            if (!info.getResource().isEmpty()) {
                resources.add(info.getResource());
            }
        }
        return new ArrayList<>(resources);
    }

    /** The entry after current, wrapping round; the first one when current is not in the list. */
    private static <T> T next(List<T> items, T current) {
        // items must not be empty, because the index is taken modulo its size. With [A, B, C] and
        // current C, (2 + 1) % 3 = 0 gives A.
        return items.get((items.indexOf(current) + 1) % items.size());
    }

    public String getLookupName() {
        return baseName(lookup);
    }

    public String getLightLeakName() {
        return baseName(layers.get(FilterType.LightLeak).resource);
    }

    public String getDustName() {
        return baseName(layers.get(FilterType.Grain).resource);
    }

    public String getGradientName() {
        return baseName(layers.get(FilterType.Gradient).resource);
    }

    public String getMaskName() {
        return baseName(layers.get(FilterType.MASKILTER).resource);
    }

    public String getColorBlendName() {
        // Upper-case hex without alpha, so 255, 128, 0 gives #FF8000.
        return String.format(Locale.ROOT, "#%02X%02X%02X", colorRed, colorGreen, colorBlue);
    }

    public String getVignetteName() {
        return VIGNETTE_NAMES[vignetteIndex];
    }

    public float getGlitchValue() {
        // GLITCH adds nothing to getConfigString; this getter is the only way its value leaves the
        // class.
        return params.get(FilterType.GLITCH).value;
    }

    private static String baseName(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that merely starts with a dot whole, so ".png" stays ".png", while
        // "dir/warm.png" gives "warm".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    // The rule string.

    public String getConfigString() {
        // Starts with the preset rule, and every later step brings its own leading space; the
        // final trim removes the space when the preset is empty.
        StringBuilder rule = new StringBuilder(instagramFilter);
        // Lookup value 1 at strength 1000 gives 100, the same 0..100 scale that the texture steps
        // use.
        int lookupIntensity = intensity(FilterType.FILTER_LOOKUP);
        if (!lookup.isEmpty() && lookupIntensity > 0) {
            // Skipped when no LUT is chosen or when its intensity rounds to 0.
            rule.append(" @adjust lut ").append(lookup).append(' ').append(lookupIntensity);
        }
        // Brightness at its default 0 is left out; at 0.2 this adds " @adjust brightness 0.2".
        values(rule, "@adjust brightness", FilterType.BRIGHTNESS);
        values(rule, "@adjust contrast", FilterType.CONTRAST);
        values(rule, "@adjust saturation", FilterType.SATURATION);
        values(rule, "@adjust exposure", FilterType.EXPOSURE);
        values(rule, "@adjust sharpen", FilterType.SHARPEN);
        values(rule, "@adjust blur", FilterType.BLUR);
        // HUE is written as its own hsl step with zero saturation and luminance, apart from the
        // HSL_* step below, so both can appear.
        if (params.get(FilterType.HUE).isChanged()) {
            rule.append(" @adjust hsl ").append(params.get(FilterType.HUE).value).append(" 0 0");
        }
        values(rule, "@adjust hsl", FilterType.HSL_HUE, FilterType.HSL_SATURATION, FilterType.HSL_LUMINANCE);
        values(rule, "@adjust hsv", FilterType.HSV_RED, FilterType.HSV_GREEN, FilterType.HSV_BLUE,
                FilterType.HSV_MEGENTA, FilterType.HSV_YELLOW, FilterType.HSV_CYAN);
        // A group writes all its values once any one of them changes: tint at 1.2 alone gives "
        // @adjust whitebalance 0.0 1.2".
        values(rule, "@adjust whitebalance", FilterType.Whitebalance_Temp, FilterType.Whitebalance_Tint);
        values(rule, "@adjust shadowhighlight", FilterType.Shadowhighlight_Shadow, FilterType.Shadowhighlight_Hightlight);
        values(rule, "@adjust level", FilterType.LEVEL_Dark, FilterType.LEVEL_Light, FilterType.LEVEL_GAMMA);
        values(rule, "@adjust colorbalance", FilterType.COLORBALANCE_REDSHIFT, FilterType.COLORBALANCE_GREENSHIFT,
                FilterType.COLORBALANCE_BLUESHIFT);
        values(rule, "@colormul vec", FilterType.COLORM_RED, FilterType.COLORM_GREEN, FilterType.COLORM_BLUE);
        values(rule, "@style haze", FilterType.HAZE_DISTANCE, FilterType.HAZE_SLOPE, FilterType.HAZE_R,
                FilterType.HAZE_G, FilterType.HAZE_B);
        // EnumMap iteration writes the @blend steps in FilterType declaration order.
        for (Map.Entry<FilterType, Layer> entry : layers.entrySet()) {
            Layer layer = entry.getValue();
            int intensity = intensity(entry.getKey());
            // A layer needs both a texture and a positive intensity, so gradient and mask stay out
            // until they are raised.
            if (layer.resource.isEmpty() || intensity <= 0) {
                continue;
            }
            // A light leak "leak/a.jpg" at value 0.7 and strength 1000 gives " @blend screen
            // leak/a.jpg 70".
            rule.append(" @blend ").append(layer.blendType.getCode()).append(' ').append(layer.resource)
                    .append(' ').append(intensity);
            // Rotating by 90 and mirroring horizontally appends " 90 -1.0 1.0".
            if (layer.degree != 0 || layer.scaleX != 1f || layer.scaleY != 1f) {
                rule.append(' ').append(layer.degree).append(' ').append(layer.scaleX).append(' ').append(layer.scaleY);
            }
        }
        int colorIntensity = intensity(FilterType.ColorBlend);
        if (colorBlendEnabled && colorIntensity > 0) {
            // Writes the channels, a fixed alpha of 255 and then the intensity, for example "
            // @pixblend overlay 255 0 0 255 50".
            rule.append(" @pixblend ").append(colorBlendType.getCode()).append(' ').append(colorRed).append(' ')
                    .append(colorGreen).append(' ').append(colorBlue).append(" 255 ").append(colorIntensity);
        }
        int threeDIntensity = intensity(FilterType.ThreeD_Effect);
        // Needs both a chosen effect (index 0 or more) and a positive ThreeD_Effect value.
        if (threeDIndex >= 0 && threeDIntensity > 0) {
            rule.append(" @special ").append(threeDIndex).append(' ').append(threeDIntensity);
        }
        int vignetteIntensity = intensity(FilterType.VIGNETTE);
        // With the vignette layer on, @vigblend carries the colour, the intensity, low, range and
        // a fixed centre of 0.5 0.5. Otherwise a plain @vignette step is written only if low or
        // range has left its default of 0.1 or 0.9.
        if (vignetteIntensity > 0) {
            int color = VIGNETTE_COLORS[vignetteIndex];
            rule.append(" @vigblend mix ").append(Color.red(color)).append(' ').append(Color.green(color)).append(' ')
                    .append(Color.blue(color)).append(" 255 ").append(vignetteIntensity).append(' ')
                    .append(params.get(FilterType.VIGNETTE_LOW).value).append(' ')
                    .append(params.get(FilterType.VIGNETTE_RANGE).value).append(" 0.5 0.5");
        } else {
            values(rule, "@vignette", FilterType.VIGNETTE_LOW, FilterType.VIGNETTE_RANGE);
        }
        // Whenever the watermark has a bitmap, it is blended last, at full strength, under
        // WaterMarkConfig's texture name.
        if (waterMark.getBitmap() != null) {
            rule.append(" @blend mix ").append(WaterMarkConfig.TEXTURE_NAME).append(" 100");
        }
        // trim also removes any leading or trailing spaces of the preset rule.
        return rule.toString().trim();
    }

    /** A layer's intensity 0..100: its value times its strength. */
    private int intensity(FilterType type) {
        AdjustConfig config = params.get(type);
        // Value 0.5 at strength 800 gives round(0.5 × 800 / 10) = 40; Math.round rounds halves up.
        return Math.round(config.value * config.strength / 10f);
    }

    /** One step with the values of the given types, written when any of them is not neutral. */
    private void values(StringBuilder rule, String method, FilterType... types) {
        boolean changed = false;
        for (FilterType type : types) {
            changed |= params.get(type).isChanged();
        }
        if (changed) {
            rule.append(' ').append(method);
            for (FilterType type : types) {
                // Floats are appended in Java's float format, so 1 becomes "1.0", and the values
                // follow the order of the given types.
                rule.append(' ').append(params.get(type).value);
            }
        }
    }
}

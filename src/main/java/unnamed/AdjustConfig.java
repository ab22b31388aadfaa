/*
 * Fixes the range, neutral value and step at construction and starts value at the neutral one;
 * only value and strength change afterwards.
 */
package unnamed;

/**
 * The parameter record of one filter type: its slider range, neutral value and step, the value
 * in use, and, for a blended layer, its strength in thousandths (1000 = as is).
 */
public class AdjustConfig {
    public final FilterType filterType;
    public final float minValue;
    public final float maxValue;
    public final float defaultValue;
    public final float stepValue;
    public float value;
    /**
     * For example, 250 means a quarter of the strength.
     */
    public int strength = 1000;

    public AdjustConfig(FilterType filterType, float minValue, float maxValue, float defaultValue, float stepValue) {
        this.filterType = filterType;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultValue = defaultValue;
        this.stepValue = stepValue;
        this.value = defaultValue;
    }

    /** True while the value differs from the neutral one, i.e. the adjustment does something. */
    public boolean isChanged() {
        // Exact float comparison: any value other than defaultValue, however close, counts as
        // changed.
        return value != defaultValue;
    }
}

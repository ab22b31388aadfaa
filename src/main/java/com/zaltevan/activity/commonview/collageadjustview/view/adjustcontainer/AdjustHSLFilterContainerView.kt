/*
 * Drives an HSL panel with hue, saturation and luminance bars that report through applyFilter.
 * init inflates the layout, and setupView registers this view as the listener on all three bars.
 * initItems then resets each bar and loads its range and stored value from getAdjustConfig,
 * tagging the bar with that config. The seek callbacks read the filter type from the tag. Unlike
 * the colour panels, no gradient or line colour is set, so the bars keep their default look.
 */
package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer

import android.content.Context
import android.util.AttributeSet

import unnamed.AdjustConfig
import unnamed.FilterType
import unnamed.IdRes
import unnamed.LayoutRes

import galdevio.camera.com.commonlib.TwoLineSeekBar

class AdjustHSLFilterContainerView(context: Context, attrs: AttributeSet) :
    AdjustFilterContainerBaseView(context, attrs, 0) {

    init {
        setupView(LayoutRes.viewAdjustHsl)
    }

    /**
     * Drag updates are sent with the flag false. The release in onSeekStop sends the same filter type
     * with true.
     */
    override fun onSeekChange(bar: TwoLineSeekBar?, value: Float, ratio: Float) {
        super.onSeekChange(bar, value, ratio)
        // Untagged bars are ignored. Tags are set only in initItems.
        if (bar == null || bar.tag !is AdjustConfig) {
            return
        }

        applyFilter((bar.tag as AdjustConfig).filterType, value, false)
    }

    /**
     * Forwards only tagged bars, sending the flag true on release.
     */
    override fun onSeekStop(bar: TwoLineSeekBar?, value: Float, ratio: Float) {
        super.onSeekStop(bar, value, ratio)
        if (bar == null || bar.tag !is AdjustConfig) {
            return
        }

        applyFilter((bar.tag as AdjustConfig).filterType, value, true)
    }

    /**
     * The listeners are registered here, once per view. initItems can be run again without adding
     * duplicate listeners.
     */
    override fun setupView(layout: Int) {
        super.setupView(layout)

        this.findViewById<AdjustItemView>(IdRes.luminanceItemView).seekBar.setOnSeekChangeListenerNew(this)
        this.findViewById<AdjustItemView>(IdRes.hueItemView).seekBar.setOnSeekChangeListenerNew(this)
        this.findViewById<AdjustItemView>(IdRes.saturationItemView).seekBar.setOnSeekChangeListenerNew(this)
    }

    /**
     * Each bar follows the same order: reset, then range, then stored value, then the config tag.
     * A bar has to be tagged before its events reach applyFilter.
     */
    override fun initItems() {
        super.initItems()

        run {
            val filterConfig: AdjustConfig =
                getAdjustConfig(FilterType.HSL_HUE)
            this.findViewById<AdjustItemView>(IdRes.hueItemView).seekBar.reset()
            this.findViewById<AdjustItemView>(IdRes.hueItemView).seekBar.setRange(
                filterConfig.minValue, filterConfig.maxValue, filterConfig.defaultValue, filterConfig.stepValue
            )
            this.findViewById<AdjustItemView>(IdRes.hueItemView).seekBar.setValue(filterConfig.value)
            this.findViewById<AdjustItemView>(IdRes.hueItemView).seekBar.setTag(filterConfig)
        }
        run {
            val filterConfig: AdjustConfig =
                getAdjustConfig(FilterType.HSL_SATURATION)
            this.findViewById<AdjustItemView>(IdRes.saturationItemView).seekBar.reset()
            this.findViewById<AdjustItemView>(IdRes.saturationItemView).seekBar.setRange(
                filterConfig.minValue, filterConfig.maxValue, filterConfig.defaultValue, filterConfig.stepValue
            )
            this.findViewById<AdjustItemView>(IdRes.saturationItemView).seekBar.setValue(filterConfig.value)
            this.findViewById<AdjustItemView>(IdRes.saturationItemView).seekBar.setTag(filterConfig)
        }

        // Luminance is configured last. The order of the three blocks does not matter, because
        // each bar is set up on its own.
        run {
            val filterConfig: AdjustConfig =
                getAdjustConfig(FilterType.HSL_LUMINANCE)
            this.findViewById<AdjustItemView>(IdRes.luminanceItemView).seekBar.reset()
            this.findViewById<AdjustItemView>(IdRes.luminanceItemView).seekBar.setRange(
                filterConfig.minValue, filterConfig.maxValue, filterConfig.defaultValue, filterConfig.stepValue
            )
            this.findViewById<AdjustItemView>(IdRes.luminanceItemView).seekBar.setValue(filterConfig.value)
            this.findViewById<AdjustItemView>(IdRes.luminanceItemView).seekBar.setTag(filterConfig)
        }
    }


}

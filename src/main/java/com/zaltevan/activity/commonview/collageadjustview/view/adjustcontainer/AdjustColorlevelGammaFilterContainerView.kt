/*
 * Drives a levels panel with gamma, light and dark bars that report through applyFilter. The
 * layout and listeners are set up from init. initItems loads each bar's range and value from
 * getAdjustConfig and tags it. While dragging, onSeekChange keeps the dark level strictly below
 * the light level by reading the other bar's current value. The gamma bar is not limited this way.
 * On release, onSeekStop sends the value with the flag true and does not compare the two levels.
 */
package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer

import android.content.Context
import android.util.AttributeSet

import unnamed.AdjustConfig
import unnamed.FilterType
import unnamed.IdRes
import unnamed.LayoutRes

import galdevio.camera.com.commonlib.TwoLineSeekBar

class AdjustColorlevelGammaFilterContainerView(context: Context, attrs: AttributeSet) :
    AdjustFilterContainerBaseView(context, attrs, 0) {

    init {
        setupView(LayoutRes.viewAdjustColorLevelGamma)
    }

    override fun onSeekChange(bar: TwoLineSeekBar?, value: Float, ratio: Float) {
        super.onSeekChange(bar, value, ratio)
        if (bar == null || bar.tag !is AdjustConfig) {
            return
        }

        // The dark level stays below the light level and the light level above the dark one
        if (bar == this.findViewById<AdjustItemView>(IdRes.darkItemView).seekBar) {
            val lightValue =
                this.findViewById<AdjustItemView>(IdRes.lightItemView).seekBar.value
            // The comparison is strict. With light at 200, dragging dark to 200 or 210 sends no
            // filter update and sets the dark bar back to 200.
            if (value < lightValue) {
                applyFilter((bar.tag as AdjustConfig).filterType, value, false)
            } else {
                bar.setValue(lightValue)
            }
        } else if (bar == this.findViewById<AdjustItemView>(IdRes.lightItemView).seekBar) {
            val darkValue = this.findViewById<AdjustItemView>(IdRes.darkItemView).seekBar.value
            // The rule is the mirror image: with dark at 50, light at 50 or below is set back to
            // 50 with no update.
            if (value > darkValue) {
                applyFilter((bar.tag as AdjustConfig).filterType, value, false)
            } else {
                bar.setValue(darkValue)
            }
        } else {
            // Any other tagged bar, here the gamma bar, is forwarded without limits.
            applyFilter((bar.tag as AdjustConfig).filterType, value, false)
        }
    }

    override fun onSeekStop(bar: TwoLineSeekBar?, value: Float, ratio: Float) {
        super.onSeekStop(bar, value, ratio)
        if (bar == null || bar.tag !is AdjustConfig) {
            return
        }

        applyFilter((bar.tag as AdjustConfig).filterType, value, true)
    }

    override fun setupView(layout: Int) {
        super.setupView(layout)

        // The listeners are attached before initItems tags the bars, so the tag guard drops any
        // earlier events.
        this.findViewById<AdjustItemView>(IdRes.lightItemView).seekBar.setOnSeekChangeListenerNew(this)
        this.findViewById<AdjustItemView>(IdRes.darkItemView).seekBar.setOnSeekChangeListenerNew(this)
        this.findViewById<AdjustItemView>(IdRes.gammaItemView).seekBar.setOnSeekChangeListenerNew(this)
    }

    override fun initItems() {
        super.initItems()

        run {
            val filterConfig: AdjustConfig = getAdjustConfig(FilterType.LEVEL_GAMMA)
            this.findViewById<AdjustItemView>(IdRes.gammaItemView).seekBar.reset()
            this.findViewById<AdjustItemView>(IdRes.gammaItemView).seekBar.setRange(
                filterConfig.minValue, filterConfig.maxValue, filterConfig.defaultValue, filterConfig.stepValue
            )
            this.findViewById<AdjustItemView>(IdRes.gammaItemView).seekBar.setValue(filterConfig.value)
            this.findViewById<AdjustItemView>(IdRes.gammaItemView).seekBar.setTag(filterConfig)
        }

        // The light and dark bars each get their own config. The ordering rule in onSeekChange
        // compares only the values the bars hold.
        run {
            val filterConfig: AdjustConfig =
                getAdjustConfig(FilterType.LEVEL_Light)
            this.findViewById<AdjustItemView>(IdRes.lightItemView).seekBar.reset()
            this.findViewById<AdjustItemView>(IdRes.lightItemView).seekBar.setRange(
                filterConfig.minValue, filterConfig.maxValue, filterConfig.defaultValue, filterConfig.stepValue
            )
            this.findViewById<AdjustItemView>(IdRes.lightItemView).seekBar.setValue(filterConfig.value)
            this.findViewById<AdjustItemView>(IdRes.lightItemView).seekBar.setTag(filterConfig)
        }

        run {
            val filterConfig: AdjustConfig =
                getAdjustConfig(FilterType.LEVEL_Dark)
            this.findViewById<AdjustItemView>(IdRes.darkItemView).seekBar.reset()
            this.findViewById<AdjustItemView>(IdRes.darkItemView).seekBar.setRange(
                filterConfig.minValue, filterConfig.maxValue, filterConfig.defaultValue, filterConfig.stepValue
            )
            this.findViewById<AdjustItemView>(IdRes.darkItemView).seekBar.setValue(filterConfig.value)
            this.findViewById<AdjustItemView>(IdRes.darkItemView).seekBar.setTag(filterConfig)
        }
    }


}

/*
 * Drives a three-slider colour balance panel that reports red, green and blue shift values through
 * applyFilter. The layout is inflated from init, and this view registers itself as the seek
 * listener on all three bars there. initItems fills each bar from getAdjustConfig: it resets the
 * bar, sets the range, applies the stored value and tags the bar with its config. It then gives
 * each bar a transparent line and a complement-to-primary gradient. The seek callbacks read the
 * config back from the tag, so a bar reports nothing until initItems has tagged it.
 */
package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import unnamed.AdjustConfig
import unnamed.DensityUtil
import unnamed.FilterType
import unnamed.IdRes
import unnamed.LayoutRes

import galdevio.camera.com.commonlib.TwoLineSeekBar

/**
 * Colour balance panel with red, green and blue shift sliders. Each slider's tag holds its
 * AdjustConfig, whose filterType names the value sent on every change.
 */
class AdjustColorBalanceFilterContainerView(context: Context, attrs: AttributeSet) :
    AdjustFilterContainerBaseView(context, attrs, 0) {

    /**
     * setupView runs in init, so the layout and listeners exist as soon as the view is
     * constructed.
     */
    init {
        setupView(LayoutRes.viewAdjustColorBalance)
    }

    /**
     * While dragging, the value is reported with the flag false. On release, onSeekStop reports
     * it again with true.
     */
    override fun onSeekChange(bar: TwoLineSeekBar?, value: Float, ratio: Float) {
        // The base handling runs first, before this panel forwards the value.
        super.onSeekChange(bar, value, ratio)
        // A bar without an AdjustConfig tag is ignored. Tags are set only in initItems, so
        // events arriving before it runs are dropped.
        if (bar == null || bar.tag !is AdjustConfig) {
            return
        }

        applyFilter((bar.tag as AdjustConfig).filterType, value, false)
    }

    /**
     * Same tag guard as onSeekChange. The release is the only event sent with the flag true.
     */
    override fun onSeekStop(bar: TwoLineSeekBar?, value: Float, ratio: Float) {
        super.onSeekStop(bar, value, ratio)
        if (bar == null || bar.tag !is AdjustConfig) {
            return
        }

        applyFilter((bar.tag as AdjustConfig).filterType, value, true)
    }

    /**
     * Listeners are attached here, before any tags exist, which is why both seek callbacks check
     * the tag.
     */
    override fun setupView(layout: Int) {
        super.setupView(layout)

        this.findViewById<AdjustItemView>(IdRes.redShiftItemView).seekBar.setOnSeekChangeListenerNew(this)
        this.findViewById<AdjustItemView>(IdRes.blueShiftItemView).seekBar.setOnSeekChangeListenerNew(this)
        this.findViewById<AdjustItemView>(IdRes.greenShiftItemView).seekBar.setOnSeekChangeListenerNew(this)
    }

    override fun initItems() {
        super.initItems()

        // The gradient width is the screen width minus 140 dp. On a 1080 px wide screen where
        // dip2px gives 420 px, the width is 660 px. The view's context must be an Activity, or the
        // cast throws ClassCastException.
        val width =
            DensityUtil.getDisplayMetrics(this.context as Activity).widthPixels - DensityUtil.dip2px(
                this.context, 140f
            )

        run {
            val filterConfig: AdjustConfig =
                getAdjustConfig(FilterType.COLORBALANCE_GREENSHIFT)
            // The bar is reset, then given this config's min, max, default and step, then moved to
            // the stored value. It is tagged last.
            this.findViewById<AdjustItemView>(IdRes.greenShiftItemView).seekBar.reset()
            this.findViewById<AdjustItemView>(IdRes.greenShiftItemView).seekBar.setRange(
                filterConfig.minValue, filterConfig.maxValue, filterConfig.defaultValue, filterConfig.stepValue
            )
            this.findViewById<AdjustItemView>(IdRes.greenShiftItemView).seekBar.setValue(filterConfig.value)
            this.findViewById<AdjustItemView>(IdRes.greenShiftItemView).seekBar.setTag(filterConfig)
        }

        run {
            val filterConfig: AdjustConfig =
                getAdjustConfig(FilterType.COLORBALANCE_REDSHIFT)
            this.findViewById<AdjustItemView>(IdRes.redShiftItemView).seekBar.reset()
            this.findViewById<AdjustItemView>(IdRes.redShiftItemView).seekBar.setRange(
                filterConfig.minValue, filterConfig.maxValue, filterConfig.defaultValue, filterConfig.stepValue
            )
            this.findViewById<AdjustItemView>(IdRes.redShiftItemView).seekBar.setValue(filterConfig.value)
            this.findViewById<AdjustItemView>(IdRes.redShiftItemView).seekBar.setTag(filterConfig)
        }

        run {
            val filterConfig: AdjustConfig =
                getAdjustConfig(FilterType.COLORBALANCE_BLUESHIFT)
            this.findViewById<AdjustItemView>(IdRes.blueShiftItemView).seekBar.reset()
            this.findViewById<AdjustItemView>(IdRes.blueShiftItemView).seekBar.setRange(
                filterConfig.minValue, filterConfig.maxValue, filterConfig.defaultValue, filterConfig.stepValue
            )
            this.findViewById<AdjustItemView>(IdRes.blueShiftItemView).seekBar.setValue(filterConfig.value)
            this.findViewById<AdjustItemView>(IdRes.blueShiftItemView).seekBar.setTag(filterConfig)
        }


        // "#00000000" has zero alpha, so the line is fully transparent and the gradient set below
        // is what shows.
        this.findViewById<AdjustItemView>(IdRes.redShiftItemView).seekBar.setLineColor("#00000000")
        this.findViewById<AdjustItemView>(IdRes.greenShiftItemView).seekBar.setLineColor("#00000000")
        this.findViewById<AdjustItemView>(IdRes.blueShiftItemView).seekBar.setLineColor("#00000000")

        // Each gradient runs from the complement, through white, to the primary: cyan to red,
        // magenta to green, yellow to blue.
        this.findViewById<AdjustItemView>(IdRes.redShiftItemView).seekBar.setGradient(
            width, intArrayOf(Color.CYAN, Color.WHITE, Color.RED), null
        )
        this.findViewById<AdjustItemView>(IdRes.greenShiftItemView).seekBar.setGradient(
            width, intArrayOf(Color.MAGENTA, Color.WHITE, Color.GREEN), null
        )
        this.findViewById<AdjustItemView>(IdRes.blueShiftItemView).seekBar.setGradient(
            width, intArrayOf(Color.YELLOW, Color.WHITE, Color.BLUE), null
        )
    }
}

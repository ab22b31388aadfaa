/*
 * Drives a colour multiply panel whose red, green and blue bars report through applyFilter.
 * initItems passes each of the three item views to configureItem. configureItem works out the
 * view's filter type and gradient by comparing it with the views found by ID, then styles the bar
 * and registers the listener. When getAdjustConfig returns a config, it also sets the range and
 * value and tags the bar. The seek callbacks forward a value only from a tagged bar.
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
 * Colour multiply panel. Listeners are registered in configureItem rather than setupView,
 * so seek events arrive only after initItems has run.
 */
class AdjustColorMulFilterContainerView(context: Context, attrs: AttributeSet) :
    AdjustFilterContainerBaseView(context, attrs, 0) {

    init {
        setupView(LayoutRes.viewAdjustColorMul)
    }

    override fun onSeekChange(bar: TwoLineSeekBar?, value: Float, ratio: Float) {
        super.onSeekChange(bar, value, ratio)
        if (bar == null || bar.tag !is AdjustConfig) {
            return
        }

        applyFilter((bar.tag as AdjustConfig).filterType, value, false)
    }

    override fun onSeekStop(bar: TwoLineSeekBar?, value: Float, ratio: Float) {
        super.onSeekStop(bar, value, ratio)
        if (bar == null || bar.tag !is AdjustConfig) {
            return
        }

        applyFilter((bar.tag as AdjustConfig).filterType, value, true)
    }

    /**
     * No listeners are registered here, unlike the other panels.
     */
    override fun setupView(layout: Int) {
        super.setupView(layout)

    }

    override fun initItems() {
        super.initItems()

        configureItem(this.findViewById<AdjustItemView>(IdRes.redItemView))
        configureItem(this.findViewById<AdjustItemView>(IdRes.greenItemView))
        configureItem(this.findViewById<AdjustItemView>(IdRes.blueItemView))
    }

    private fun configureItem(item: AdjustItemView) {

        // A view that matches none of the three IDs keeps FILTER_NONE and an empty colour list.
        var filterType: FilterType = FilterType.FILTER_NONE
        var colorList = IntArray(0)

        val white = Color.WHITE
        // The item is matched against the views found by ID, so only those three views pick a
        // colour.
        when (item) {
            this.findViewById<AdjustItemView>(IdRes.redItemView) -> {
                filterType = FilterType.COLORM_RED
                colorList = intArrayOf(Color.CYAN, white, Color.RED)
            }
            this.findViewById<AdjustItemView>(IdRes.greenItemView) -> {
                filterType = FilterType.COLORM_GREEN
                colorList = intArrayOf(Color.MAGENTA, white, Color.GREEN)
            }
            this.findViewById<AdjustItemView>(IdRes.blueItemView) -> {
                filterType = FilterType.COLORM_BLUE
                colorList = intArrayOf(Color.YELLOW, white, Color.BLUE)
            }
        }

        // The width is the screen width minus 130 dp, 10 dp wider than in the colour balance
        // panel. The context must be an Activity for the cast.
        val width = DensityUtil.getDisplayMetrics(this.context as Activity).widthPixels - DensityUtil.dip2px(this.context, 130f)

        item.seekBar.setGradient(
            width, colorList, null
        )
        item.seekBar.setLineColor("#00000000")

        // The listener is attached even when no config is found. An untagged bar is then ignored
        // by the seek guards.
        item.seekBar.setOnSeekChangeListenerNew(this)

        val filterConfig: AdjustConfig? = getAdjustConfig(filterType)
        // With a null config the bar keeps its gradient but gets no range, value or tag.
        if (filterConfig != null) {
            item.seekBar.reset()
            item.seekBar.setRange(
                filterConfig.minValue, filterConfig.maxValue, filterConfig.defaultValue, filterConfig.stepValue
            )
            item.seekBar.setValue(filterConfig.value)
            item.seekBar.setTag(filterConfig)
        }
    }


}

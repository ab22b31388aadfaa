/*
 * Controls vignette range and vignette low through two sliders and pushes their values into the
 * filter. setupView makes this container the listener of both bars. initItems configures each bar
 * from its AdjustConfig and leaves that config in the bar's tag. The change and stop callbacks
 * read the tag back, so each bar drives its own filter type, with false while the bar moves and
 * true once it stops.
 */
package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer

import android.content.Context
import android.util.AttributeSet

import unnamed.AdjustConfig
import unnamed.FilterType
import unnamed.IdRes
import unnamed.LayoutRes

import galdevio.camera.com.commonlib.TwoLineSeekBar

class AdjustVignetteFilterContainerView: AdjustFilterContainerBaseView
{
    /** 创建后陈设 */
    private fun onCreated()
    {
        setupView(LayoutRes.view_filter_container_vignette)
    }

    constructor(context: Context,attrs: AttributeSet): super(context, attrs, 0) {
        onCreated()
    }

    override fun onSeekChange(seekBar: TwoLineSeekBar?, value: Float, ratio: Float)
    {
        super.onSeekChange(seekBar, value, ratio)
        // 打上滤镜信息
        val filterconfig  = seekBar?.tag
        // Nothing is applied for a bar whose tag is not an AdjustConfig.
        if(filterconfig is AdjustConfig)
        {
            applyFilter(filterconfig.filterType, value, false)
        }
    }
    override fun onSeekStop(seekBar: TwoLineSeekBar?, value: Float, ratio: Float)
    {
        super.onSeekStop(seekBar, value, ratio)
        // 打上滤镜信息
        val filterconfig  = seekBar?.tag
        if(filterconfig is AdjustConfig)
        {
            applyFilter(filterconfig.filterType, value, true)
        }
    }

    override fun setupView(layout: Int) {
        super.setupView(layout)

        // Both bars get the same listener; the tag set in initItems is what tells their events
        // apart.
        findViewById<AdjustItemView>(IdRes.item_vignette_range).seekBar.setOnSeekChangeListenerNew(this)
        findViewById<AdjustItemView>(IdRes.item_vignette_low).seekBar.setOnSeekChangeListenerNew(this)

    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

    }
    override fun initItems()
    {
        super.initItems()

        var item : AdjustItemView
        // The range bar and then the low bar are each reset, given min, max, default and step,
        // moved to the stored value, and tagged with their config.
        var filterconfig  = getAdjustConfig(FilterType.VIGNETTE_RANGE)
        item = findViewById<AdjustItemView>(IdRes.item_vignette_range)
        item.seekBar.reset()
        item.seekBar.setRange(filterconfig.minValue,
            filterconfig.maxValue,
            filterconfig.defaultValue,
            filterconfig.stepValue)
        item.seekBar.setValue(filterconfig.value)
        item.seekBar.tag = filterconfig

        filterconfig  = getAdjustConfig(FilterType.VIGNETTE_LOW)
        item = findViewById<AdjustItemView>(IdRes.item_vignette_low)
        item.seekBar.reset()
        item.seekBar.setRange(filterconfig.minValue,
            filterconfig.maxValue,
            filterconfig.defaultValue,
            filterconfig.stepValue)
        item.seekBar.setValue(filterconfig.value)
        item.seekBar.tag = filterconfig

    }
}

/*
 * Hosts the haze sliders, with red, green and blue on a colour tab and distance and slope on an
 * intensity tab, and forwards their values to the filter. setupView loads the haze layout, opens
 * the colour tab and hooks both tab buttons to updateButtonSelection. initItems passes the five
 * slider views to setupAdjustItem, which tags each bar with its AdjustConfig. The seek callbacks
 * read that tag to pick the filter type, calling applyFilter with false while the bar moves and
 * true when it stops.
 */
package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.zaltevan.activity.commonview.collageadjustview.view.AnimateButton

import unnamed.AdjustConfig
import unnamed.AnimationUtils
import unnamed.DensityUtil
import unnamed.FilterType
import unnamed.IdRes
import unnamed.LayoutRes

import galdevio.camera.com.commonlib.TwoLineSeekBar

class AdjustHazeFilterContainerView: AdjustFilterContainerBaseView
{
    /** 创建后陈设 */
    private fun onCreated()
    {
        setupView(LayoutRes.view_filter_container_haze)
    }

    constructor(context: Context,attrs: AttributeSet): super(context, attrs, 0) {
        onCreated()
    }

    // Both tab handlers ignore the clicked view and look the tab button up again by id.
    private fun onIntensityItemClick(view: View)
    {
        updateButtonSelection(findViewById<AnimateButton>(IdRes.intensityItemView))
    }
    private fun onColorItemClick(view: View)
    {
        updateButtonSelection(findViewById<AnimateButton>(IdRes.colorItemView))
    }
    override fun onSeekChange(seekBar: TwoLineSeekBar?, value: Float, ratio: Float)
    {
        super.onSeekChange(seekBar, value, ratio)
        // 打上滤镜信息
        val filterconfig  = seekBar?.tag
        // The filter type comes from the config tagged on this bar, so one handler serves all five
        // sliders; an untagged bar changes nothing.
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

        // The colour tab is the one opened first.
        updateButtonSelection(findViewById<AnimateButton>(IdRes.colorItemView))

        findViewById<AnimateButton>(IdRes.intensityItemView).setOnClickListener {
            this.onIntensityItemClick(it)
        }
        findViewById<AnimateButton>(IdRes.colorItemView).setOnClickListener {
            this.onColorItemClick(it)
        }

    }

    override fun initItems() {
        super.initItems()
        var item : AdjustItemView
        item = findViewById<AdjustItemView>(IdRes.redAdjustView)
        setupAdjustItem(item)

        item = findViewById<AdjustItemView>(IdRes.greenAdjustView)
        setupAdjustItem(item)

        item = findViewById<AdjustItemView>(IdRes.blueAdjustView)
        setupAdjustItem(item)

        item = findViewById<AdjustItemView>(IdRes.distanceAdjustView)
        setupAdjustItem(item)

        item = findViewById<AdjustItemView>(IdRes.slopeAdjustView)
        setupAdjustItem(item)
    }

    // Uses the same radio-pair logic as the HSV container: the colour tab shows layoutHColor and
    // the intensity tab shows layoutHintensity. The tab that was not passed is hidden and cleared,
    // and the argument is always selected at the end.
    fun updateButtonSelection(button: AnimateButton )
    {
        if(findViewById<AnimateButton>(IdRes.colorItemView) == button)
        {
            AnimationUtils.showView(findViewById<LinearLayout>(IdRes.layoutHColor))
        }
        else
        {
            AnimationUtils.hideView(findViewById<LinearLayout>(IdRes.layoutHColor))
            findViewById<AnimateButton>(IdRes.colorItemView).isSelected = false
        }
        if(findViewById<AnimateButton>(IdRes.intensityItemView) == button)
        {
            AnimationUtils.showView(findViewById<LinearLayout>(IdRes.layoutHintensity))
        }
        else
        {
            AnimationUtils.hideView(findViewById<LinearLayout>(IdRes.layoutHintensity))
            findViewById<AnimateButton>(IdRes.intensityItemView).isSelected = false
        }

        button.isSelected = true
    }
    fun  setupAdjustItem(item: AdjustItemView)
    {
        // A view matching none of the five ids keeps FILTER_NONE and an empty gradient.
        var filterid = FilterType.FILTER_NONE
        var gradientcolor = intArrayOf()

        // The colour channels get a two-stop gradient from transparent to the channel colour;
        // distance and slope leave the array empty.
        if(item == findViewById<AdjustItemView>(IdRes.redAdjustView)) {
            filterid = FilterType.HAZE_R
            gradientcolor = intArrayOf(Color.TRANSPARENT,
                Color.RED
            )
        }
        else if(item == findViewById<AdjustItemView>(IdRes.greenAdjustView)) {
            filterid = FilterType.HAZE_G
            gradientcolor = intArrayOf(Color.TRANSPARENT,
                Color.GREEN
            )
        }
        else if(item == findViewById<AdjustItemView>(IdRes.blueAdjustView)) {
            filterid = FilterType.HAZE_B
            gradientcolor = intArrayOf(Color.TRANSPARENT,
                Color.BLUE
            )
        }
        else if(item == findViewById<AdjustItemView>(IdRes.distanceAdjustView)) {
            filterid = FilterType.HAZE_DISTANCE
        }
        else if(item == findViewById<AdjustItemView>(IdRes.slopeAdjustView)) {
            filterid = FilterType.HAZE_SLOPE
        }


        // 横向需要减去item宽
        if(gradientcolor.size>0) {
            val width =
                DensityUtil.getDisplayMetrics(context as Activity).widthPixels -
                        DensityUtil.dip2px(context, 130f)
            item.seekBar.setGradient(width, gradientcolor, null)
            item.seekBar.setLineColor("#00000000")
        }

        // The listener goes on every bar, painted or not.
        item.seekBar.setOnSeekChangeListenerNew(this)

        var filterconfig = getAdjustConfig(filterid)
        if(filterconfig != null) {
            // With a config, the bar is reset, ranged by min, max, default and step, moved to the
            // stored value and tagged. Without one it is neither ranged nor tagged, so its moves
            // are skipped.
            item.seekBar.reset()
            item.seekBar.setRange(filterconfig.minValue,
                filterconfig.maxValue,
                filterconfig.defaultValue,
                filterconfig.stepValue)
            item.seekBar.setValue(filterconfig.value)
            item.seekBar.tag = filterconfig
        }
    }
}

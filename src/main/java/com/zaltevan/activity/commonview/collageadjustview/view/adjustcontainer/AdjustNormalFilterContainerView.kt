/*
 * Drives the single slider seekNormal for whichever filter type setCurrentFilterInfo last chose.
 * That method stores the type, attaches this container as the slider's listener, loads the type's
 * range and value when a config exists, and styles the line, thumb, base line and line width. Both
 * seek callbacks send the stored filterType to applyFilter, passing false during a drag and true
 * on release, without reading any tag.
 */
package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer

import android.content.Context
import android.util.AttributeSet

import com.zaltevan.activity.commonview.NormalTwoLineSeekBar

import unnamed.BackgroundRes
import unnamed.DensityUtil
import unnamed.FilterType
import unnamed.IdRes
import unnamed.LayoutRes

import galdevio.camera.com.commonlib.TwoLineSeekBar

class AdjustNormalFilterContainerView: AdjustFilterContainerBaseView
{
    // Stays FILTER_NONE until setCurrentFilterInfo runs, and the slider has no listener from this
    // class before then.
    var filterType: FilterType = FilterType.FILTER_NONE
    /** 创建后陈设 */
    private fun onCreated()
    {
        setupView(LayoutRes.view_filter_container_normal)
    }

    constructor(context: Context,attrs: AttributeSet): super(context, attrs, 0) {
        onCreated()
    }

    override fun onSeekChange(seekBar: TwoLineSeekBar?, value: Float, ratio: Float)
    {
        super.onSeekChange(seekBar, value, ratio)
                // 打上滤镜信息
        applyFilter(filterType, value, false)
    }
    override fun onSeekStop(seekBar: TwoLineSeekBar?, value: Float, ratio: Float)
    {
        super.onSeekStop(seekBar, value, ratio)
        // 打上滤镜信息
        applyFilter(filterType, value, true)
    }

    override fun setupView(layout: Int) {
        super.setupView(layout)
    }
    // Calling this again for another type resets the slider and registers the same listener again.
    // If no config exists, the type is still switched but the range and value are left as they
    // were.
    fun setCurrentFilterInfo( filtertype: FilterType)
    {
        filterType = filtertype

        findViewById<NormalTwoLineSeekBar>(IdRes.seekNormal).setOnSeekChangeListenerNew(this)

        var filterconfig = getAdjustConfig(filtertype)
        if(filterconfig != null) {
            findViewById<NormalTwoLineSeekBar>(IdRes.seekNormal).reset()
            findViewById<NormalTwoLineSeekBar>(IdRes.seekNormal).setRange(filterconfig.minValue,
                filterconfig.maxValue,
                filterconfig.defaultValue,
                filterconfig.stepValue)
            findViewById<NormalTwoLineSeekBar>(IdRes.seekNormal).setValue(filterconfig.value)
        }

        // 线颜色
        findViewById<NormalTwoLineSeekBar>(IdRes.seekNormal).setLineColor(resources.getColor(BackgroundRes.adjustSeekbarLine))
        findViewById<NormalTwoLineSeekBar>(IdRes.seekNormal).setThumbColor(resources.getColor(BackgroundRes.adjustSeekbarLine))
        findViewById<NormalTwoLineSeekBar>(IdRes.seekNormal).setBaseLineColor(resources.getColor(BackgroundRes.adjustSeekbarBaseLine))
        // 线的宽度
        findViewById<NormalTwoLineSeekBar>(IdRes.seekNormal).setLineWidth(DensityUtil.dip2px(getContext(), 3f))
    }

}

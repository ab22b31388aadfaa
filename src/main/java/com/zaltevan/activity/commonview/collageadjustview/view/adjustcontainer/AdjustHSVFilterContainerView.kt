/*
 * Hosts six colour sliders on two tabs, red/green/blue and cyan/magenta/yellow, and turns their
 * movement into filter updates. Construction loads the HSV layout through setupView, which opens
 * the RGB tab and routes both tab buttons to updateButtonSelection. initItems hands each slider
 * view to setupAdjustItem, which paints its gradient, makes this container its listener and tags
 * it with the AdjustConfig for its filter type. The seek callbacks read that tag back to choose
 * what applyFilter changes.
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

class AdjustHSVFilterContainerView: AdjustFilterContainerBaseView
{
    /** 创建后陈设 */
    private fun onCreated()
    {
        setupView(LayoutRes.view_filter_container_hsv)
    }

    // Only this two-argument constructor exists, so the view is meant to be inflated from XML; 0
    // is passed up as the default style.
    constructor(context: Context,attrs: AttributeSet): super(context, attrs, 0) {
        onCreated()
    }

    // The clicked view is not used; the RGB button is looked up again by id and made the selected
    // tab.
    private fun onRgbItemClick(view: View)
    {
        updateButtonSelection(findViewById<AnimateButton>(IdRes.rgbItemView))
    }
    private fun onCmyItemClick(view: View)
    {
        updateButtonSelection(findViewById<AnimateButton>(IdRes.cmyItemView))
    }
    override fun onSeekChange(seekBar: TwoLineSeekBar?, value: Float, ratio: Float)
    {
        super.onSeekChange(seekBar, value, ratio)
        // 打上滤镜信息
        val filterconfig  = seekBar?.tag
        // A bar with no AdjustConfig tag, because no config was found for it, is ignored. Only
        // value is applied, with false while dragging and true on release.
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

        // The RGB tab starts selected, so its panel is shown and the CMY panel hidden before any
        // click.
        updateButtonSelection(findViewById<AnimateButton>(IdRes.rgbItemView))

        findViewById<AnimateButton>(IdRes.rgbItemView).setOnClickListener {
            this.onRgbItemClick(it)
        }
        findViewById<AnimateButton>(IdRes.cmyItemView).setOnClickListener {
            this.onCmyItemClick(it)
        }

    }

    override fun initItems() {
        super.initItems()
        // The order of these six calls does not matter, because setupAdjustItem matches each view
        // by identity rather than by position.
        var item : AdjustItemView
        item = findViewById<AdjustItemView>(IdRes.redAdjustView)
        setupAdjustItem(item)

        item = findViewById<AdjustItemView>(IdRes.greenAdjustView)
        setupAdjustItem(item)

        item = findViewById<AdjustItemView>(IdRes.blueAdjustView)
        setupAdjustItem(item)

        item = findViewById<AdjustItemView>(IdRes.cyanAdjustView)
        setupAdjustItem(item)

        item = findViewById<AdjustItemView>(IdRes.magentaAdjustView)
        setupAdjustItem(item)

        item = findViewById<AdjustItemView>(IdRes.yellowAdjustView)
        setupAdjustItem(item)
    }

    // Treats the two tab buttons as a radio pair: a button equal to the argument has its panel
    // shown, the other has its panel hidden and its selection cleared, and the argument is
    // selected last. Example: passing the CMY button hides layoutItemRgb, deselects RGB, shows
    // layoutItemCmy and selects CMY. An argument that is neither tab leaves both panels hidden and
    // both tabs deselected.
    fun updateButtonSelection(button: AnimateButton )
    {
        if(findViewById<AnimateButton>(IdRes.rgbItemView) == button)
        {
            AnimationUtils.showView(findViewById<LinearLayout>(IdRes.layoutItemRgb))
        }
        else
        {
            AnimationUtils.hideView(findViewById<LinearLayout>(IdRes.layoutItemRgb))
            findViewById<AnimateButton>(IdRes.rgbItemView).isSelected = false
        }
        if(findViewById<AnimateButton>(IdRes.cmyItemView) == button)
        {
            AnimationUtils.showView(findViewById<LinearLayout>(IdRes.layoutItemCmy))
        }
        else
        {
            AnimationUtils.hideView(findViewById<LinearLayout>(IdRes.layoutItemCmy))
            findViewById<AnimateButton>(IdRes.cmyItemView).isSelected = false
        }

        button.isSelected = true
    }
    fun  setupAdjustItem(item: AdjustItemView)
    {
        var filterid = FilterType.FILTER_NONE
        var gradientcolor = intArrayOf()

        // Each branch pairs a slider with its HSV filter type and a three-stop gradient running
        // from light grey through white to the channel's own colour; a view matching no branch
        // keeps FILTER_NONE and an empty colour array.
        if(item == findViewById<AdjustItemView>(IdRes.redAdjustView)) {
        filterid = FilterType.HSV_RED
        gradientcolor = intArrayOf(Color.parseColor("#e8e8e8"),Color.WHITE,
            Color.RED
        )
        }
        else if(item == findViewById<AdjustItemView>(IdRes.greenAdjustView)) {
            filterid = FilterType.HSV_GREEN
            gradientcolor = intArrayOf(Color.parseColor("#e8e8e8"),Color.WHITE,
                Color.GREEN
            )
        }
        else if(item == findViewById<AdjustItemView>(IdRes.blueAdjustView)) {
            filterid = FilterType.HSV_BLUE
            gradientcolor = intArrayOf(Color.parseColor("#e8e8e8"),Color.WHITE,
                Color.BLUE
            )
        }
        else if(item == findViewById<AdjustItemView>(IdRes.cyanAdjustView)) {
            filterid = FilterType.HSV_CYAN
            gradientcolor = intArrayOf(Color.parseColor("#e8e8e8"),Color.WHITE,
                Color.CYAN
            )
        }
        else if(item == findViewById<AdjustItemView>(IdRes.yellowAdjustView)) {
            filterid = FilterType.HSV_YELLOW
            gradientcolor = intArrayOf(Color.parseColor("#e8e8e8"),Color.WHITE,
                Color.YELLOW
            )
        }
        else if(item == findViewById<AdjustItemView>(IdRes.magentaAdjustView)) {
            filterid = FilterType.HSV_MEGENTA
            gradientcolor = intArrayOf(Color.parseColor("#e8e8e8"),Color.WHITE,
                Color.MAGENTA
            )
        }

        // 横向需要减去item宽
        val width =
            DensityUtil.getDisplayMetrics(context as Activity).widthPixels -
                    DensityUtil.dip2px(context, 140f)
        // The width is the display width in pixels less 140 dp; for example, a 1080-pixel display
        // on which 140 dp comes to 420 px gives a 660-pixel gradient. The cast needs the view's
        // context to be an Activity, or it throws ClassCastException.
        item.seekBar.setGradient(width, gradientcolor, null)
        item.seekBar.setLineColor("#00000000")
        // Registered before the config lookup, so every slider reports to this container whether
        // or not it ends up tagged.
        item.seekBar.setOnSeekChangeListenerNew(this)

        var filterconfig = getAdjustConfig(filterid)
        if(filterconfig != null) {
            // The order is reset, then range by min, max, default and step, then the stored
            // current value, and the config is attached as the tag last; a null config leaves the
            // bar's range and tag untouched.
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

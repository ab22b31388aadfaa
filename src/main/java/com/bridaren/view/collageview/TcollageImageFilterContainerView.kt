/*
 * Implements a collage filter panel as a custom ConstraintLayout, with a row of category titles,
 * several horizontal filter lists, a row of adjust buttons, ten adjust sub-panels and one shared
 * seek bar. Choosing a title runs onTitleSelected and then showListForType, which shows one list
 * and hides the others. Tapping a list item calls back into onFilterSelected, which checks the
 * item's lock, forwards it to the FilterDelegate and then runs applyFilterChange to write it into
 * the group filters and resync the seek bar. Every write goes to the delegate's pinkGroupFilter
 * when that is non-null, otherwise to each entry of pinkGroupFilteList, and is usually followed by
 * requestRender. Until setListener supplies a delegate, filterListener is null and most actions do
 * nothing.
 */
package com.bridaren.view.collageview

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer.AdjustColorBalanceFilterContainerView
import com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer.AdjustColorMulFilterContainerView
import com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer.AdjustColorlevelGammaFilterContainerView
import com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer.AdjustHSLFilterContainerView
import com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer.AdjustHSVFilterContainerView
import com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer.AdjustHazeFilterContainerView
import com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer.AdjustNormalFilterContainerView
import com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer.AdjustShadowHighlightFilterContainerView
import com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer.AdjustVignetteFilterContainerView
import com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer.AdjustWhitebalanceFilterContainerView
import com.piclayout.comlib.view.NewImageTextButton

import java.text.DecimalFormat
import java.util.Locale

import unnamed.AdjustConfig
import unnamed.AdjustFilter
import unnamed.AnimationUtils
import unnamed.BaseFilterInfo
import unnamed.ColorFilter
import unnamed.DustFilter
import unnamed.ErrorLogger
import unnamed.FilterConfig
import unnamed.FilterGroup
import unnamed.FilterType
import unnamed.FilterItemFactory
import unnamed.FilterAdapter
import unnamed.FilterDelegate
import unnamed.FilterListener
import unnamed.FilterItemAnimator
import unnamed.GradientFilter
import unnamed.InstagramFilter
import unnamed.LightLeakFilter
import unnamed.LockType
import unnamed.LookupFilter
import unnamed.R
import unnamed.RenderEngine
import unnamed.RewardAdPopupManager
import unnamed.ThreeDFilter
import unnamed.TitleAdapter
import unnamed.UnlockManager
import unnamed.ViewAnimator
import unnamed.BitmapUtils

import galdevio.camera.com.commonlib.CenterLinearManager
import galdevio.camera.com.commonlib.TwoLineSeekBar
import galdevio.camera.com.commonlib.view.HelvaTextView
import galdevio.camera.com.commonlib.view.TypeBtnRecylerView

/**
 * Acts as the FilterListener for every FilterAdapter it creates (onFilterSelected,
 * setCurSliderState) and as the title listener for TitleAdapter (onTitleSelected), so list and
 * title taps all come back into this view.
 */
class TcollageImageFilterContainerView : ConstraintLayout, FilterListener, TitleAdapter.OnTitleSelectedListener {
    /**
     * Each list adapter is created only once, guarded by a null check in its setup method, so
     * running a setup again reuses the existing adapter and its items.
     */
    private var lookupAdapter: FilterAdapter? = null
    private var lightLeakAdapter: FilterAdapter? = null
    private var grainAdapter: FilterAdapter? = null
    private var threeDAdapter: FilterAdapter? = null
    private var gradientAdapter: FilterAdapter? = null
    /**
     * Delegate that owns the filters being edited (pinkGroupFilter or pinkGroupFilteList) and
     * handles rendering, tip text and closing; it is null until setListener is called.
     */
    private var filterListener: FilterDelegate? = null
    /**
     * Last item passed to onFilterSelected, stored before the lock check, and the only input
     * applyFilterChange dispatches on.
     */
    private var filterInfo: BaseFilterInfo? = null
    var titleAdapter: TitleAdapter? = null
    /**
     * Header text for the adjust_text label; showListForType sets it for each list type,
     * showFilterAdjustPanel takes it from the tapped button's label, and setCurSliderState shows
     * it again.
     */
    var adjustnamestr = ""
    /**
     * Assigned only together with currentFilterType in the AdjustFilter branch of
     * applyFilterChange.
     */
    var pendingFilterType = FilterType.FILTER_NONE
    /**
     * Parameter type that the seek bar reads through syncSeekBar and writes through
     * setFilterValue; showListForType and the AdjustFilter branch change it.
     */
    var currentFilterType: FilterType = pendingFilterType
    /**
     * Index of the selected title. Its start value of -1 matches no real index, so the first
     * selectTitle call always fires onTitleSelected, even for index 0.
     */
    var currentpos = -1

    /**
     * The view that opened the panel.
     */
    var clickItemView: View? = null

    /**
     * The context is asserted non-null, so a null context throws a NullPointerException here; both
     * constructors build the whole panel through initViews.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initViews()
    }

    /**
     * Same as the two-argument constructor but with no attributes, for creation from code.
     */
    constructor(context: Context?) : super(context!!) {
        initViews()
    }

    /**
     * Picks one representative filter for reading labels and settings: the single pinkGroupFilter
     * if present, otherwise the first list entry, otherwise null (and null when there is no
     * delegate). With a list of three filters it returns index 0, so button labels always come
     * from the first entry even though the next-type buttons change all three.
     */
    fun getGaldevioGroupFilter(): FilterConfig? {
        val listener = filterListener ?: return null
        if (listener.pinkGroupFilter != null) {
            return listener.pinkGroupFilter
        } else if (listener.pinkGroupFilteList != null && listener.pinkGroupFilteList!!.size > 0) {
            return listener.pinkGroupFilteList!![0]
        }
        return null
    }

    /**
     * Sets up the light-leak TypeBtnRecylerView: its inner recyclerView gets a horizontal
     * CenterLinearManager and the light-leak adapter, and its typeButton cycles light-leak types
     * through onLightLeakNextClick.
     */
    private fun setupLightLeakList() {
        val layoutManager = CenterLinearManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<TypeBtnRecylerView>(R.id.lightleak_list).recyclerView.run {
            this.layoutManager = layoutManager
            if (lightLeakAdapter == null) {
                lightLeakAdapter = FilterAdapter(FilterItemFactory.create(FilterType.LightLeak), true)
            }
            lightLeakAdapter?.setFilterListener(this@TcollageImageFilterContainerView)
            this.adapter = lightLeakAdapter
            // The explicit outer receiver is needed here: inside run, an unqualified findViewById
            // would resolve to the RecyclerView's own findViewById and search only its children.
            this@TcollageImageFilterContainerView.findViewById<TypeBtnRecylerView>(R.id.lightleak_list).typeButton.setOnClickListener(this@TcollageImageFilterContainerView::onLightLeakNextClick)
            this.itemAnimator = FilterItemAnimator()
        }
    }

    /**
     * Sets up the gradient list the same way as the light-leak list; the type button cycles
     * gradient types through onGradientNextClick.
     */
    private fun setupGradientList() {
        findViewById<TypeBtnRecylerView>(R.id.gradient_list).typeButton.setOnClickListener(this::onGradientNextClick)
        val layoutManager = CenterLinearManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<TypeBtnRecylerView>(R.id.gradient_list).recyclerView.run {
            this.layoutManager = layoutManager

            if (gradientAdapter == null) {
                gradientAdapter = FilterAdapter(FilterItemFactory.create(FilterType.Gradient), true)
            }
            gradientAdapter?.setFilterListener(this@TcollageImageFilterContainerView)
            this.adapter = gradientAdapter
            this.itemAnimator = FilterItemAnimator()
        }
        // When this runs from the constructor, filterListener is still null, so the label is set
        // to null here; refreshGroupTexts and onGradientNextClick later fill it from the group
        // filter.
        findViewById<TypeBtnRecylerView>(R.id.gradient_list).typeButton.text = getGaldevioGroupFilter()?.getGradientTypeName()?.uppercase(Locale.getDefault())
    }

    /**
     * grain_list is a plain RecyclerView with no type button, so only the layout manager, adapter,
     * listener and animator are set.
     */
    private fun setupGrainList() {
        val layoutManager = CenterLinearManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.grain_list).run {
            this.layoutManager = layoutManager
            if (grainAdapter == null) {
                grainAdapter = FilterAdapter(FilterItemFactory.create(FilterType.Grain), true)
            }
            grainAdapter?.setFilterListener(this@TcollageImageFilterContainerView)
            this.adapter = grainAdapter
            this.itemAnimator = FilterItemAnimator()
        }
    }

    /**
     * The 3D list is the only adapter built with false as its second argument and given a preview
     * bitmap up front; it also gets no item animator.
     */
    private fun setupThreeDList() {
        val layoutManager = CenterLinearManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.threed_list).run {
            this.layoutManager = layoutManager
            if (threeDAdapter == null) {
                threeDAdapter = FilterAdapter(FilterItemFactory.create(FilterType.ThreeD_Effect), false)
            }
            // The bundled toolbar drawable is decoded on every call and serves as the preview
            // source until setRenderBmp supplies a thumbnail of the real image.
            val previewBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.galdevio_toolbar_lastimg_filterlist)
            threeDAdapter?.setRenderBitmap(previewBitmap)
            threeDAdapter?.setFilterListener(this@TcollageImageFilterContainerView)
            this.adapter = threeDAdapter
        }
    }

    /**
     * The order here sets the title positions 0 to 5. onTitleSelected maps a title back to a
     * FilterType by comparing these same resource strings, so any title added here also needs a
     * branch there. For example, position 4 is the DUST string, which maps to FilterType.Grain.
     */
    private fun setupTitleList() {
        val titles = ArrayList<String>()
        titles.add(resources.getString(R.string.filter_new))
        titles.add(resources.getString(R.string.collageadjust))
        titles.add(resources.getString(R.string.LIGHT_LEAK))
        titles.add(resources.getString(R.string.THREE_D))
        titles.add(resources.getString(R.string.DUST))
        titles.add(resources.getString(R.string.GRADIENT))
        val layoutManager = CenterLinearManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.filter_title_btn).run {
            this.layoutManager = layoutManager
            // A new TitleAdapter replaces any earlier one on each call, and selectTitle searches
            // its data list.
            titleAdapter = TitleAdapter(titles)
            titleAdapter!!.setOnTitleSelectedListener(this@TcollageImageFilterContainerView)
            this.adapter = titleAdapter
            this.itemAnimator = FilterItemAnimator()
        }
    }

    /**
     * The lookup list is the default filter list. It is also the only list adapter, along with the
     * 3D one, that setRenderBmp updates with a thumbnail.
     */
    private fun setupLookupList() {
        val layoutManager = CenterLinearManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.lookup_list).run {
            this.layoutManager = layoutManager
            if (lookupAdapter == null) {
                lookupAdapter = FilterAdapter(FilterItemFactory.create(FilterType.FILTER_LOOKUP), true)
            }
            lookupAdapter?.setFilterListener(this@TcollageImageFilterContainerView)
            this.adapter = lookupAdapter
            this.itemAnimator = FilterItemAnimator()
        }
    }

    /**
     * Each button goes to a one-line handler at the end of the class that calls
     * showFilterAdjustPanel with a fixed FilterType.
     */
    private fun setupAdjustButtons() {
        findViewById<NewImageTextButton>(R.id.contrast_btn).setOnClickListener(this::onContrastClick)
        findViewById<NewImageTextButton>(R.id.brightness_btn).setOnClickListener(this::onBrightnessClick)
        findViewById<NewImageTextButton>(R.id.exposure_btn).setOnClickListener(this::onExposureClick)
        findViewById<NewImageTextButton>(R.id.sharpen_btn).setOnClickListener(this::onSharpenClick)
        findViewById<NewImageTextButton>(R.id.vignette_btn).setOnClickListener(this::onVignetteClick)
        findViewById<NewImageTextButton>(R.id.hsl_btn).setOnClickListener(this::onHslClick)
        findViewById<NewImageTextButton>(R.id.hsv_btn).setOnClickListener(this::onHsvClick)
        findViewById<NewImageTextButton>(R.id.shadowhighlight_btn).setOnClickListener(this::onShadowHighlightClick)
        findViewById<NewImageTextButton>(R.id.balance_btn).setOnClickListener(this::onColorBalanceClick)
        findViewById<NewImageTextButton>(R.id.haze_btn).setOnClickListener(this::onHazeClick)
        findViewById<NewImageTextButton>(R.id.adjust_colorm_btn).setOnClickListener(this::onColorMulClick)
        findViewById<NewImageTextButton>(R.id.whitebalance_btn).setOnClickListener(this::onWhiteBalanceClick)
    }

    /**
     * Inflation must run first, because every setup method that follows looks up children of the
     * inflated layout; attachToRoot true adds that layout directly under this view.
     */
    private fun initViews() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.upinkview_collage_imageeditfilter_layout_listcontainer, this, true)

        setupLookupList()
        setupAdjustButtons()
        setupLightLeakList()
        setupGradientList()
        setupGrainList()
        setupThreeDList()
        setupTitleList()
        findViewById<ImageButton>(R.id.back_btn).setOnClickListener(this::onBackClick)

        // SeekBar → 현재 선택 필터에 실시간 값 반영
        findViewById<TwoLineSeekBar>(R.id.filterSeekBar2).setOnSeekChangeListener(object : TwoLineSeekBar.OnSeekChangeListener {
            override fun onSeekStopped(value: Float, ratio: Float) {
                if (filterListener?.pinkGroupFilter != null) {
                    filterListener?.pinkGroupFilter?.setFilterValue(value, currentFilterType)
                } else if (filterListener?.pinkGroupFilteList != null && filterListener!!.pinkGroupFilteList!!.size > 0) {
                    for (p in filterListener!!.pinkGroupFilteList!!) {
                        p.setFilterValue(value, currentFilterType)
                    }
                }
                val str = DecimalFormat("##0.00").format(value)
                filterListener?.showTipText(str, false)
                filterListener?.requestRender(true)
            }

            override fun onSeekChanged(value: Float, ratio: Float) {
                if (filterListener?.pinkGroupFilter != null) {
                    filterListener?.pinkGroupFilter?.setFilterValue(value, currentFilterType)
                } else if (filterListener?.pinkGroupFilteList != null && filterListener!!.pinkGroupFilteList!!.size > 0) {
                    for (p in filterListener!!.pinkGroupFilteList!!) {
                        p.setFilterValue(value, currentFilterType)
                    }
                }
                val str = DecimalFormat("##0.00").format(value)
                filterListener?.showTipText(str, true)
            }

            override fun onSeekStarted() {
            }
        })
    }

    /**
     * Back works in two levels: the first press closes an open adjust or slider panel, and only
     * when neither was open does it ask the delegate to close the whole filter view.
     */
    private fun onBackClick(v: View) {
        if (!hidePanels() && filterListener != null) {
            filterListener?.closeFilterView()
        }
    }

    /**
     * Shows the sub-panel for one adjust type. The matching container is made visible and brought
     * to front, and every other container is set to GONE. The normal container serves six simple
     * types and is told the exact type through setCurrentFilterInfo, while the dedicated
     * containers refresh through updateFilterInfo. For example, CONTRAST shows only the normal
     * container, and HSL hides the normal one and shows only the HSL one.
     */
    fun showFilterAdjustPanel(type: FilterType, itemview: View) {
        if (type != FilterType.EXPOSURE
            && type != FilterType.BRIGHTNESS
            && type != FilterType.HUE
            && type != FilterType.BLUR
            && type != FilterType.SHARPEN
            && type != FilterType.CONTRAST) {
            findViewById<AdjustNormalFilterContainerView>(R.id.adjust_normal_container).setVisibility(GONE)
        } else {
            findViewById<AdjustNormalFilterContainerView>(R.id.adjust_normal_container).setVisibility(VISIBLE)
            findViewById<AdjustNormalFilterContainerView>(R.id.adjust_normal_container).bringToFront()
            findViewById<AdjustNormalFilterContainerView>(R.id.adjust_normal_container).setCurrentFilterInfo(type)
        }
        if (type == FilterType.VIGNETTE) {
            findViewById<AdjustVignetteFilterContainerView>(R.id.adjust_vignette_container).setVisibility(VISIBLE)
            findViewById<AdjustVignetteFilterContainerView>(R.id.adjust_vignette_container).bringToFront()
            findViewById<AdjustVignetteFilterContainerView>(R.id.adjust_vignette_container).updateFilterInfo()
        } else {
            findViewById<AdjustVignetteFilterContainerView>(R.id.adjust_vignette_container).setVisibility(GONE)
        }
        if (type == FilterType.COLORLEVEL) {
            findViewById<AdjustColorlevelGammaFilterContainerView>(R.id.adjust_colorlevel_container).setVisibility(VISIBLE)
            findViewById<AdjustColorlevelGammaFilterContainerView>(R.id.adjust_colorlevel_container).bringToFront()
            findViewById<AdjustColorlevelGammaFilterContainerView>(R.id.adjust_colorlevel_container).updateFilterInfo()
        } else {
            findViewById<AdjustColorlevelGammaFilterContainerView>(R.id.adjust_colorlevel_container).setVisibility(GONE)
        }
        if (type == FilterType.COLORBALANCE) {
            findViewById<AdjustColorBalanceFilterContainerView>(R.id.adjust_balance_container).setVisibility(VISIBLE)
            findViewById<AdjustColorBalanceFilterContainerView>(R.id.adjust_balance_container).bringToFront()
            findViewById<AdjustColorBalanceFilterContainerView>(R.id.adjust_balance_container).updateFilterInfo()
        } else {
            findViewById<AdjustColorBalanceFilterContainerView>(R.id.adjust_balance_container).setVisibility(GONE)
        }
        if (type == FilterType.WHITEBALNACE) {
            findViewById<AdjustWhitebalanceFilterContainerView>(R.id.adjust_whitebalance_container).setVisibility(VISIBLE)
            findViewById<AdjustWhitebalanceFilterContainerView>(R.id.adjust_whitebalance_container).bringToFront()
            findViewById<AdjustWhitebalanceFilterContainerView>(R.id.adjust_whitebalance_container).updateFilterInfo()
        } else {
            findViewById<AdjustWhitebalanceFilterContainerView>(R.id.adjust_whitebalance_container).setVisibility(GONE)
        }
        if (type == FilterType.COLORLEVEL) {
            findViewById<AdjustColorlevelGammaFilterContainerView>(R.id.adjust_colorlevel_container).setVisibility(VISIBLE)
            findViewById<AdjustColorlevelGammaFilterContainerView>(R.id.adjust_colorlevel_container).bringToFront()
            findViewById<AdjustColorlevelGammaFilterContainerView>(R.id.adjust_colorlevel_container).updateFilterInfo()
        } else {
            findViewById<AdjustColorlevelGammaFilterContainerView>(R.id.adjust_colorlevel_container).setVisibility(GONE)
        }
        if (type == FilterType.COLORM) {
            findViewById<AdjustColorMulFilterContainerView>(R.id.adjust_colorm_container).setVisibility(VISIBLE)
            findViewById<AdjustColorMulFilterContainerView>(R.id.adjust_colorm_container).bringToFront()
            findViewById<AdjustColorMulFilterContainerView>(R.id.adjust_colorm_container).updateFilterInfo()
        } else {
            findViewById<AdjustColorMulFilterContainerView>(R.id.adjust_colorm_container).setVisibility(GONE)
        }
        if (type == FilterType.HSL) {
            findViewById<AdjustHSLFilterContainerView>(R.id.adjust_hsl_container).setVisibility(VISIBLE)
            findViewById<AdjustHSLFilterContainerView>(R.id.adjust_hsl_container).bringToFront()
            findViewById<AdjustHSLFilterContainerView>(R.id.adjust_hsl_container).updateFilterInfo()
        } else {
            findViewById<AdjustHSLFilterContainerView>(R.id.adjust_hsl_container).setVisibility(GONE)
        }
        if (type == FilterType.HSV) {
            findViewById<AdjustHSVFilterContainerView>(R.id.adjust_hsv_container).setVisibility(VISIBLE)
            findViewById<AdjustHSVFilterContainerView>(R.id.adjust_hsv_container).bringToFront()
            findViewById<AdjustHSVFilterContainerView>(R.id.adjust_hsv_container).updateFilterInfo()
        } else {
            findViewById<AdjustHSVFilterContainerView>(R.id.adjust_hsv_container).setVisibility(GONE)
        }
        if (type == FilterType.Shadowhighlight) {
            findViewById<AdjustShadowHighlightFilterContainerView>(R.id.adjust_shadowhighlight_container).setVisibility(VISIBLE)
            findViewById<AdjustShadowHighlightFilterContainerView>(R.id.adjust_shadowhighlight_container).bringToFront()
            findViewById<AdjustShadowHighlightFilterContainerView>(R.id.adjust_shadowhighlight_container).updateFilterInfo()
        } else {
            findViewById<AdjustShadowHighlightFilterContainerView>(R.id.adjust_shadowhighlight_container).setVisibility(GONE)
        }
        if (type == FilterType.HAZE) {
            findViewById<AdjustHazeFilterContainerView>(R.id.adjust_haze_container).setVisibility(VISIBLE)
            findViewById<AdjustHazeFilterContainerView>(R.id.adjust_haze_container).bringToFront()
            findViewById<AdjustHazeFilterContainerView>(R.id.adjust_haze_container).updateFilterInfo()
        } else {
            findViewById<AdjustHazeFilterContainerView>(R.id.adjust_haze_container).setVisibility(GONE)
        }

        // The header text comes from the tapped button's label. For any other view, adjustnamestr
        // keeps its previous value.
        if (itemview is NewImageTextButton) {
            adjustnamestr = itemview.getTextView().getText().toString()
        }
        setAdjustTitle(true, adjustnamestr)
        clickItemView = itemview
        // Brought to front so the panel draws above the lists that showListForType may have
        // brought forward earlier.
        findViewById<FrameLayout>(R.id.filter_onclick_container).bringToFront()
        // The panel fades in; hidePanels later fades it back out and hides it.
        ViewAnimator.animate(findViewById<FrameLayout>(R.id.filter_onclick_container).apply { visibility = VISIBLE }).alpha(0f, 1f).setDuration(300).start()
    }

    /**
     * Sets currentFilterType first, then shows the one view matching the type and sets every other
     * view to GONE. A type that matches none hides all seven. List types also set the header text,
     * for example Grain shows grain_list with the DUST string, but ADJUST leaves adjustnamestr
     * unchanged.
     */
    fun showListForType(type: FilterType) {
        currentFilterType = type
        if (type == FilterType.FILTER_LOOKUP) {
            adjustnamestr = resources.getString(R.string.filter_new)
            findViewById<RecyclerView>(R.id.lookup_list).setVisibility(VISIBLE)
            findViewById<RecyclerView>(R.id.lookup_list).bringToFront()
        } else {
            findViewById<RecyclerView>(R.id.lookup_list).setVisibility(GONE)
        }
        if (type == FilterType.LightLeak) {
            adjustnamestr = resources.getString(R.string.LIGHT_LEAK)
            findViewById<TypeBtnRecylerView>(R.id.lightleak_list).setVisibility(VISIBLE)
            findViewById<TypeBtnRecylerView>(R.id.lightleak_list).bringToFront()
        } else {
            findViewById<TypeBtnRecylerView>(R.id.lightleak_list).setVisibility(GONE)
        }
        if (type == FilterType.Grain) {
            adjustnamestr = resources.getString(R.string.DUST)
            findViewById<RecyclerView>(R.id.grain_list).setVisibility(VISIBLE)
            findViewById<RecyclerView>(R.id.grain_list).bringToFront()
        } else {
            findViewById<RecyclerView>(R.id.grain_list).setVisibility(GONE)
        }
        if (type == FilterType.ThreeD_Effect) {
            adjustnamestr = resources.getString(R.string.THREE_D)
            findViewById<RecyclerView>(R.id.threed_list).setVisibility(VISIBLE)
            findViewById<RecyclerView>(R.id.threed_list).bringToFront()
        } else {
            findViewById<RecyclerView>(R.id.threed_list).setVisibility(GONE)
        }
        if (type == FilterType.Gradient) {
            adjustnamestr = resources.getString(R.string.GRADIENT)
            findViewById<TypeBtnRecylerView>(R.id.gradient_list).setVisibility(VISIBLE)
            findViewById<TypeBtnRecylerView>(R.id.gradient_list).bringToFront()
        } else {
            findViewById<TypeBtnRecylerView>(R.id.gradient_list).setVisibility(GONE)
        }
        if (type == FilterType.MASKILTER) {
            adjustnamestr = resources.getString(R.string.LOMO_MASK)
            findViewById<TypeBtnRecylerView>(R.id.mask_list).setVisibility(VISIBLE)
            findViewById<TypeBtnRecylerView>(R.id.mask_list).bringToFront()
        } else {
            findViewById<TypeBtnRecylerView>(R.id.mask_list).setVisibility(GONE)
        }
        if (type == FilterType.ADJUST) {
            findViewById<HorizontalScrollView>(R.id.filter_adjust_list).setVisibility(VISIBLE)
            findViewById<HorizontalScrollView>(R.id.filter_adjust_list).bringToFront()
        } else {
            findViewById<HorizontalScrollView>(R.id.filter_adjust_list).setVisibility(GONE)
        }
    }

    /**
     * Scrolls the owning list to the tapped position. Color, Instagram and Adjust items trigger no
     * scroll.
     */
    override fun onFilterSelected(group: FilterGroup?, filter: BaseFilterInfo, pos: Int) {
        filterInfo = filter
        if (filter is LightLeakFilter) {
            findViewById<TypeBtnRecylerView>(R.id.lightleak_list).recyclerView.smoothScrollToPosition(pos)
        } else if (filter is DustFilter) {
            findViewById<RecyclerView>(R.id.grain_list).smoothScrollToPosition(pos)
        } else if (filter is ThreeDFilter) {
            findViewById<RecyclerView>(R.id.threed_list).smoothScrollToPosition(pos)
        } else if (filter is LookupFilter) {
            findViewById<RecyclerView>(R.id.lookup_list).smoothScrollToPosition(pos)
        } else if (filter is GradientFilter) {
            findViewById<TypeBtnRecylerView>(R.id.gradient_list).recyclerView.smoothScrollToPosition(pos)
        }

        // Because && binds tighter than ||, loading goes ahead when lockType is USE, or when it is
        // LOCK_WATCHADVIDEO and either the group key or the filter key is unlocked. Every other
        // case goes to the else branch.
        if (filter.lockType == LockType.USE || filter.lockType == LockType.LOCK_WATCHADVIDEO && (UnlockManager.isItemUnlocked(context, group?.getUnlockKey()) || UnlockManager.isItemUnlocked(context, filter.getUnlockKey()))) {
            // allow loading
        } else {
            // When the popup is shown, the method returns before the delegate or applyFilterChange
            // run. If showing it throws, for example a ClassCastException when the context is not
            // an Activity, the error is logged and execution continues to load the filter.
            try {
                RewardAdPopupManager.getInstance().showTipIfNeeded(context as Activity, group)
                return
            } catch (e: Throwable) {
                ErrorLogger.log(e)
            }
        }

        // The delegate is told first, and then applyFilterChange writes the stored filterInfo into
        // the group filters and resyncs the seek bar.
        filterListener?.onFilterSelected(filterInfo)
        applyFilterChange()
    }

    /**
     * Finds the title by exact string match with a linear search. If nothing matches, index stays
     * 0 and the first tab is chosen. onTitleSelected fires only when the index differs from
     * currentpos. For example, with currentpos at -1 and the DUST title found at index 4,
     * currentpos becomes 4 and the Grain list is shown. Group texts are refreshed in every case.
     */
    fun selectTitle(title: String) {
        if (titleAdapter != null) {
            val itemCount = titleAdapter!!.itemCount
            var index = 0
            for (pos in 0 until itemCount) {
                if (titleAdapter!!.getDataList()[pos] == title) {
                    index = pos
                    break
                }
            }
            if (currentpos != index) {
                currentpos = index
                onTitleSelected(titleAdapter!!.getTitle(currentpos), index)
            }
        }
        refreshGroupTexts()
    }

    /**
     * Passes the representative group filter to the grain, light-leak, 3D and gradient adapters
     * (not the lookup one) and relabels the type buttons in upper case using the default locale.
     * When there is no group filter, nothing changes.
     */
    fun refreshGroupTexts() {
        if (getGaldevioGroupFilter() != null) {
            grainAdapter?.setGroupFilter(getGaldevioGroupFilter())
            lightLeakAdapter?.setGroupFilter(getGaldevioGroupFilter())
            threeDAdapter?.setGroupFilter(getGaldevioGroupFilter())
            gradientAdapter?.setGroupFilter(getGaldevioGroupFilter())

            if (findViewById<TypeBtnRecylerView>(R.id.lightleak_list) != null && findViewById<TypeBtnRecylerView>(R.id.lightleak_list).typeButton != null) {
                findViewById<TypeBtnRecylerView>(R.id.lightleak_list).typeButton.text = getGaldevioGroupFilter()?.getLightLeakTypeName()?.uppercase(Locale.getDefault())
            }
            if (findViewById<TypeBtnRecylerView>(R.id.mask_list) != null && findViewById<TypeBtnRecylerView>(R.id.mask_list).typeButton != null) {
                findViewById<TypeBtnRecylerView>(R.id.mask_list).typeButton.text = getGaldevioGroupFilter()?.maskTypeName?.uppercase(Locale.getDefault())
            }
            if (findViewById<TypeBtnRecylerView>(R.id.gradient_list) != null && findViewById<TypeBtnRecylerView>(R.id.gradient_list).typeButton != null) {
                findViewById<TypeBtnRecylerView>(R.id.gradient_list).typeButton.text = getGaldevioGroupFilter()?.getGradientTypeName()?.uppercase(Locale.getDefault())
            }
        }
    }

    /**
     * Called by the adapters through FilterListener. It opens the slider panel only when it is not
     * already visible, and first loads the range and value of currentFilterType into the seek bar.
     * clickItemView defaults to anchor_view and is replaced by the given view when one is passed.
     */
    override fun setCurSliderState(view: View?) {
        if (findViewById<FrameLayout>(R.id.filter_colorlevel_onclick_container).visibility != VISIBLE) {
            setAdjustTitle(true, adjustnamestr)
            val seekBar = findViewById<TwoLineSeekBar>(R.id.filterSeekBar2)
            syncSeekBar(seekBar, currentFilterType)
            clickItemView = findViewById(R.id.anchor_view)
            if (view != null) {
                clickItemView = view
            }
            findViewById<FrameLayout>(R.id.filter_colorlevel_onclick_container).bringToFront()
            ViewAnimator.animate(findViewById<FrameLayout>(R.id.filter_colorlevel_onclick_container).apply { visibility = VISIBLE }).alpha(0f, 1f).setDuration(300).start()
        }
    }

    /**
     * Advances the gradient type on every target filter, requests a render, and then relabels the
     * button from the representative filter.
     */
    private fun onGradientNextClick(v: View) {
        if (filterListener?.pinkGroupFilter != null) {
            filterListener?.pinkGroupFilter?.nextGradientType()
        } else if (filterListener?.pinkGroupFilteList != null && filterListener!!.pinkGroupFilteList!!.size > 0) {
            for (p in filterListener!!.pinkGroupFilteList!!) {
                p.nextGradientType()
            }
        }
        filterListener?.requestRender(true)
        findViewById<TypeBtnRecylerView>(R.id.gradient_list).typeButton.text = getGaldevioGroupFilter()?.getGradientTypeName()?.uppercase(Locale.getDefault())
    }

    /**
     * Same pattern as the gradient button: switch every filter, render, then relabel from
     * getGaldevioGroupFilter.
     */
    private fun onLightLeakNextClick(v: View) {
        if (filterListener?.pinkGroupFilter != null) {
            filterListener?.pinkGroupFilter?.nextLightLeakType()
        } else if (filterListener?.pinkGroupFilteList != null && filterListener!!.pinkGroupFilteList!!.size > 0) {
            for (p in filterListener!!.pinkGroupFilteList!!) {
                p.nextLightLeakType()
            }
        }
        filterListener?.requestRender(true)
        findViewById<TypeBtnRecylerView>(R.id.lightleak_list).typeButton.text = getGaldevioGroupFilter()?.getLightLeakTypeName()?.uppercase(Locale.getDefault())
    }

    /**
     * Scrolls the title row to the chosen position and records it, then maps the title to a list
     * type by exact, case-sensitive comparison with the same resource strings used in
     * setupTitleList. A null title or an unknown string matches no branch and leaves the visible
     * list as it was.
     */
    override fun onTitleSelected(title: String?, selectedPos: Int) {
        findViewById<RecyclerView>(R.id.filter_title_btn).smoothScrollToPosition(selectedPos)
        currentpos = selectedPos
        if (title.equals(resources.getString(R.string.filter_new), false)) {
            showListForType(FilterType.FILTER_LOOKUP)
        } else if (title.equals(resources.getString(R.string.collageadjust), false)) {
            showListForType(FilterType.ADJUST)
        } else if (title.equals(resources.getString(R.string.LIGHT_LEAK), false)) {
            showListForType(FilterType.LightLeak)
        } else if (title.equals(resources.getString(R.string.THREE_D), false)) {
            showListForType(FilterType.ThreeD_Effect)
        } else if (title.equals(resources.getString(R.string.DUST), false)) {
            showListForType(FilterType.Grain)
        } else if (title.equals(resources.getString(R.string.GRADIENT), false)) {
            showListForType(FilterType.Gradient)
        }
    }

    /**
     * Passes the same delegate to all ten adjust containers so they edit the same filters as this
     * view; a null listener is passed through to them as well.
     */
    fun setListener(listener: FilterDelegate?) {
        filterListener = listener
        findViewById<AdjustNormalFilterContainerView>(R.id.adjust_normal_container).setFilterDelegate(filterListener)
        findViewById<AdjustColorMulFilterContainerView>(R.id.adjust_colorm_container).setFilterDelegate(filterListener)
        findViewById<AdjustColorBalanceFilterContainerView>(R.id.adjust_balance_container).setFilterDelegate(filterListener)
        findViewById<AdjustColorlevelGammaFilterContainerView>(R.id.adjust_colorlevel_container).setFilterDelegate(filterListener)
        findViewById<AdjustWhitebalanceFilterContainerView>(R.id.adjust_whitebalance_container).setFilterDelegate(filterListener)
        findViewById<AdjustShadowHighlightFilterContainerView>(R.id.adjust_shadowhighlight_container).setFilterDelegate(filterListener)
        findViewById<AdjustHSLFilterContainerView>(R.id.adjust_hsl_container).setFilterDelegate(filterListener)
        findViewById<AdjustHSVFilterContainerView>(R.id.adjust_hsv_container).setFilterDelegate(filterListener)
        findViewById<AdjustVignetteFilterContainerView>(R.id.adjust_vignette_container).setFilterDelegate(filterListener)
        findViewById<AdjustHazeFilterContainerView>(R.id.adjust_haze_container).setFilterDelegate(filterListener)
    }

    /**
     * Scales the shorter side to 200 and the longer side in proportion, using integer division.
     * For example, 1200x800 gives height 200 and width 1200*200/800 = 300, and 800x1200 takes the
     * second branch and gives height 300 and width 200.
     */
    fun setRenderBmp(bmp: Bitmap) {
        // the shorter side is scaled to 200
        var height = 200
        var width = bmp.width * 200 / bmp.height
        if (bmp.width < bmp.height) {
            height = bmp.height * 200 / bmp.width
            width = 200
        }
        val thumbnailBitmap = BitmapUtils.scaleBitmap(bmp, false, height, width)
        // The render engine cache is cleared before the new thumbnail reaches the 3D and lookup
        // adapters, which are the only two adapters that receive it.
        RenderEngine.getInstance().clearCache()
        threeDAdapter?.setRenderBitmap(thumbnailBitmap)
        lookupAdapter?.setRenderBitmap(thumbnailBitmap)
    }

    /**
     * Switches the header between the title row and the adjust_text label. The text is set even
     * when hiding, and hidePanels passes an empty string there.
     */
    fun setAdjustTitle(isshow: Boolean, adjustname: String) {
        findViewById<HelvaTextView>(R.id.adjust_text).text = adjustname
        if (isshow) {
            AnimationUtils.hideView(findViewById<RecyclerView>(R.id.filter_title_btn))
            AnimationUtils.showView(findViewById<HelvaTextView>(R.id.adjust_text))
        } else {
            AnimationUtils.showView(findViewById<RecyclerView>(R.id.filter_title_btn))
            AnimationUtils.hideView(findViewById<HelvaTextView>(R.id.adjust_text))
        }
    }

    /**
     * At most one panel is closed per call, checking filter_onclick_container before the slider
     * container. The view keeps its VISIBLE state during the 300 ms fade and becomes GONE only in
     * the animation end listener. Returns true when a fade was started, which onBackClick uses to
     * decide whether to close the whole view.
     */
    fun hidePanels(): Boolean {
        if (findViewById<FrameLayout>(R.id.filter_onclick_container) != null && findViewById<FrameLayout>(R.id.filter_onclick_container).visibility == VISIBLE) {
            ViewAnimator.animate(findViewById<FrameLayout>(R.id.filter_onclick_container)).alpha(1f, 0f).setDuration(300).setListener { findViewById<FrameLayout>(R.id.filter_onclick_container).visibility = GONE }.start()
            setAdjustTitle(false, "")
            return true
        }
        if (findViewById<FrameLayout>(R.id.filter_colorlevel_onclick_container) != null && findViewById<FrameLayout>(R.id.filter_colorlevel_onclick_container).visibility == VISIBLE) {
            ViewAnimator.animate(findViewById<FrameLayout>(R.id.filter_colorlevel_onclick_container)).alpha(1f, 0f).setDuration(300).setListener { findViewById<FrameLayout>(R.id.filter_colorlevel_onclick_container).visibility = GONE }.start()
            setAdjustTitle(false, "")
            return true
        }
        return false
    }

    /**
     * For each target filter with a config for filterType, this resets the bar, applies that
     * config's min, max, default and step, and then sets its value. With a list, the last entry
     * that has a config wins: values 0.2, 0.4 and 0.6 leave the bar at 0.6. A null config leaves
     * the bar unchanged.
     */
    fun syncSeekBar(seekBar: TwoLineSeekBar, filterType: FilterType) {
        if (filterListener?.pinkGroupFilter != null) {
            var config: AdjustConfig? = null
            if (filterListener != null && filterListener?.pinkGroupFilter != null) {
                config = filterListener!!.pinkGroupFilter!!.getAdjustConfig(filterType)
            }
            if (config != null) {
                seekBar.reset()
                seekBar.setRange(config.minValue, config.maxValue, config.defaultValue, config.stepValue)
                seekBar.setValue(config.value)
            }
        } else if (filterListener?.pinkGroupFilteList != null && filterListener!!.pinkGroupFilteList!!.size > 0) {
            for (p in filterListener!!.pinkGroupFilteList!!) {
                val config = p.getAdjustConfig(filterType)
                if (config != null) {
                    seekBar.reset()
                    seekBar.setRange(config.minValue, config.maxValue, config.defaultValue, config.stepValue)
                    seekBar.setValue(config.value)
                }
            }
        }
    }

    // 필터 선택/조정 적용 후 SeekBar 현재 값 동기화
    fun applyFilterChange() {
        // Dispatches on the runtime type of filterInfo. Each branch writes the chosen resource
        // into every target filter and requests a render, except AdjustFilter, which only switches
        // the edited type. When filterInfo is null or of another type, no branch runs, but the
        // seek bar is still synced.
        when (val fi = filterInfo) {
            is LookupFilter -> {
                if (filterListener?.pinkGroupFilter != null) {
                    filterListener?.pinkGroupFilter?.setLookup(fi.resource)
                    filterListener?.pinkGroupFilter?.setInstagramFilter("")
                } else if (filterListener?.pinkGroupFilteList != null && filterListener!!.pinkGroupFilteList!!.size > 0) {
                    for (p in filterListener!!.pinkGroupFilteList!!) {
                        p.setLookup(fi.resource)
                        p.setInstagramFilter("")
                    }
                }
                filterListener?.requestRender(true)
            }
            is InstagramFilter -> {
                if (filterListener?.pinkGroupFilter != null) {
                    filterListener?.pinkGroupFilter?.setInstagramFilter(fi.getFilterKey())
                    filterListener?.pinkGroupFilter?.setLookup("")
                } else if (filterListener?.pinkGroupFilteList != null && filterListener!!.pinkGroupFilteList!!.size > 0) {
                    for (p in filterListener!!.pinkGroupFilteList!!) {
                        p.setInstagramFilter(fi.getFilterKey())
                        p.setLookup("")
                    }
                }
                filterListener?.requestRender(true)
            }
            is LightLeakFilter -> {
                if (filterListener?.pinkGroupFilter != null) {
                    filterListener?.pinkGroupFilter?.setLightLeak(fi.resource)
                } else if (filterListener?.pinkGroupFilteList != null && filterListener!!.pinkGroupFilteList!!.size > 0) {
                    for (p in filterListener!!.pinkGroupFilteList!!) {
                        p.setLightLeak(fi.resource)
                    }
                }
                filterListener?.requestRender(true)
            }
            is AdjustFilter -> {
                // The !! throws when the adjust item has no filterType. No filter is written and
                // no render is requested here; the change only makes the sync below load this
                // type's config.
                pendingFilterType = fi.filterType!!
                currentFilterType = fi.filterType!!
            }
            is DustFilter -> {
                if (filterListener?.pinkGroupFilter != null) {
                    filterListener?.pinkGroupFilter?.setDust(fi.resource)
                } else if (filterListener?.pinkGroupFilteList != null && filterListener!!.pinkGroupFilteList!!.size > 0) {
                    for (p in filterListener!!.pinkGroupFilteList!!) {
                        p.setDust(fi.resource)
                    }
                }
                filterListener?.requestRender(true)
            }
            is GradientFilter -> {
                if (filterListener?.pinkGroupFilter != null) {
                    filterListener?.pinkGroupFilter?.setGradient(fi.resource)
                    // When the gradient strength is 0, it is raised to 0.5 before rendering. Only
                    // this single-filter branch shows the item title as a tip, which the delayed
                    // callback hides 2000 ms later on the Handler's thread.
                    val adjustConfig = filterListener?.pinkGroupFilter?.getAdjustConfig(FilterType.Gradient)
                    if (adjustConfig != null && adjustConfig.value == 0.0f) {
                        adjustConfig.value = 0.5f
                    }
                    filterListener?.requestRender(true)
                    filterListener?.showTipText(filterInfo?.title, true)
                    // hide the filter name again after two seconds
                    Handler().postDelayed({ filterListener?.showTipText(filterInfo?.title, false) }, 2000)
                } else if (filterListener?.pinkGroupFilteList != null && filterListener!!.pinkGroupFilteList!!.size > 0) {
                    for (p in filterListener!!.pinkGroupFilteList!!) {
                        p.setGradient(fi.resource)
                        val adjustConfig = p.getAdjustConfig(FilterType.Gradient)
                        if (adjustConfig != null && adjustConfig.value == 0.0f) {
                            adjustConfig.value = 0.5f
                        }
                    }
                }
                filterListener?.requestRender(true)
            }
            is ColorFilter -> {
                val r = fi.getRed()
                val g = fi.getGreen()
                val b = fi.getBlue()
                if (filterListener?.pinkGroupFilter != null) {
                    filterListener?.pinkGroupFilter?.setColorBlend(r, g, b)
                    // An item marked isOriginal turns colour blending off; any other item turns it
                    // on, with the RGB already set by the call above.
                    if (fi.isOriginal) {
                        filterListener?.pinkGroupFilter?.setColorBlendEnabled(false)
                    } else {
                        filterListener?.pinkGroupFilter?.setColorBlendEnabled(true)
                    }
                    // When the blend strength is 0, it is raised to 1.0, so the chosen colour
                    // applies at full strength instead of the 0.5 used for gradients and 3D.
                    val adjustConfig = filterListener?.pinkGroupFilter?.getAdjustConfig(FilterType.ColorBlend)
                    if (adjustConfig != null && adjustConfig.value == 0.0f) {
                        adjustConfig.value = 1.0f
                    }
                } else if (filterListener?.pinkGroupFilteList != null && filterListener!!.pinkGroupFilteList!!.size > 0) {
                    for (p in filterListener!!.pinkGroupFilteList!!) {
                        p.setColorBlend(r, g, b)
                        if (fi.isOriginal) {
                            p.setColorBlendEnabled(false)
                        } else {
                            p.setColorBlendEnabled(true)
                        }
                        val adjustConfig = p.getAdjustConfig(FilterType.ColorBlend)
                        if (adjustConfig != null && adjustConfig.value == 0.0f) {
                            adjustConfig.value = 1.0f
                        }
                    }
                }
                filterListener?.requestRender(true)
            }
            is ThreeDFilter -> {
                if (filterListener?.pinkGroupFilter != null) {
                    // Unlike the other branches, which pass a resource, this branch passes the
                    // whole ThreeDFilter object; a strength of 0 is again raised to 0.5.
                    filterListener?.pinkGroupFilter?.setThreeDEffect(fi)
                    val adjustConfig = filterListener?.pinkGroupFilter?.getAdjustConfig(FilterType.ThreeD_Effect)
                    if (adjustConfig != null && adjustConfig.value == 0.0f) {
                        adjustConfig.value = 0.5f
                    }
                } else if (filterListener?.pinkGroupFilteList != null && filterListener!!.pinkGroupFilteList!!.size > 0) {
                    for (p in filterListener!!.pinkGroupFilteList!!) {
                        p.setThreeDEffect(fi)
                        val adjustConfig = p.getAdjustConfig(FilterType.ThreeD_Effect)
                        if (adjustConfig != null && adjustConfig.value == 0.0f) {
                            adjustConfig.value = 0.5f
                        }
                    }
                }
                filterListener?.requestRender(true)
            }
        }
        // Resyncs the bar to currentFilterType after any branch. For list items that type was set
        // by showListForType, so after a gradient with strength 0 is picked, the bar reads the 0.5
        // just written for FilterType.Gradient.
        val seekBar = findViewById<TwoLineSeekBar>(R.id.filterSeekBar2)
        syncSeekBar(seekBar, currentFilterType)
    }

    /**
     * Each handler maps one adjust button to its fixed FilterType; the button view is passed on so
     * showFilterAdjustPanel can read its label and record clickItemView.
     */
    private fun onContrastClick(v: View) = showFilterAdjustPanel(FilterType.CONTRAST, v)
    private fun onBrightnessClick(v: View) = showFilterAdjustPanel(FilterType.BRIGHTNESS, v)
    private fun onExposureClick(v: View) = showFilterAdjustPanel(FilterType.EXPOSURE, v)
    private fun onHslClick(v: View) = showFilterAdjustPanel(FilterType.HSL, v)
    private fun onHsvClick(v: View) = showFilterAdjustPanel(FilterType.HSV, v)
    private fun onSharpenClick(v: View) = showFilterAdjustPanel(FilterType.SHARPEN, v)
    private fun onVignetteClick(v: View) = showFilterAdjustPanel(FilterType.VIGNETTE, v)
    private fun onShadowHighlightClick(v: View) = showFilterAdjustPanel(FilterType.Shadowhighlight, v)
    private fun onHazeClick(v: View) = showFilterAdjustPanel(FilterType.HAZE, v)
    private fun onColorBalanceClick(v: View) = showFilterAdjustPanel(FilterType.COLORBALANCE, v)
    private fun onColorMulClick(v: View) = showFilterAdjustPanel(FilterType.COLORM, v)
    private fun onWhiteBalanceClick(v: View) = showFilterAdjustPanel(FilterType.WHITEBALNACE, v)
}

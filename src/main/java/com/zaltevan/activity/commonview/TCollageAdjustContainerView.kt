/*
 * Runs the collage adjust panel. It inflates its layout and sets up horizontal lists for filter
 * types, blend modes, grain, light leak, a second type and 3D effects, plus a two-line seek bar.
 * Picks arrive through the FilterListener, BlendListener and ExpandHost callbacks. Each pick
 * writes to the delegate's targets and then asks the delegate to render. The targets are the
 * single config from getPinkGroupFilter or, when that is null, each config in
 * getPinkGroupFilteList. The seek bar edits the config of currentFilterType, which changes only
 * when an AdjustFilter is picked.
 */
package com.zaltevan.activity.commonview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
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
import java.text.DecimalFormat
import java.util.Locale
import unnamed.AdjustFilter
import unnamed.BackgroundRes
import unnamed.BaseFilterInfo
import unnamed.BlendListener
import unnamed.BlendType
import unnamed.BlendTypeAdapter
import unnamed.ColorFilter
import unnamed.ConstraintTransition
import unnamed.DensityUtil
import unnamed.DustFilter
import unnamed.ExpandHost
import unnamed.FilterAdapter
import unnamed.FilterConfig
import unnamed.FilterDelegate
import unnamed.FilterGroup
import unnamed.FilterItemFactory
import unnamed.FilterListener
import unnamed.FilterType
import unnamed.GradientFilter
import unnamed.IdRes
import unnamed.LayoutRes
import unnamed.LightLeakFilter
import unnamed.LockType
import unnamed.RewardAdPopupManager
import unnamed.ThreeDFilter
import unnamed.TypeAdapter
import unnamed.TypeCatalog
import unnamed.UnlockManager
import galdevio.camera.com.commonlib.CenterLinearManager
import galdevio.camera.com.commonlib.TwoLineSeekBar
import galdevio.camera.com.commonlib.view.TypeBtnRecylerView

/**
 * Every write to targets follows one pattern: use the single target if present, otherwise loop
 * over the list. A null or empty list changes nothing.
 */
class TCollageAdjustContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
) : FrameLayout(context, attrs), ExpandHost.Listener, BlendListener, FilterListener {

    /**
     * Supplies the targets, render requests, tip text and closing. It stays null until
     * setAdjustDelegate, and while it is null the target writes below do nothing.
     */
    private var adjustDelegate: FilterDelegate? = null

    private var lightLeakAdapter: FilterAdapter? = null
    private var grainAdapter: FilterAdapter? = null
    private var threeDAdapter: FilterAdapter? = null
    private var extraFilterAdapter: FilterAdapter? = null
    private var typeAdapter: TypeAdapter? = null
    private var blendTypeAdapter: BlendTypeAdapter? = null
    /**
     * Holds the last item passed to onFilterSelected. applyCurrentFilter dispatches on its runtime
     * type, and resetLabelText reads its title when the delayed reset runs.
     */
    private var currentFilterInfo: BaseFilterInfo? = null
    /**
     * setCurSliderState sets this to true after applying the hidden-slider constraints and to
     * false after applying the shown ones.
     */
    internal var isapplayconstrait = false
    /**
     * Names the filter type whose config the seek bar reads and writes. It starts at FILTER_NONE
     * and only an AdjustFilter pick changes it, so light-leak, dust, gradient, colour or 3D picks
     * leave the bar editing the previous adjust type.
     */
    private var currentFilterType: FilterType = FilterType.FILTER_NONE
    /**
     * setCurSliderState applies this set when the seek bar is not visible.
     */
    private val hiddenSliderConstraints =ConstraintSet()
    /**
     * setCurSliderState applies this set when the seek bar is visible.
     */
    private val shownSliderConstraints  =
        ConstraintSet()
    /**
     * Assigned together with currentFilterType on each AdjustFilter pick, so both hold the same
     * type afterwards.
     */
    private var lastFilterType = currentFilterType
    /**
     * Holds the position of the expanded item in the type list, or -1 before any expansion is
     * reported. onExpandPosChanged uses it to collapse the previous item.
     */
    var curExpandPos = -1

    init {
        // Runs during construction, so children and adapters exist before any setter or callback.
        // They are not connected to a delegate until setAdjustDelegate.
        initView()
    }

    /**
     * Wiring is done here rather than in initView because refreshFilterViews needs both the
     * delegate and at least one target from it.
     */
    fun setAdjustDelegate(listener: FilterDelegate) {
        adjustDelegate = listener
        // Besides wiring, this resets the light-leak and gradient blend types of every target to
        // the first blend entry.
        refreshFilterViews()
    }

    override fun onExpandPosChanged(expandPosition: Int) {
        // Example: with item 2 expanded, a report of 5 stores 5 and collapses 2. The first report
        // after -1 collapses nothing.
        val curPos = curExpandPos
        this.curExpandPos = expandPosition
        if (curPos >= 0) {
            typeAdapter?.collapse(curPos)
        }
    }

    /**
     * The chosen blend type goes to both lightLeakBlendType and gradientBlendType on every target.
     * The list is scrolled so the chosen entry stays in view.
     */
    override fun onBlendTypeSelected(blendType: BlendType?, position: Int) {
        val filterBlendList = findViewById<RecyclerView>(IdRes.filter_blend_recycler)
        filterBlendList.smoothScrollToPosition(position)
        if (adjustDelegate?.getPinkGroupFilter() != null) {
            adjustDelegate?.getPinkGroupFilter()?.lightLeakBlendType = blendType
            adjustDelegate?.getPinkGroupFilter()?.gradientBlendType = blendType
        } else if (adjustDelegate?.getPinkGroupFilteList() != null) {
            if (adjustDelegate?.getPinkGroupFilteList()!!.isNotEmpty()) {
                adjustDelegate?.getPinkGroupFilteList()?.forEach {
                    it.lightLeakBlendType = blendType
                    it.gradientBlendType = blendType
                }
            }
        }
        // The render is requested once, after all targets are updated.
        adjustDelegate?.requestRender(true)
    }

    /**
     * Stores the pick, scrolls its list to it and records its unlock state. It then either applies
     * the pick or shows the reward tip.
     */
    override fun onFilterSelected(group: FilterGroup?, filterInfo: BaseFilterInfo, position: Int) {
        currentFilterInfo = filterInfo
        // Only light-leak, dust and 3D picks scroll a list. For light leak that is the inner
        // RecyclerView of the TypeBtnRecylerView.
        when (filterInfo) {
            is LightLeakFilter -> {
                findViewById<TypeBtnRecylerView>(IdRes.light_leak_type_recycler)
                    .recyclerView.smoothScrollToPosition(position)
            }
            is DustFilter -> {
                findViewById<RecyclerView>(IdRes.crunchy_filter_recycler).smoothScrollToPosition(position)
            }
            is ThreeDFilter -> {
                findViewById<RecyclerView>(IdRes.three_d_effect_recycler).smoothScrollToPosition(position)
            }
        }
        // The flag passed to updateUnlockedItem is true only for an ad-locked item whose own
        // unlock key is not yet unlocked. Every other pick passes false.
        if (filterInfo.lockType == LockType.LOCK_WATCHADVIDEO && !UnlockManager
                .isItemUnlocked(getContext(), filterInfo.getUnlockKey())) {
            UnlockManager.updateUnlockedItem(filterInfo, true)
        } else {
            UnlockManager.updateUnlockedItem(filterInfo, false)
        }
        // This check uses the group's unlock key, not the item's, and needs a non-null group for
        // ad-locked items because of the !!. While the group is locked, the pick is kept in
        // currentFilterInfo but not applied.
        if (filterInfo.lockType == LockType.LOCK_WATCHADVIDEO &&
            !UnlockManager.isItemUnlocked(getContext(), group!!.getUnlockKey())) {
            // The view's context is cast straight to Activity, so this panel must live in an
            // Activity for the tip to show.
            RewardAdPopupManager.getInstance().showTipIfNeeded(getContext() as Activity, group)
        } else {
            applyCurrentFilter()
        }
    }

    /**
     * The type list uses a plain horizontal LinearLayoutManager, unlike the other lists, which use
     * CenterLinearManager. This view becomes the listener for expansion and blend picks.
     */
    private fun initBlendAdapters() {
        typeAdapter = TypeAdapter(context,TypeCatalog.getTypeList(getContext()),true).apply {
            setExpandListener(this@TCollageAdjustContainerView)
        }
        findViewById<RecyclerView>(IdRes.filter_type_recycler).adapter = typeAdapter
        findViewById<RecyclerView>(IdRes.filter_type_recycler).layoutManager =
            LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)

        // refreshFilterViews later takes item 0 of this list as the default blend type for every
        // target.
        val blendTypeList = BlendType.getBlendTypeList()
        blendTypeAdapter = BlendTypeAdapter(blendTypeList).apply {
            setListener(this@TCollageAdjustContainerView)
        }
        findViewById<RecyclerView>(IdRes.filter_blend_recycler).adapter = blendTypeAdapter
        findViewById<RecyclerView>(IdRes.filter_blend_recycler).layoutManager =
            CenterLinearManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * DustFilter picks in onFilterSelected scroll this crunchy_filter_recycler list. Its listener
     * and group filter are attached later in refreshFilterViews.
     */
    private fun initGrainRecycler() {
        val grainManager = CenterLinearManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(IdRes.crunchy_filter_recycler).layoutManager = grainManager
        grainAdapter = FilterAdapter(FilterItemFactory.create(FilterType.Grain), true)
        findViewById<RecyclerView>(IdRes.crunchy_filter_recycler).adapter = grainAdapter
    }

    private fun initLightLeakRecycler() {
        val lightLeakManager =
            CenterLinearManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        findViewById<TypeBtnRecylerView>(IdRes.light_leak_type_recycler).recyclerView.layoutManager =
            lightLeakManager
        lightLeakAdapter = FilterAdapter(FilterItemFactory.create(FilterType.LightLeak), true)
        findViewById<TypeBtnRecylerView>(IdRes.light_leak_type_recycler).recyclerView.adapter =
            lightLeakAdapter
        // Inside this lambda, this is the container view, so the companion handler can reach its
        // delegate and children.
        findViewById<TypeBtnRecylerView>(IdRes.light_leak_type_recycler).typeButton.setOnClickListener {
            onLightLeakNextClick(this, it)
        }
    }

    /**
     * The button of this list cycles the gradient type on every target through
     * onGradientNextClick.
     */
    private fun initSecondTypeRecycler() {
        findViewById<TypeBtnRecylerView>(IdRes.second_type_recycler).typeButton
            .setOnClickListener { onGradientNextClick(this, it) }
        val typeManager =
            CenterLinearManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        findViewById<TypeBtnRecylerView>(IdRes.second_type_recycler).recyclerView.layoutManager =
            typeManager
    }

    /**
     * This adapter is built with false as its second argument, where grain and light leak pass
     * true. setRenderBmp later hands it a bitmap.
     */
    private fun initThreeDRecycler() {
        val threeDManager =
            CenterLinearManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(IdRes.three_d_effect_recycler).layoutManager = threeDManager
        threeDAdapter = FilterAdapter(FilterItemFactory.create(FilterType.ThreeD_Effect), false)
        findViewById<RecyclerView>(IdRes.three_d_effect_recycler).adapter = threeDAdapter
    }

    /**
     * The layout must be inflated first, because every init helper looks up children with
     * findViewById, which returns null before they are attached.
     */
    @SuppressLint("ResourceType")
    private fun initView() {
        (getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                as LayoutInflater).inflate(LayoutRes.view_collage_adjust_container, this, true)
        initBlendAdapters()
        initGrainRecycler()
        initLightLeakRecycler()
        initSecondTypeRecycler()
        initThreeDRecycler()
        // The pressed view is ignored, and closing is left to the delegate.
        findViewById<ImageButton>(IdRes.adjust_cancle_btn).setOnClickListener { onCloseClick(this, it) }
        // Both seek callbacks write currentScale into each target's currentFilterType config. Only
        // onSeekStopped requests a render, so dragging updates values and tip text without
        // re-rendering.
        findViewById<NormalTwoLineSeekBar>(IdRes.filterSeekBar2).setOnSeekChangeListener(
            object : TwoLineSeekBar.OnSeekChangeListener {
                override fun onSeekStopped(currentScale: Float, ratio: Float) {
                    if (adjustDelegate?.getPinkGroupFilter() != null) {
                        adjustDelegate?.getPinkGroupFilter()?.setFilterValue(currentScale, currentFilterType)
                    } else if (adjustDelegate?.getPinkGroupFilteList() != null) {
                        if (adjustDelegate?.getPinkGroupFilteList()!!.isNotEmpty()) {
                            adjustDelegate?.getPinkGroupFilteList()?.forEach {
                                it.setFilterValue(currentScale, currentFilterType)
                            }
                        }
                    }
                    // The tip shows the value with two decimals, e.g. 0.5 becomes "0.50" and 1
                    // becomes "1.00". This callback passes false as showTipText's second argument,
                    // while dragging passes true.
                    adjustDelegate?.showTipText(DecimalFormat("##0.00").format(currentScale), false)
                    adjustDelegate?.requestRender(true)
                }

                override fun onSeekChanged(currentScale: Float, ratio: Float) {
                    if (adjustDelegate?.getPinkGroupFilter() != null) {
                        adjustDelegate?.getPinkGroupFilter()?.setFilterValue(currentScale, currentFilterType)
                    } else if (adjustDelegate?.getPinkGroupFilteList() != null) {
                        if (adjustDelegate?.getPinkGroupFilteList()!!.isNotEmpty()) {
                            adjustDelegate?.getPinkGroupFilteList()?.forEach {
                                it.setFilterValue(currentScale, currentFilterType)
                            }
                        }
                    }
                    adjustDelegate?.showTipText(DecimalFormat("##0.00").format(currentScale), true)
                }

                override fun onSeekStarted() {

                }
            }
        )
        // The active line and the thumb share one blue resource over a gray base line. The line
        // width is 3 dp, converted to pixels by DensityUtil.dip2px.
        findViewById<NormalTwoLineSeekBar>(IdRes.filterSeekBar2).apply {
            setLineColor(
                resources.getColor(
                    BackgroundRes.iOSautolayoutDefaultBlue))
            setThumbColor(
                resources.getColor(
                    BackgroundRes
                        .iOSautolayoutDefaultBlue))
            setBaseLineColor(
                resources.getColor(
                    BackgroundRes.gray_cccccc))
            setLineWidth(DensityUtil.dip2px(getContext(), 3f))
        }
    }

    override fun onSelectPosition(pos: Int) {

    }

    /**
     * The handlers take the container as a parameter and use its members through it rather than
     * through an implicit this.
     */
    companion object {
        /**
         * Cycles the light-leak type on every target. The label is then read from
         * galdevioGroupFilter, so it shows the first target's type name.
         */
        private fun onLightLeakNextClick(container: TCollageAdjustContainerView, view: View) {
            if (container.adjustDelegate?.getPinkGroupFilter() != null) {
                container.adjustDelegate?.getPinkGroupFilter()?.nextLightLeakType()
            } else if (container.adjustDelegate?.getPinkGroupFilteList() != null) {
                if (container.adjustDelegate?.getPinkGroupFilteList()!!.isNotEmpty()) {
                    container.adjustDelegate?.getPinkGroupFilteList()?.forEach {
                        it.nextLightLeakType()
                    }
                }
            }
            // The render is requested before the label is updated. When there is no target, the
            // label expression evaluates to null.
            container.adjustDelegate?.requestRender(true)
            container.findViewById<TypeBtnRecylerView>(IdRes.light_leak_type_recycler)
                .typeButton.text =
                container.galdevioGroupFilter?.getLightLeakTypeName()?.uppercase(Locale.getDefault())
        }

        /**
         * Same pattern as onLightLeakNextClick, but for the second type and its label.
         */
        private fun onGradientNextClick(container: TCollageAdjustContainerView, view: View) {
            if (container.adjustDelegate?.getPinkGroupFilter() != null) {
                container.adjustDelegate?.getPinkGroupFilter()?.nextGradientType()
            } else if (container.adjustDelegate?.getPinkGroupFilteList() != null) {
                if (container.adjustDelegate?.getPinkGroupFilteList()!!.isNotEmpty()) {
                    container.adjustDelegate?.getPinkGroupFilteList()?.forEach {
                        it.nextGradientType()
                    }
                }
            }
            container.adjustDelegate?.requestRender(true)
            container.findViewById<TypeBtnRecylerView>(IdRes.second_type_recycler)
                .typeButton
                .text =
                container.galdevioGroupFilter?.getGradientTypeName()?.uppercase(Locale.getDefault())
        }

        /**
         * The clicked view is not used.
         */
        private fun onCloseClick(container: TCollageAdjustContainerView, cancelView: View) {
            container.adjustDelegate?.closeFilterView()
        }

        /**
         * Hides the filter-name tip again: showTipText with false, passing the current filter's name.
         */
        private fun resetLabelText(container: TCollageAdjustContainerView) {
            container.adjustDelegate?.showTipText(container.currentFilterInfo?.title, false)
        }
    }

    /**
     * Chooses a constraint set from the seek bar's current visibility and applies it to the inner
     * ConstraintLayout, recording the choice in isapplayconstrait. It then goes to a
     * ConstraintTransition of that layout with a ChangeBounds transition.
     */
    override fun setCurSliderState(clickView: View?) {
        if (findViewById<NormalTwoLineSeekBar>(IdRes.filterSeekBar2).visibility == VISIBLE) {
            shownSliderConstraints.applyTo(findViewById<ConstraintLayout>(IdRes.adjust_container_constraint_view))
             isapplayconstrait = false
        } else {
            hiddenSliderConstraints.applyTo(findViewById<ConstraintLayout>(IdRes.adjust_container_constraint_view))
        isapplayconstrait = true
        }
        val changeBounds = ChangeBounds()
        TransitionManager.go(
            ConstraintTransition(
                findViewById<ConstraintLayout>(IdRes.adjust_container_constraint_view)
            ), changeBounds
        )
    }

    /**
     * threeDAdapter is created in initView during construction, so the !! holds for any instance
     * built by this constructor.
     */
    fun setRenderBmp(bmp: Bitmap) {
        threeDAdapter!!.setRenderBitmap(bmp)
    }

    /**
     * Dispatches on the runtime type of currentFilterInfo. Each visual branch writes to the
     * targets and requests a render, while an AdjustFilter only switches currentFilterType. Every
     * branch ends by reloading the seek bar for currentFilterType.
     */
    private fun applyCurrentFilter() {
        if (currentFilterInfo is LightLeakFilter) {
            if (adjustDelegate?.getPinkGroupFilter() != null) {
                adjustDelegate?.getPinkGroupFilter()?.setLightLeak((currentFilterInfo as LightLeakFilter).resource)
            } else if (adjustDelegate?.getPinkGroupFilteList() != null) {
                if (adjustDelegate?.getPinkGroupFilteList()!!.size > 0) {
                    adjustDelegate?.getPinkGroupFilteList()?.forEach {
                        it.setLightLeak((currentFilterInfo as LightLeakFilter).resource)
                    }
                }
            }
            adjustDelegate?.requestRender(true)
        } else if (currentFilterInfo is AdjustFilter) {
            // No render happens here; picking an adjust filter only changes which config the seek
            // bar edits.
            lastFilterType = (currentFilterInfo as AdjustFilter).filterType
            currentFilterType = (currentFilterInfo as AdjustFilter).filterType
        } else if (currentFilterInfo is DustFilter) {
            if (adjustDelegate?.getPinkGroupFilter() != null) {
                adjustDelegate?.getPinkGroupFilter()?.setDust((currentFilterInfo as DustFilter).resource)
            } else if (adjustDelegate?.getPinkGroupFilteList() != null) {
                if (adjustDelegate?.getPinkGroupFilteList()!!.size > 0) {
                    adjustDelegate?.getPinkGroupFilteList()?.forEach {
                        it.setDust((currentFilterInfo as DustFilter).resource)
                    }
                }
            }
            adjustDelegate?.requestRender(true)
        } else if (currentFilterInfo is GradientFilter) {
            if (adjustDelegate?.getPinkGroupFilter() != null) {
                adjustDelegate?.getPinkGroupFilter()?.setGradient((currentFilterInfo as GradientFilter).resource)
                val gradientConfig =
                    adjustDelegate?.getPinkGroupFilter()?.getAdjustConfig(FilterType.Gradient)
                // Only an exact zero strength is raised to 0.5. Any other value is kept, e.g. 0.2
                // stays 0.2 when a new gradient is picked.
                if (gradientConfig != null && gradientConfig.value == 0.0f) {
                    gradientConfig.value = 0.5f
                }
                // The single-target branch renders here and again after the branch ends. It is the
                // only path that shows and later resets the name tip; the list branch does
                // neither.
                adjustDelegate?.requestRender(true)
                adjustDelegate?.showTipText(currentFilterInfo?.title, true)
                // resetLabelText reads currentFilterInfo when it runs. If another filter is picked
                // within the two seconds, that filter's name is used instead.
                // hide the filter name again after two seconds
                Handler().postDelayed({ resetLabelText(this) }, 2000L)
            } else if (adjustDelegate?.getPinkGroupFilteList() != null) {
                if (adjustDelegate?.getPinkGroupFilteList()!!.size > 0) {
                    adjustDelegate?.getPinkGroupFilteList()?.forEach {
                        it.setGradient((currentFilterInfo as GradientFilter).resource)
                        val gradientConfig = it.getAdjustConfig(FilterType.Gradient)
                        if (gradientConfig != null && gradientConfig.value == 0.0f) {
                            gradientConfig.value = 0.5f
                        }
                    }
                }
            }
            adjustDelegate?.requestRender(true)
        } else if (currentFilterInfo is ColorFilter) {
            // The three channels are read once and reused for every target.
            val red = (currentFilterInfo as ColorFilter).getRed()
            val green = (currentFilterInfo as ColorFilter).getGreen()
            val blue = (currentFilterInfo as ColorFilter).getBlue()
            if (adjustDelegate?.getPinkGroupFilter() != null) {
                adjustDelegate?.getPinkGroupFilter()?.setColorBlend(red, green, blue)
                // The colour is stored even when isOriginal turns blending off.
                if ((currentFilterInfo as ColorFilter).isOriginal) {
                    adjustDelegate?.getPinkGroupFilter()?.setColorBlendEnabled(false)
                } else {
                    adjustDelegate?.getPinkGroupFilter()?.setColorBlendEnabled(true)
                }
                val colorBlendConfig = adjustDelegate?.getPinkGroupFilter()?.getAdjustConfig(FilterType.ColorBlend)
                // For colour blend, a zero strength is replaced with 1.0, whereas gradient and 3D
                // use 0.5.
                if (colorBlendConfig != null && colorBlendConfig.value == 0.0f) {
                    colorBlendConfig.value = 1.0f
                }
            } else if (adjustDelegate?.getPinkGroupFilteList() != null) {
                if (adjustDelegate?.getPinkGroupFilteList()!!.size > 0) {
                    adjustDelegate?.getPinkGroupFilteList()?.forEach {
                        it.setColorBlend(red, green, blue)
                        // Each list target gets the same enable state from isOriginal as in the
                        // single-target branch.
                        if ((currentFilterInfo as ColorFilter).isOriginal) {
                            it.setColorBlendEnabled(false)
                        } else {
                            it.setColorBlendEnabled(true)
                        }
                        val colorBlendConfig = it.getAdjustConfig(FilterType.ColorBlend)
                        if (colorBlendConfig != null && colorBlendConfig.value == 0.0f) {
                            colorBlendConfig.value = 1.0f
                        }
                    }
                }
            }
            adjustDelegate?.requestRender(true)
        } else if (currentFilterInfo is ThreeDFilter) {
            if (adjustDelegate?.getPinkGroupFilter() != null) {
                // The whole ThreeDFilter object is passed, whereas light leak, dust and gradient
                // pass only their resource.
                adjustDelegate?.getPinkGroupFilter()?.setThreeDEffect(currentFilterInfo as ThreeDFilter)
                val threeDConfig =
                    adjustDelegate?.getPinkGroupFilter()?.getAdjustConfig(FilterType.ThreeD_Effect)
                if (threeDConfig != null && threeDConfig.value == 0.0f) {
                    threeDConfig.value = 0.5f
                }
            } else if (adjustDelegate?.getPinkGroupFilteList() != null) {
                if (adjustDelegate?.getPinkGroupFilteList()!!.size > 0) {
                    adjustDelegate?.getPinkGroupFilteList()?.forEach {
                        it.setThreeDEffect(currentFilterInfo as ThreeDFilter)
                        val threeDConfig = it.getAdjustConfig(FilterType.ThreeD_Effect)
                        if (threeDConfig != null && threeDConfig.value == 0.0f) {
                            threeDConfig.value = 0.5f
                        }
                    }
                }
            }
            adjustDelegate?.requestRender(true)
        }
        // For non-adjust picks, this reloads the previous adjust type's config. If no config comes
        // back for that type, the bar keeps its current state.
        val twoLineSeekBar = findViewById<NormalTwoLineSeekBar>(IdRes.filterSeekBar2)
        updateSeekBar(twoLineSeekBar, currentFilterType)
    }

    private fun refreshFilterViews() {
        // galdevioGroupFilter is non-null only with a single target or a non-empty list. With an
        // empty list, nothing below runs and the adapters get no listener here.
        if (adjustDelegate != null && galdevioGroupFilter != null) {
            findViewById<AdjustNormalFilterContainerView>(IdRes.adjust_lomo_container_view)
                .setFilterDelegate(adjustDelegate)
            findViewById<AdjustColorMulFilterContainerView>(IdRes.adjust_color_mul_container_view)
                .setFilterDelegate(adjustDelegate)
            findViewById<AdjustColorBalanceFilterContainerView>(IdRes.adjust_color_balance_container_view)
                .setFilterDelegate(adjustDelegate)
            findViewById<AdjustColorlevelGammaFilterContainerView>(IdRes.adjust_color_level_gamma_container_view)
                .setFilterDelegate(adjustDelegate)
            findViewById<AdjustWhitebalanceFilterContainerView>(IdRes.adjust_white_balance_container_view)
                .setFilterDelegate(adjustDelegate)
            findViewById<AdjustShadowHighlightFilterContainerView>(IdRes.adjust_shadow_highlight_container_view)
                .setFilterDelegate(adjustDelegate)
            findViewById<AdjustHSLFilterContainerView>(IdRes.adjust_hsl_container_view)
                .setFilterDelegate(adjustDelegate)
            findViewById<AdjustHSVFilterContainerView>(IdRes.adjust_hsv_container_view)
                .setFilterDelegate(adjustDelegate)
            findViewById<AdjustVignetteFilterContainerView>(IdRes.adjust_vignette_container_view)
                .setFilterDelegate(adjustDelegate)
            findViewById<AdjustHazeFilterContainerView>(IdRes.adjust_haze_container_view)
                .setFilterDelegate(adjustDelegate)

            // typeAdapter gets this view as its filter listener but no group filter. Grain, light
            // leak and 3D get both, with the first target as the group filter.
            lightLeakAdapter?.setFilterListener(this)
            grainAdapter?.setFilterListener(this)
            extraFilterAdapter?.setFilterListener(this)
            typeAdapter?.setFilterListener(this)
            threeDAdapter?.setFilterListener(this)
            grainAdapter?.setGroupFilter(galdevioGroupFilter)
            lightLeakAdapter?.setGroupFilter(galdevioGroupFilter)
            threeDAdapter?.setGroupFilter(galdevioGroupFilter)
            extraFilterAdapter?.setGroupFilter(galdevioGroupFilter)
            // The labels show the first target's current light-leak and gradient type names,
            // upper-cased with the default locale.
            if (findViewById<TypeBtnRecylerView>(IdRes.light_leak_type_recycler) != null &&
                findViewById<TypeBtnRecylerView>(IdRes.light_leak_type_recycler).typeButton != null) {
                findViewById<TypeBtnRecylerView>(IdRes.light_leak_type_recycler).typeButton.text =
                    galdevioGroupFilter?.getLightLeakTypeName()?.uppercase(Locale.getDefault())
            }
            if (findViewById<TypeBtnRecylerView>(IdRes.second_type_recycler) != null &&
                findViewById<TypeBtnRecylerView>(IdRes.second_type_recycler).typeButton != null) {
                findViewById<TypeBtnRecylerView>(IdRes.second_type_recycler).typeButton.text =
                    galdevioGroupFilter?.getGradientTypeName()?.uppercase(Locale.getDefault())
            }
            // Because every target's blend types are reset to the first entry, calling
            // setAdjustDelegate again discards earlier blend choices.
            if (adjustDelegate?.getPinkGroupFilter() != null) {
                adjustDelegate?.getPinkGroupFilter()?.lightLeakBlendType = blendTypeAdapter?.getItem(0)
                adjustDelegate?.getPinkGroupFilter()?.gradientBlendType = blendTypeAdapter?.getItem(0)
            } else if (adjustDelegate?.getPinkGroupFilteList() != null) {
                if (adjustDelegate?.getPinkGroupFilteList()!!.isNotEmpty()) {
                    adjustDelegate?.getPinkGroupFilteList()?.forEach {
                        it.lightLeakBlendType = blendTypeAdapter?.getItem(0)
                        it.gradientBlendType = blendTypeAdapter?.getItem(0)
                    }
                }
            }
        }
    }

    /**
     * In the list case the bar is reset and reloaded once per target, so the last target with a
     * config wins. With values 0.2 and 0.7 the bar ends at 0.7, while the labels follow the first
     * target.
     */
    private fun updateSeekBar(bar: TwoLineSeekBar, filtertype: FilterType) {
        if (adjustDelegate?.getPinkGroupFilter() != null) {
            val config = adjustDelegate?.getPinkGroupFilter()?.getAdjustConfig(filtertype)
            if (config != null) {
                bar.reset()
                bar.setRange(config.minValue, config.maxValue, config.defaultValue, config.stepValue)
                bar.setValue(config.value)
            }
        } else if (adjustDelegate?.getPinkGroupFilteList() != null) {
            if (adjustDelegate?.getPinkGroupFilteList()!!.size > 0) {
                adjustDelegate?.getPinkGroupFilteList()?.forEach {
                    val config = it.getAdjustConfig(filtertype)
                    if (config != null) {
                        bar.reset()
                        bar.setRange(config.minValue, config.maxValue, config.defaultValue, config.stepValue)
                        bar.setValue(config.value)
                    }
                }
            }
        }
    }

    /**
     * Resolves to the single target if present, else element 0 of the list; a null or empty list
     * gives null. Example: a list of three configs yields the first, although writes go to all
     * three.
     */
    val galdevioGroupFilter : FilterConfig?
        get() {
            if (adjustDelegate == null) {
            return null }
            return if (adjustDelegate?.getPinkGroupFilter() != null) {
                adjustDelegate?.getPinkGroupFilter()
            } else if (adjustDelegate?.getPinkGroupFilteList() != null) {
                if (adjustDelegate?.getPinkGroupFilteList()!!.size > 0) {
                    adjustDelegate?.getPinkGroupFilteList()!![0]
                } else {
                    null
                }
            } else {
                null
            }
        }
}

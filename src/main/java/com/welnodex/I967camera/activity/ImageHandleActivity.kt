/*
 * Drives a photo-editing screen. Once the GL surface exists, a source bitmap is decoded off the UI
 * thread, shown in an ImageGLSurfaceView, and rendered again whenever the shared filterConfig
 * changes. The bottom buttons pick a tool, and selectFilterButton lazily builds that tool's list
 * or panel while hiding all the others. List taps reach onFilterSelected, which settles lock state
 * and then lets applyCurrentFilter write the choice into filterConfig and push its config string
 * to the GL view. Saving checks storage permissions, refuses while the purchase view is visible,
 * then reads back the rendered bitmap, saves it and opens the share screen.
 */
package com.welnodex.I967camera.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welnodex.I967camera.R
import galdevio.camera.com.commonlib.CenterLinearManager
import com.welnodex.I967camera.view.BlendFilterExtraFunctionView
import com.welnodex.I967camera.view.LooupFilterListViewContainer
import com.welnodex.I967camera.view.WaterMarkDateContainerView
import com.zaltevan.activity.commonview.NormalTwoLineSeekBar
import com.zaltevan.activity.activity.ImageCropActivity
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import java.text.DecimalFormat
import java.util.Random

import org.wysaid.view.ImageGLSurfaceView

import unnamed.BaseFilterInfo
import unnamed.Analytics
import unnamed.CacheManager
import unnamed.RandomAdManager
import unnamed.LightLeakFilter
import unnamed.ShareData
import unnamed.R_Ids
import unnamed.WaterMarkDelegate
import unnamed.AdjustListAdapter
import unnamed.FilterType
import unnamed.AdConfig
import unnamed.LockType
import unnamed.FilterCatalog
import unnamed.AdDisplayHelper
import unnamed.ColorFilter
import unnamed.UnlockManager
import unnamed.GradientFilter
import unnamed.ImageSaveHelper
import unnamed.AdStats
import unnamed.FilterConfig
import unnamed.AdjustConfig
import unnamed.ErrorLogger
import unnamed.AdjustFilter
import unnamed.DecodeConfig
import unnamed.LookupFilter
import unnamed.DustFilter
import unnamed.BitmapUtils
import unnamed.FilterListAdapter
import unnamed.ThreeDFilter
import unnamed.BitmapLoader
import unnamed.FilterInfoListener
import unnamed.AppInfo
import unnamed.FontHelper
import unnamed.MaskFilter
import unnamed.AnimationUtils
import unnamed.PermissionHelper

import galdevio.camera.com.adslib.purchase.AppPurchaseNewView
import galdevio.camera.com.commonlib.TwoLineSeekBar
import galdevio.camera.com.commonlib.view.AssetFontTextView
import galdevio.camera.com.commonlib.view.ImageTextButton

/**
 * Acts as the FilterInfoListener for every filter list and for the lookup container, so all
 * selections arrive at onFilterSelected.
 */
class ImageHandleActivity : AppBaseActivity(), FilterInfoListener {

    /**
     * One adapter per tool list, each null until its ensure method first builds it; that null
     * check is what keeps a list from being built twice.
     */
    var colorAdapter: FilterListAdapter? = null
    var adjustAdapter: AdjustListAdapter? = null
    var lightLeakAdapter: FilterListAdapter? = null
    var grainAdapter: FilterListAdapter? = null
    var threeDAdapter: FilterListAdapter? = null
    var maskAdapter: FilterListAdapter? = null
    var gradientAdapter: FilterListAdapter? = null
    var colorBlendAdapter: FilterListAdapter? = null

    /**
     * Added to filterListContainer on first use rather than inflated with the layout.
     */
    var lookupFilterView: LooupFilterListViewContainer? = null
    var waterMarkView: WaterMarkDateContainerView? = null

    /**
     * Last entry tapped in any list; applyCurrentFilter dispatches on its runtime type.
     */
    var selectedFilterInfo: BaseFilterInfo? = null
    /**
     * Scaled copy of the source made once per load by showThumbnailAsync, handed to the 3D list
     * for its previews.
     */
    var thumbnailBitmap: Bitmap? = null

    /**
     * Tool that the seek bar and the blend panel currently edit; it is read by
     * updateFilterControls, refreshBlendSlider and the seek listener.
     */
    var currentFilterType: FilterType = FilterType.FILTER_LOOKUP
    var blendValue: Float = 1.0f
    /**
     * Adjust type picked last in the adjust list; the adjust button restores it, and
     * refreshBlendSlider shows the bar only while it equals currentFilterType and is not
     * FILTER_NONE.
     */
    var defaultFilterType: FilterType = FilterType.FILTER_NONE
    /**
     * Holds every filter choice and intensity; its getConfigString output is what the GL view
     * renders. The random button replaces this object, so any holder of the old reference needs
     * refreshAdapterSelection.
     */
    var filterConfig: FilterConfig = FilterConfig()
    /**
     * True until the first successful load builds a thumbnail; a crop result sets it again so the
     * new photo gets a new thumbnail.
     */
    var firstBitmapLoad = true

    /**
     * Runs after each selection, so the purchase view and its hint follow whatever UnlockManager
     * currently holds; exportEditedImage blocks saving while that view is visible.
     */
    fun updatePurchaseState() {
        if (UnlockManager.hasUnlockedItems()) {
            findViewById<ImageView>(R_Ids.unlockHintView).visibility = View.VISIBLE
            findViewById<AppPurchaseNewView>(R_Ids.purchaseView).show(UnlockManager.getUnlockedItems())
        } else {
            findViewById<AppPurchaseNewView>(R_Ids.purchaseView).hide()
            findViewById<ImageView>(R_Ids.unlockHintView).visibility = View.GONE
        }
    }

    /**
     * The adjust list is the one list built without setSelectedConfig; its choices change
     * currentFilterType instead of filterConfig.
     */
    fun ensureAdjustList() {
        if (adjustAdapter == null) {
            // Horizontal CenterLinearManager; the same setup repeats in every list below with a
            // different RecyclerView and catalog.
            val layoutManager = CenterLinearManager(this, LinearLayoutManager.HORIZONTAL, false)
            findViewById<RecyclerView>(R_Ids.adjustRecyclerView).layoutManager = layoutManager
            this.adjustAdapter = AdjustListAdapter(FilterCatalog.buildAdjustFilters())
            findViewById<RecyclerView>(R_Ids.adjustRecyclerView).adapter = adjustAdapter
            adjustAdapter?.setListener(this)
            // Item animations are switched off for this list.
            findViewById<RecyclerView>(R_Ids.adjustRecyclerView).itemAnimator = null
        }
    }

    fun ensureColorBlendList() {
        if (colorBlendAdapter == null) {
            val layoutManager = CenterLinearManager(this, LinearLayoutManager.HORIZONTAL, false)
            findViewById<RecyclerView>(R_Ids.colorRecyclerView).layoutManager = layoutManager
            this.colorBlendAdapter = FilterListAdapter(FilterCatalog.buildColorBlendFilters(), true)
            findViewById<RecyclerView>(R_Ids.colorRecyclerView).adapter = colorBlendAdapter
            colorBlendAdapter?.setListener(this)
            findViewById<RecyclerView>(R_Ids.colorRecyclerView).itemAnimator = null
            colorBlendAdapter?.setSelectedConfig(filterConfig)
        }
    }

    fun ensureGrainList() {
        if (grainAdapter == null) {
            val layoutManager = CenterLinearManager(this, LinearLayoutManager.HORIZONTAL, false)
            findViewById<RecyclerView>(R_Ids.dustRecyclerView).layoutManager = layoutManager
            this.grainAdapter = FilterListAdapter(FilterCatalog.buildDustFilters(), true)
            findViewById<RecyclerView>(R_Ids.dustRecyclerView).adapter = grainAdapter
            grainAdapter?.setListener(this)
            findViewById<RecyclerView>(R_Ids.dustRecyclerView).itemAnimator = null
            grainAdapter?.setSelectedConfig(filterConfig)
        }
    }

    /**
     * Works as a toggle. For the five blend tools it hides the blend panel if it is visible, or
     * else opens it for that tool and raises its container. For every other tool it does the same
     * with the seek bar, refreshing the bar's range and value before showing it.
     */
    override fun updateFilterControls() {
        if (currentFilterType == FilterType.LightLeak ||
            currentFilterType == FilterType.MASKILTER ||
            currentFilterType == FilterType.Gradient ||
            currentFilterType == FilterType.Grain ||
            currentFilterType == FilterType.ColorBlend
        ) {
            if (findViewById<BlendFilterExtraFunctionView>(R_Ids.blendExtraFunctionView).visibility == View.VISIBLE) {
                AnimationUtils.hideView(findViewById<BlendFilterExtraFunctionView>(R_Ids.blendExtraFunctionView))
            } else {
                // curString of the tool is passed to the panel as the name of the panel to show.
                findViewById<BlendFilterExtraFunctionView>(R_Ids.blendExtraFunctionView)
                    .showFilterPanel(currentFilterType.curString)
                findViewById<FrameLayout>(R_Ids.extraFunctionContainer).bringToFront()
            }
        } else if (findViewById<NormalTwoLineSeekBar>(R_Ids.filterSeekBar).visibility == View.VISIBLE) {
            AnimationUtils.hideView(findViewById<NormalTwoLineSeekBar>(R_Ids.filterSeekBar))
        } else {
            // The bar is loaded with the current tool's range and value before it appears, so it
            // never shows another tool's numbers.
            refreshBlendSlider()
            AnimationUtils.showView(findViewById<NormalTwoLineSeekBar>(R_Ids.filterSeekBar))
        }
    }

    fun ensureLookupContainer() {
        if (lookupFilterView == null) {
            // The container is wired to this activity and marked with the current config before it
            // is added to the screen.
            lookupFilterView = LooupFilterListViewContainer(this, null)
            lookupFilterView!!.setDelegate(this)
            lookupFilterView?.setItemSelected(filterConfig)
            // The panel is full width and centered.
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER
            findViewById<FrameLayout>(R_Ids.filterListContainer).addView(lookupFilterView, layoutParams)
        }
    }

    fun ensureGradientList() {
        if (gradientAdapter == null) {
            val layoutManager = CenterLinearManager(this, LinearLayoutManager.HORIZONTAL, false)
            findViewById<RecyclerView>(R_Ids.gradientRecyclerView).layoutManager = layoutManager
            this.gradientAdapter = FilterListAdapter(FilterCatalog.buildGradientFilters(), true)
            findViewById<RecyclerView>(R_Ids.gradientRecyclerView).adapter = gradientAdapter
            gradientAdapter?.setListener(this)
            findViewById<RecyclerView>(R_Ids.gradientRecyclerView).itemAnimator = null
            gradientAdapter?.setSelectedConfig(filterConfig)
        }
    }

    fun ensureLightLeakList() {
        if (lightLeakAdapter == null) {
            val layoutManager = CenterLinearManager(this, LinearLayoutManager.HORIZONTAL, false)
            findViewById<RecyclerView>(R_Ids.leakRecyclerView).layoutManager = layoutManager
            this.lightLeakAdapter = FilterListAdapter(FilterCatalog.getLightLeakFilters(), true)
            findViewById<RecyclerView>(R_Ids.leakRecyclerView).adapter = lightLeakAdapter
            lightLeakAdapter?.setListener(this)
            findViewById<RecyclerView>(R_Ids.leakRecyclerView).itemAnimator = null
            lightLeakAdapter?.setSelectedConfig(filterConfig)
        }
    }

    fun ensureMaskList() {
        if (maskAdapter == null) {
            val layoutManager = CenterLinearManager(this, LinearLayoutManager.HORIZONTAL, false)
            findViewById<RecyclerView>(R_Ids.maskRecyclerView).layoutManager = layoutManager
            this.maskAdapter = FilterListAdapter(FilterCatalog.buildMaskFilters(), true)
            findViewById<RecyclerView>(R_Ids.maskRecyclerView).adapter = maskAdapter
            maskAdapter?.setListener(this)
            findViewById<RecyclerView>(R_Ids.maskRecyclerView).itemAnimator = null
            maskAdapter?.setSelectedConfig(filterConfig)
        }
    }

    fun ensureThreeDList() {
        if (threeDAdapter == null) {
            val layoutManager = CenterLinearManager(this, LinearLayoutManager.HORIZONTAL, false)
            findViewById<RecyclerView>(R_Ids.threedRecyclerView).layoutManager = layoutManager
            this.threeDAdapter = FilterListAdapter(FilterCatalog.buildThreeDFilters(), false)
            findViewById<RecyclerView>(R_Ids.threedRecyclerView).adapter = threeDAdapter
            threeDAdapter?.setListener(this)
            // The thumbnail may still be null here; showThumbnailAsync pushes it again once it
            // exists. Unlike the other lists, this one keeps its item animator.
            threeDAdapter?.setThumbnail(thumbnailBitmap)
            threeDAdapter?.setSelectedConfig(filterConfig)
        }
    }

    fun ensureWaterMarkView() {
        if (waterMarkView == null) {
            waterMarkView = WaterMarkDateContainerView(this, null)
            // Only onConfigChanged renders again; the scale, align, font and colour callbacks only
            // store their value in filterConfig.waterMark until the next config change.
            waterMarkView!!.setCurrentDelegate(object : WaterMarkDelegate {
                override fun onConfigChanged() {
                    // The watermark is re-sized to the GL view's current image and applied before
                    // the new config string is rendered.
                    filterConfig.waterMark.setImageSize(
                        findViewById<ImageGLSurfaceView>(R_Ids.imageFilterGlView).imageWidth,
                        findViewById<ImageGLSurfaceView>(R_Ids.imageFilterGlView).imageheight
                    ).apply(this@ImageHandleActivity)
                    findViewById<ImageGLSurfaceView>(R_Ids.imageFilterGlView)
                        .setFilterWithConfig(filterConfig.getConfigString())
                }

                override fun onScaleChanged(value: Float) {
                    filterConfig.waterMark.setScale(value)
                }

                override fun onAlignChanged(align: Int) {
                    filterConfig.waterMark.setAlign(align)
                }

                override fun onFontChanged(path: String) {
                    filterConfig.waterMark.setFontPath(path)
                }

                override fun onColorChanged(color: String) {
                    filterConfig.waterMark.setColor(color)
                }
            })
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER
            findViewById<FrameLayout>(R_Ids.filterListContainer).addView(waterMarkView, layoutParams)

            // Sizes the watermark once when the view is first built, with the same image
            // dimensions the delegate uses later.
            filterConfig.waterMark.setImageSize(
                findViewById<ImageGLSurfaceView>(R_Ids.imageFilterGlView).imageWidth,
                findViewById<ImageGLSurfaceView>(R_Ids.imageFilterGlView).imageheight
            ).apply(this)
        }
    }

    /**
     * Called once from onCreate; every listener closes over the activity's fields, so they always
     * read the current filterConfig and currentFilterType.
     */
    fun bindClickListeners() {
        findViewById<AssetFontTextView>(R_Ids.infoTextView).typeface = FontHelper.getTypeface(this)
        findViewById<Button>(R_Ids.saveButton).setOnClickListener {
            // Saving needs both storage permissions (as this system grants them). The rationale path
            // shows the denial toast and then asks the system again.
            Dexter.withActivity(this)
                .withPermissions(PermissionHelper.forThisSystem(listOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ))).withListener(object : MultiplePermissionsListener {
                    override fun onPermissionRationaleShouldBeShown(
                        list: MutableList<PermissionRequest>?,
                        token: PermissionToken?
                    ) {
                        AdDisplayHelper.onPermissionDenied(this@ImageHandleActivity)
                        Toast.makeText(this@ImageHandleActivity, "Permission Denied!", Toast.LENGTH_SHORT).show()
                        token?.continuePermissionRequest()
                    }

                    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                        // Export runs only if every requested permission is granted; any denial
                        // takes the same toast path as the rationale callback.
                        if (report!!.areAllPermissionsGranted()) {
                            exportEditedImage()
                        } else {
                            AdDisplayHelper.onPermissionDenied(this@ImageHandleActivity)
                            Toast.makeText(this@ImageHandleActivity, "Permission Denied!", Toast.LENGTH_SHORT).show()
                        }
                    }
                }).check()
        }
        findViewById<ImageView>(R_Ids.menuButton).setOnClickListener {
            onMenuClick()
        }
        findViewById<ImageButton>(R_Ids.backButton).setOnClickListener {
            finish()
        }
        findViewById<ImageTextButton>(R_Ids.dateButton2).setOnClickListener {
            // Each tool button sets currentFilterType first and then calls selectFilterButton, so
            // the slider and panel act on the new tool right away.
            currentFilterType = FilterType.WATERMARK
            selectFilterButton(findViewById<ImageTextButton>(R_Ids.dateButton2))
        }
        findViewById<ImageTextButton>(R_Ids.cropButton).setOnClickListener {
            // The result returns through onActivityResult under CROP_REQUEST.
            startActivityForResult(Intent(this, ImageCropActivity::class.java), CROP_REQUEST)
        }
        findViewById<ImageTextButton>(R_Ids.filterButton2).setOnClickListener {
            currentFilterType = FilterType.FILTER_LOOKUP
            selectFilterButton(findViewById<ImageTextButton>(R_Ids.filterButton2))
        }
        findViewById<ImageTextButton>(R_Ids.leakButton2).setOnClickListener {
            currentFilterType = FilterType.LightLeak
            selectFilterButton(findViewById<ImageTextButton>(R_Ids.leakButton2))
        }
        findViewById<ImageTextButton>(R_Ids.adjustButton2).setOnClickListener {
            // The adjust button restores the adjust type chosen last rather than a fixed one, so
            // on first press it is FILTER_NONE.
            currentFilterType = defaultFilterType
            selectFilterButton(findViewById<ImageTextButton>(R_Ids.adjustButton2))
        }
        findViewById<ImageTextButton>(R_Ids.dustbutton2).setOnClickListener {
            currentFilterType = FilterType.Grain
            selectFilterButton(findViewById<ImageTextButton>(R_Ids.dustbutton2))
        }
        findViewById<ImageTextButton>(R_Ids.threedButton2).setOnClickListener {
            currentFilterType = FilterType.ThreeD_Effect
            selectFilterButton(findViewById<ImageTextButton>(R_Ids.threedButton2))
        }
        findViewById<ImageTextButton>(R_Ids.gradientButton2).setOnClickListener {
            currentFilterType = FilterType.Gradient
            selectFilterButton(findViewById<ImageTextButton>(R_Ids.gradientButton2))
        }
        findViewById<ImageTextButton>(R_Ids.colorButton2).setOnClickListener {
            currentFilterType = FilterType.ColorBlend
            selectFilterButton(findViewById<ImageTextButton>(R_Ids.colorButton2))
        }
        findViewById<ImageTextButton>(R_Ids.lomomaskbutton2).setOnClickListener {
            currentFilterType = FilterType.MASKILTER
            selectFilterButton(findViewById<ImageTextButton>(R_Ids.lomomaskbutton2))
        }
        // The original image stays on top while it is pressed or dragged on
        findViewById<ImageView>(R_Ids.originalImageView).setOnTouchListener { _, event ->
            if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                // ACTION_DOWN and ACTION_MOVE both keep the unfiltered image above the GL view;
                // any other action, such as an up or cancel, puts the GL view back on top.
                findViewById<ImageView>(R_Ids.originalImageView).bringToFront()
            } else if (event != null && event.action == MotionEvent.ACTION_MOVE) {
                findViewById<ImageView>(R_Ids.originalImageView).bringToFront()
            } else {
                findViewById<ImageGLSurfaceView>(R_Ids.imageFilterGlView).bringToFront()
            }
            // These two are raised after either swap so they stay above both images.
            findViewById<AssetFontTextView>(R_Ids.infoTextView).bringToFront()
            findViewById<AppPurchaseNewView>(R_Ids.purchaseView).bringToFront()
            // Returning true consumes the touch so the rest of the gesture keeps arriving here.
            true
        }
        findViewById<NormalTwoLineSeekBar>(R_Ids.filterSeekBar).setOnSeekChangeListener(object : TwoLineSeekBar.OnSeekChangeListener {
            // Only the value label hides when dragging stops; the bar itself stays visible.
            override fun onSeekStopped(value: Float, ratio: Float) {
                AnimationUtils.hideView(findViewById<AssetFontTextView>(R_Ids.seekValueTextView))
            }

            override fun onSeekChanged(current: Float, progress: Float) {
                // Every drag step writes the value into filterConfig for the current tool;
                // setFilterValue receives the GL view.
                blendValue = current
                filterConfig.setFilterValue(
                    current,
                    currentFilterType,
                    findViewById<ImageGLSurfaceView>(R_Ids.imageFilterGlView)
                )
                // Two decimals with at least one integer digit, so 0.5 shows as "0.50" and 1.3 as
                // "1.30".
                val formatted = DecimalFormat("##0.00").format(current)
                findViewById<AssetFontTextView>(R_Ids.seekValueTextView).text = formatted
                AnimationUtils.showView(findViewById<AssetFontTextView>(R_Ids.seekValueTextView))
            }

            override fun onSeekStarted() {
            }
        })
        // The panel asks for the GL view, tool and config through this delegate each time, so it
        // sees the current values even after the random button replaces filterConfig.
        findViewById<BlendFilterExtraFunctionView>(R_Ids.blendExtraFunctionView).setDelegate(object : BlendFilterExtraFunctionView.Delegate {
            override fun getGlView(): GLSurfaceView {
                return findViewById<ImageGLSurfaceView>(R_Ids.imageFilterGlView)
            }

            override fun getFilterType(): FilterType {
                return currentFilterType
            }

            override fun getFilterConfig(): FilterConfig {
                return filterConfig
            }
        })
        // Builds a random combination of light leak, vignette, contrast and lookup filter
        findViewById<ImageView>(R_Ids.randomButton).setOnClickListener {
            // Starts from a fresh config, so nothing from earlier choices survives a random pick.
            filterConfig = FilterConfig()
            val random = Random()
            // nextInt(10) gives 0 to 9, so values 4 to 9 pass: a light leak at 0.7 in 6 of 10
            // draws, otherwise leak intensity 0.
            if (random.nextInt(10) > 3) {
                val filters = FilterCatalog.buildLightLeakFilters(false)
                // nextInt(filters.size - 1) + 1 yields 1 to size - 1: any light leak, never the
                // "ORI" entry at 0.
                val lightLeak = filters[Random().nextInt(filters.size - 1) + 1]
                if (lightLeak is LightLeakFilter) {
                    filterConfig.setLightLeak(lightLeak.resource)
                    filterConfig.getAdjustConfig(FilterType.LightLeak).value = 0.7f
                }
            } else {
                filterConfig.getAdjustConfig(FilterType.LightLeak).value = 0.0f
            }
            // Values 6 to 9 pass, so the vignette is 0.5 in 4 of 10 draws and 0 otherwise; the
            // contrast test below uses the same odds, giving 1.3 or else 1.15.
            if (random.nextInt(10) > 5) {
                filterConfig.getAdjustConfig(FilterType.VIGNETTE).value = 0.5f
            } else {
                filterConfig.getAdjustConfig(FilterType.VIGNETTE).value = 0.0f
            }
            if (random.nextInt(10) > 5) {
                filterConfig.getAdjustConfig(FilterType.CONTRAST).value = 1.3f
            } else {
                filterConfig.getAdjustConfig(FilterType.CONTRAST).value = 1.15f
            }
            val lookupFilters = FilterCatalog.buildLookupFilters(false)
            // The draw is limited to the first size - 14 lookups, capped at 75. With 100 lookups
            // the bound is 86, which is cut to 75, so nextInt(75) + 1 picks an index from 1 to 75
            // and never 0.
            var index = lookupFilters.size - 14
            if (index > 75) {
                index = 75
            }
            val lookupFilter = FilterCatalog.buildLookupFilters(false)[random.nextInt(index) + 1]
            if (lookupFilter is LookupFilter) {
                filterConfig.setLookup(lookupFilter.resource)
                filterConfig.getAdjustConfig(FilterType.FILTER_LOOKUP).value = 1f
            }
            // The new config is rendered at once, and refreshAdapterSelection then hands the new
            // object to every list already built.
            findViewById<ImageGLSurfaceView>(R_Ids.imageFilterGlView)?.setFilterWithConfig(filterConfig.getConfigString())
            refreshAdapterSelection()
        }
    }

    override fun onFilterSelected(filter: BaseFilterInfo, index: Int) {
        selectedFilterInfo = filter
        // Scrolls the list that owns the tapped entry so the chosen item comes into view; entry
        // types with no branch here do not scroll.
        when (filter) {
            is LightLeakFilter -> findViewById<RecyclerView>(R_Ids.leakRecyclerView).smoothScrollToPosition(index)
            is AdjustFilter -> findViewById<RecyclerView>(R_Ids.adjustRecyclerView).smoothScrollToPosition(index)
            is DustFilter -> findViewById<RecyclerView>(R_Ids.dustRecyclerView).smoothScrollToPosition(index)
            is LookupFilter -> findViewById<RecyclerView>(R_Ids.lookupRecyclerView).smoothScrollToPosition(index)
            is MaskFilter -> findViewById<RecyclerView>(R_Ids.maskRecyclerView).smoothScrollToPosition(index)
            is GradientFilter -> findViewById<RecyclerView>(R_Ids.gradientRecyclerView).smoothScrollToPosition(index)
            is ColorFilter -> findViewById<RecyclerView>(R_Ids.colorRecyclerView).smoothScrollToPosition(index)
            is ThreeDFilter -> findViewById<RecyclerView>(R_Ids.threedRecyclerView).smoothScrollToPosition(index)
        }
        // Only entries locked behind a rewarded video and not yet unlocked take this path; every
        // other entry is marked with false at once.
        if (filter.lockType == LockType.LOCK_WATCHADVIDEO && !UnlockManager.isItemUnlocked(this, filter.getUnlockKey())) {
            // The entry is marked with true first; the branches below may mark it with false
            // again, and updatePurchaseState then reads the result.
            UnlockManager.updateUnlockedItem(filter, true)
            AnimationUtils.hideView(findViewById<BlendFilterExtraFunctionView>(R_Ids.blendExtraFunctionView))
            try {
                // Only colour and 3D entries go on to these checks; other locked entries stay
                // marked with true.
                if (requiresRewardUnlock(filter)) {
                    // When the rate dialog is enabled in AdConfig and the library value reaches
                    // rateDialogThreshold, the library call runs and the entry is marked with
                    // false.
                    if (AdConfig.getInstance().rateDialogEnabled &&
                        angtrim.com.fivestarslibrary.a.a.l(this) >= AdConfig.getInstance().rateDialogThreshold
                    ) {
                        angtrim.com.fivestarslibrary.b.a_4.c(this)
                        UnlockManager.updateUnlockedItem(filter, false)
                    } else if (angtrim.com.fivestarslibrary.a.a.n(this)) {
                        UnlockManager.updateUnlockedItem(filter, false)
                    }
                }

            } catch (e: Throwable) {
                ErrorLogger.log(e)
            }
        } else {
            UnlockManager.updateUnlockedItem(filter, false)
        }
        updatePurchaseState()
        // The filter is applied to the preview whether or not it is locked; saving is what the
        // purchase view blocks.
        applyCurrentFilter()
    }

    fun registerSurfaceCallback() {
        // Loading waits for the GL surface, so setImageBitmap never runs before the surface
        // exists. Each time the callback fires the image is loaded again, and firstBitmapLoad
        // keeps the thumbnail from being rebuilt.
        findViewById<ImageGLSurfaceView>(R_Ids.imageFilterGlView).setSurfaceCreatedCallback {
            runOnUiThread {
                loadSourceInBackground()
            }
        }
    }

    /**
     * True only for ColorFilter and ThreeDFilter entries.
     */
    fun requiresRewardUnlock(filterInfo: BaseFilterInfo): Boolean {
        val isUnlockAd = filterInfo is ColorFilter || filterInfo is ThreeDFilter
        return isUnlockAd
    }

    fun showThumbnailAsync(bitmap: Bitmap) {
        runOnUiThread {
            try {
                // The width is fixed at 200 and the height is width * 200 / height, in integer
                // steps; portrait images swap the two. 4000x3000 gives 200x266, and 3000x4000
                // gives 266x200.
                var thumbWidth = 200
                var thumbHeight = bitmap.width * 200 / bitmap.height
                if (bitmap.width < bitmap.height) {
                    thumbWidth = bitmap.height * 200 / bitmap.width
                    thumbHeight = 200
                }
                thumbnailBitmap = BitmapUtils.scaleBitmap(
                    bitmap, false,
                    thumbWidth, thumbHeight
                )
                // The 3D list may have been created before any thumbnail existed, so the new
                // one is pushed and the list redrawn.
                threeDAdapter?.setThumbnail(thumbnailBitmap)
                threeDAdapter?.notifyDataSetChanged()
            } catch (e: Throwable) {
                ErrorLogger.log(e)
            }
        }
    }

    fun loadSourceInBackground() {
        // Decoding runs on a plain thread; every view change goes through runOnUiThread.
        Thread {
            // The image left in AppInfo.sharedBitmap is the fallback; a successful decode of
            // firstBitmapUri replaces it, and a failed decode keeps it.
            var sourceBitmap: Bitmap? = AppInfo.sharedBitmap
            val uri = firstBitmapUri
            if (uri != null) {
                // Decoded as ARGB_8888 and bounded by AppInfo.getMaxImageSize.
                val decoded = BitmapLoader.decode(
                    this,
                    uri.toString(),
                    DecodeConfig.PREFER_ARGB_8888,
                    AppInfo.getMaxImageSize(this)
                )
                if (decoded != null) {
                    sourceBitmap = decoded
                }
            }
            // With neither a decoded image nor a shared one, the screen closes.
            if (sourceBitmap == null) {
                finish()
                return@Thread
            }
            runOnUiThread {
                val bitmap = sourceBitmap!!
                // The bitmap shown is stored back in AppInfo.sharedBitmap.
                AppInfo.sharedBitmap = bitmap
                filterConfig.waterMark.setImageSize(bitmap.width, bitmap.height)
                findViewById<ImageGLSurfaceView>(R_Ids.imageFilterGlView).setImageBitmap(bitmap)
                findViewById<ImageGLSurfaceView>(R_Ids.imageFilterGlView).setDisplayMode(
                    ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FILL
                )
                findViewById<ImageGLSurfaceView>(R_Ids.imageFilterGlView).setFilterWithConfig(
                    filterConfig.getConfigString()
                )
                val layoutParams =
                    findViewById<ImageGLSurfaceView>(R_Ids.imageFilterGlView).layoutParams as ConstraintLayout.LayoutParams
                // The GL view takes the bitmap's proportions, so 4000x3000 becomes "4000:3000".
                layoutParams.dimensionRatio = "${bitmap.width}:${bitmap.height}"
                findViewById<ImageView>(R_Ids.originalImageView).setImageBitmap(bitmap)
                findViewById<ImageView>(R_Ids.originalImageView).setScaleType(ImageView.ScaleType.FIT_CENTER)
                if (firstBitmapLoad) {
                    firstBitmapLoad = false
                    showThumbnailAsync(bitmap)
                }
            }
        }.start()
    }

    /**
     * Pushes the current filterConfig object to every existing list; lists not yet built get it
     * from their ensure method later.
     */
    fun refreshAdapterSelection() {
        lookupFilterView?.setItemSelected(filterConfig)
        grainAdapter?.setSelectedConfig(filterConfig)
        colorAdapter?.setSelectedConfig(filterConfig)
        lightLeakAdapter?.setSelectedConfig(filterConfig)
        threeDAdapter?.setSelectedConfig(filterConfig)
        gradientAdapter?.setSelectedConfig(filterConfig)
        maskAdapter?.setSelectedConfig(filterConfig)
        colorBlendAdapter?.setSelectedConfig(filterConfig)
    }

    /**
     * A visible purchase view means a locked item is in use, so the user gets a toast and nothing
     * is saved.
     */
    fun exportEditedImage() {
        if (findViewById<AppPurchaseNewView>(R_Ids.purchaseView).visibility == View.VISIBLE) {
            Toast.makeText(
                this,
                resources.getString(R.string.please_unlock_all),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            try {
                // Each chosen filter name and the glitch value go into the save analytics event; a
                // failure here is logged and does not stop the save.
                val data = HashMap<String, String>()
                data["漏光"] = filterConfig.getLightLeakName()
                data["漏光类型"] = filterConfig.getLightLeakTypeName()
                data["滤镜"] = filterConfig.getLookupName()
                data["划痕"] = filterConfig.getDustName()
                data["蒙版"] = filterConfig.getMaskName()
                data["蒙版类型"] = filterConfig.getMaskTypeName()
                data["渐变色"] = filterConfig.getGradientName()
                data["渐变色类型"] = filterConfig.getGradientTypeName()
                data["颜色类型"] = filterConfig.getColorTypeName()
                data["毛刺"] = filterConfig.getGlitchValue().toString()
                Analytics.logEvent(Analytics.saveEvent, data)
            } catch (e: Throwable) {
                ErrorLogger.log(e)
            }
            showLoadingDialog("")
            // Handler() binds to the calling thread's looper, the UI thread here, so the read-back
            // starts 300 ms after the loading dialog is shown.
            Handler().postDelayed({ requestResultBitmap() }, 300L)
        }
    }

    fun requestResultBitmap() {
        // The GL view delivers the rendered bitmap through a callback, and onResultBitmapReady
        // moves the save onto the UI thread.
        findViewById<ImageGLSurfaceView>(R_Ids.imageFilterGlView).getResultBitmap {
            onResultBitmapReady(it)
        }
    }

    fun onResultBitmapReady(bitmap: Bitmap) {
        runOnUiThread {
            saveResultBitmap(bitmap)
        }
    }

    /**
     * The save result arrives in onSaved, which is moved back to the UI thread before it opens the
     * share screen or closes the dialog.
     */
    fun saveResultBitmap(bitmap: Bitmap) {
        ImageSaveHelper.saveBitmap(
            this, bitmap, true, null,
            object : ImageSaveHelper.SaveCallback {
                override fun onSaved(success: Boolean, uri: Uri?) {
                    runOnUiThread {
                        // The share screen opens only when saving succeeded and produced a uri.
                        // Either way the loading dialog closes.
                        if (success && uri != null) {
                            PhotoShareActivity.launch(
                                this@ImageHandleActivity,
                                uri
                            )
                        }
                        onSaveFinished()
                    }
                }
            }
        )
    }

    /**
     * Clears all nine tool buttons, selects the pressed one, then for each tool shows its panel,
     * building it on first use, and hides all the others.
     */
    fun selectFilterButton(view: View) {

        findViewById<ImageTextButton>(R_Ids.lomomaskbutton2).isSelected = false
        findViewById<ImageTextButton>(R_Ids.dustbutton2).isSelected = false
        findViewById<ImageTextButton>(R_Ids.filterButton2).isSelected = false
        findViewById<ImageTextButton>(R_Ids.leakButton2).isSelected = false
        findViewById<ImageTextButton>(R_Ids.threedButton2).isSelected = false
        findViewById<ImageTextButton>(R_Ids.gradientButton2).isSelected = false
        findViewById<ImageTextButton>(R_Ids.colorButton2).isSelected = false
        findViewById<ImageTextButton>(R_Ids.adjustButton2).isSelected = false
        findViewById<ImageTextButton>(R_Ids.dateButton2).isSelected = false
        view.isSelected = true

        if (view == findViewById<ImageTextButton>(R_Ids.dateButton2)) {
            ensureWaterMarkView()
            AnimationUtils.showView(waterMarkView)
        } else {
            // Lazily built views are hidden only once they exist.
            if (waterMarkView != null) AnimationUtils.hideView(waterMarkView)
        }
        if (view == findViewById<ImageTextButton>(R_Ids.dustbutton2)) {
            ensureGrainList()
            AnimationUtils.showView(findViewById<RecyclerView>(R_Ids.dustRecyclerView))
        } else {
            AnimationUtils.hideView(findViewById<RecyclerView>(R_Ids.dustRecyclerView))
        }
        if (view == findViewById<ImageTextButton>(R_Ids.adjustButton2)) {
            ensureAdjustList()
            AnimationUtils.showView(findViewById<RecyclerView>(R_Ids.adjustRecyclerView))
        } else {
            // Leaving the adjust tool also hides the seek bar, so it never stays over another
            // tool.
            AnimationUtils.hideView(findViewById<NormalTwoLineSeekBar>(R_Ids.filterSeekBar))
            AnimationUtils.hideView(findViewById<RecyclerView>(R_Ids.adjustRecyclerView))
        }
        if (view == findViewById<ImageTextButton>(R_Ids.filterButton2)) {
            ensureLookupContainer()
            AnimationUtils.showView(lookupFilterView)
        } else {
            if (lookupFilterView != null) AnimationUtils.hideView(lookupFilterView)
        }
        if (view == findViewById<ImageTextButton>(R_Ids.leakButton2)) {
            ensureLightLeakList()
            AnimationUtils.showView(findViewById<RecyclerView>(R_Ids.leakRecyclerView))
        } else {
            if (findViewById<RecyclerView>(R_Ids.leakRecyclerView) != null) {
                AnimationUtils.hideView(findViewById<RecyclerView>(R_Ids.leakRecyclerView))
            }
        }
        if (view == findViewById<ImageTextButton>(R_Ids.threedButton2)) {
            ensureThreeDList()
            AnimationUtils.showView(findViewById<RecyclerView>(R_Ids.threedRecyclerView))
        } else {
            AnimationUtils.hideView(findViewById<RecyclerView>(R_Ids.threedRecyclerView))
        }
        if (view == findViewById<ImageTextButton>(R_Ids.gradientButton2)) {
            ensureGradientList()
            AnimationUtils.showView(findViewById<RecyclerView>(R_Ids.gradientRecyclerView))
        } else {
            AnimationUtils.hideView(findViewById<RecyclerView>(R_Ids.gradientRecyclerView))
        }
        if (view == findViewById<ImageTextButton>(R_Ids.colorButton2)) {
            ensureColorBlendList()
            AnimationUtils.showView(findViewById<RecyclerView>(R_Ids.colorRecyclerView))
        } else {
            AnimationUtils.hideView(findViewById<RecyclerView>(R_Ids.colorRecyclerView))
        }
        if (view == findViewById<ImageTextButton>(R_Ids.lomomaskbutton2)) {
            ensureMaskList()
            AnimationUtils.showView(findViewById<RecyclerView>(R_Ids.maskRecyclerView))
        } else {
            AnimationUtils.hideView(findViewById<RecyclerView>(R_Ids.maskRecyclerView))
        }
    }

    /**
     * Writes the selected entry into filterConfig and renders it, then reloads the seek bar for
     * currentFilterType. With no entry selected yet, only the seek bar refresh runs.
     */
    fun applyCurrentFilter() {
        when (val info = selectedFilterInfo) {
            is LightLeakFilter -> {
                filterConfig.setLightLeak(info.resource)
                findViewById<ImageGLSurfaceView>(R_Ids.imageFilterGlView).setFilterWithConfig(
                    filterConfig.getConfigString()
                )
            }
            is AdjustFilter -> {
                // An adjust entry renders nothing; it only makes its type both the default and the
                // current one, so refreshBlendSlider below shows the bar for it.
                val filterType = info.filterType!!
                defaultFilterType = filterType
                currentFilterType = filterType
            }
            is DustFilter -> {
                filterConfig.setDust(info.resource)
                findViewById<ImageGLSurfaceView>(R_Ids.imageFilterGlView).setFilterWithConfig(
                    filterConfig.getConfigString()
                )
            }
            is LookupFilter -> {
                filterConfig.setLookup(info.resource)
                findViewById<ImageGLSurfaceView>(R_Ids.imageFilterGlView).setFilterWithConfig(
                    filterConfig.getConfigString()
                )
            }
            is MaskFilter -> {
                filterConfig.setMask(info.resource)
                val adjustConfig = filterConfig.getAdjustConfig(FilterType.MASKILTER)
                // An intensity of 0 would hide the new mask, so the first pick starts at 0.5; a
                // value the user already set is kept. Gradient and 3D follow the same rule, and
                // colour blend starts at 1.0.
                if (adjustConfig.value == 0.0f) {
                    adjustConfig.value = 0.5f
                }
                findViewById<ImageGLSurfaceView>(R_Ids.imageFilterGlView).setFilterWithConfig(
                    filterConfig.getConfigString()
                )
            }
            is GradientFilter -> {
                filterConfig.setGradient(info.resource)
                val adjustConfig = filterConfig.getAdjustConfig(FilterType.Gradient)
                if (adjustConfig.value == 0.0f) {
                    adjustConfig.value = 0.5f
                }
                findViewById<ImageGLSurfaceView>(R_Ids.imageFilterGlView).setFilterWithConfig(
                    filterConfig.getConfigString()
                )
            }
            is ColorFilter -> {
                // The entry's RGB is stored before the enabled flag, in both cases.
                filterConfig.setColorBlend(
                    info.getRed(),
                    info.getGreen(),
                    info.getBlue()
                )
                // The original (white) entry turns the colour blend off. The others turn it on.
                if (info.isOriginal) {
                    filterConfig.setColorBlendEnabled(false)
                } else {
                    filterConfig.setColorBlendEnabled(true)
                }
                val adjustConfig = filterConfig.getAdjustConfig(FilterType.ColorBlend)
                if (adjustConfig.value == 0.0f) {
                    adjustConfig.value = 1.0f
                }
                findViewById<ImageGLSurfaceView>(R_Ids.imageFilterGlView).setFilterWithConfig(
                    filterConfig.getConfigString()
                )
            }
            is ThreeDFilter -> {
                filterConfig.setThreeDEffect(info)
                val adjustConfig = filterConfig.getAdjustConfig(FilterType.ThreeD_Effect)
                if (adjustConfig.value == 0.0f) {
                    adjustConfig.value = 0.5f
                }
                findViewById<ImageGLSurfaceView>(R_Ids.imageFilterGlView).setFilterWithConfig(
                    filterConfig.getConfigString()
                )
            }
        }
        refreshBlendSlider()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed to the purchase view first, whatever its request code.
        findViewById<AppPurchaseNewView>(R_Ids.purchaseView).handleActivityResult(requestCode, resultCode, data)
        // The crop screen leaves the cropped photo in AppInfo.sharedBitmap: it replaces the photo.
        if (requestCode == CROP_REQUEST && resultCode == RESULT_OK) {
            // The intent's uri is cleared and firstBitmapLoad is set before reloading, so the new
            // photo gets a new thumbnail.
            intent.data = null
            firstBitmapLoad = true
            loadSourceInBackground()
        }
    }

    override fun onBackPressed() {
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listeners are bound and the surface callback is registered before the lookup tool is
        // selected, which builds its container with the current filterConfig.
        setContentView(R.layout.activity_polarr_image)
        CacheManager.getInstance().clear()
        bindClickListeners()
        registerSurfaceCallback()
        val beginFilterButton = findViewById<ImageTextButton>(R_Ids.filterButton2)
        selectFilterButton(beginFilterButton)
        val sharedConfig = ShareData.sharedFilterConfig
        if (sharedConfig != null) {
            // copyFrom changes the existing config in place, so the reference already handed to
            // the lookup container stays the same object.
            filterConfig.copyFrom(sharedConfig)
        }
        setupContainer(findViewById<FrameLayout>(R_Ids.extraFunctionContainer))
        RandomAdManager.showRandomAd(this)
    }

    override fun onDestroy() {
        // Releases the GL view and clears the shared bitmap, shared config, unlock list and cache,
        // so nothing from this screen reaches the next one.
        findViewById<ImageGLSurfaceView>(R_Ids.imageFilterGlView).release()
        AppInfo.sharedBitmap = null
        ShareData.sharedFilterConfig = null
        UnlockManager.clearList()
        CacheManager.getInstance().clear()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        AdStats.getInstance().onPause(this)
        // GLSurfaceView needs the activity's onPause and onResume forwarded to pause and resume
        // its render thread.
        findViewById<ImageGLSurfaceView>(R_Ids.imageFilterGlView).onPause()
        AdDisplayHelper.onPause()
    }

    override fun onResume() {
        super.onResume()
        AdStats.getInstance().onResume(this)
        findViewById<ImageGLSurfaceView>(R_Ids.imageFilterGlView).onResume()
    }

    fun refreshBlendSlider() {
        // Reads the current tool's AdjustConfig; the null check guards against a tool that has
        // none.
        val adjustConfig: AdjustConfig? = filterConfig.getAdjustConfig(currentFilterType)

        if (adjustConfig != null) {
            // Reset first, then the range is set before the value, so the value is placed within
            // the new min, max and step.
            findViewById<NormalTwoLineSeekBar>(R_Ids.filterSeekBar).reset()
            findViewById<NormalTwoLineSeekBar>(R_Ids.filterSeekBar).setRange(
                adjustConfig.minValue,
                adjustConfig.maxValue,
                adjustConfig.defaultValue,
                adjustConfig.stepValue
            )
            findViewById<NormalTwoLineSeekBar>(R_Ids.filterSeekBar).setValue(adjustConfig.value)

            //默认滤镜显示
            if (defaultFilterType == currentFilterType && defaultFilterType != FilterType.FILTER_NONE) {
                // The bar appears on its own only for the adjust type picked last; other tools
                // show it through updateFilterControls.
                AnimationUtils.showView(findViewById<NormalTwoLineSeekBar>(R_Ids.filterSeekBar))
            }
        }
    }

    companion object {
        /**
         * Request code that onActivityResult matches for the crop screen's result.
         */
        const val CROP_REQUEST = 1001
    }
}

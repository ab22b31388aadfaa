/*
 * Runs a photo camera screen: a GL preview shows the live camera image with a stack of effects
 * (lookup filter, light leak, grain, 3D, gradient, color blend and mask), all held in one
 * FilterConfig whose config string is pushed to the preview after every change. Each effect list
 * reports picks through FilterInfoListener to onFilterSelected, which stores the item, writes it
 * into the config through applyCurrentFilter and updates the lock and purchase views. The shutter
 * button or a volume or media key starts startCountdownCapture, which may count down 3 or 10
 * seconds before takePicture. onPhotoTaken then saves the photo in the background, hands a
 * filtered copy to photoResultCallback, or opens the editor. Four ConstraintSets, built after the
 * first layout pass, switch between 3:4 and 1:1 framing with the filter panel open or closed.
 */
package com.welnodex.I967camera.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.hardware.Camera
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.transition.TransitionManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.welnodex.I967camera.R
import com.zaltevan.activity.activity.SinglePhotoSelectorActivity
import com.zaltevan.activity.commonview.NormalTwoLineSeekBar
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.single.PermissionListener

import java.util.HashMap
import java.util.Locale

import org.wysaid.camera.CameraInstance
import org.wysaid.nativePort.CGENativeLibrary
import org.wysaid.view.CameraGLSurfaceViewWithFrameRender

import unnamed.AdjustFilter
import unnamed.Analytics
import unnamed.AnimationUtils
import unnamed.AppInfo
import unnamed.BaseFilterInfo
import unnamed.CameraSettings
import unnamed.ColorFilter
import unnamed.ColorFilterUtil
import unnamed.DensityUtil
import unnamed.DustFilter
import unnamed.ErrorLogger
import unnamed.FilterCatalog
import unnamed.FilterConfig
import unnamed.FilterInfoListener
import unnamed.FilterListAdapter
import unnamed.AdjustConfig
import unnamed.FilterType
import unnamed.GradientFilter
import unnamed.ImageOptions
import unnamed.LightLeakFilter
import unnamed.LockType
import unnamed.LookupFilter
import unnamed.MaskFilter
import unnamed.PermissionDialogHelper
import unnamed.PermissionHelper
import unnamed.ImageSaveHelper
import unnamed.R_Ids
import unnamed.ShareData
import unnamed.ThreeDFilter
import unnamed.UnlockManager
import unnamed.ViewAnimator

import galdevio.camera.com.adslib.purchase.AppPurchaseNewView
import galdevio.camera.com.commonlib.CenterLinearManager
import galdevio.camera.com.commonlib.TwoLineSeekBar
import galdevio.camera.com.commonlib.gridview.GridLines
import galdevio.camera.com.commonlib.view.AnimationImageView
import galdevio.camera.com.commonlib.view.AssetFontTextView
import galdevio.camera.com.commonlib.view.ImageTextButton
import galdevio.camera.com.commonlib.view.TypeBtnRecylerView

/**
 * As the FilterInfoListener of every effect adapter, the activity receives onFilterSelected when
 * an item is picked and updateFilterControls when the intensity seek bar should be shown or
 * hidden.
 */
class ImageCameraActivity : AppBaseActivity(), FilterInfoListener {

    // Adapters
    private var lookupFilterAdapter: FilterListAdapter? = null
    /**
     * Like lookupFilterAdapter above, each adapter is created once by its init method in onCreate
     * and set back to item 0 by the reset button; until then they are null, which is why every use
     * goes through a safe call.
     */
    private var lightLeakAdapter: FilterListAdapter? = null
    private var grainAdapter: FilterListAdapter? = null
    private var threeDAdapter: FilterListAdapter? = null
    private var maskAdapter: FilterListAdapter? = null
    private var gradientAdapter: FilterListAdapter? = null
    private var colorBlendAdapter: FilterListAdapter? = null

    // Camera settings
    private var flashEnabled = false
    /**
     * Decoded in onCreate and then given to the 3D adapter as its thumbnail.
     */
    private var originBitmap: Bitmap? = null
    /**
     * Only 0, 3 or 10 ever reach this field, through cycleTimer; 0 means the shutter fires at once
     * with no countdown.
     */
    private var timerSeconds = 0
    /** The running countdown, if any: cancelled while the screen is away and started again on resume. */
    private var countdownTimer: CountDownTimer? = null

    // Filter configuration
    private var selectedFilterButton: View? = null
    /**
     * The single holder of all effect state. The reset button swaps in a new instance through
     * setFilterConfig, so code that reads it through getFilterConfig at call time, as the seek bar
     * listener does, always sees the current one.
     */
    private var filterConfig = FilterConfig()
    /**
     * onFilterSelected is the only caller of applyCurrentFilter and sets this field just before
     * it, so the initial value is never applied.
     */
    private var currentFilterInfo = BaseFilterInfo()
    /**
     * Decides which AdjustConfig the intensity seek bar reads and writes. It changes only when a
     * category is opened, not when one is closed.
     */
    private var selectedFilterType = FilterType.FILTER_LOOKUP
    /**
     * Holds the last progress value the intensity seek bar reported.
     */
    private var filterIntensity = 1.0f
    /**
     * Width over height of the captured frame: 0.75 for 3:4 and 1 for 1:1. The exact == tests in
     * toggleRatio, updateAspectRatio and setBottomPanelVisible hold because only these two
     * literals are ever assigned.
     */
    private var aspectRatio = 0.75f

    // Constraint sets for different layouts
    private val oneOneConstraints = ConstraintSet()
    /**
     * These sets stay empty until setupConstraintSpecs fills them from the laid-out root. The
     * plain sets apply while the filter panel is closed and the expanded ones while it is open,
     * and aspectRatio picks between the 1:1 and 3:4 pair.
     */
    private val threeFourConstraints = ConstraintSet()
    private val oneOneExpandedConstraints = ConstraintSet()
    private val threeFourExpandedConstraints = ConstraintSet()

    // Lifecycle methods

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.logEvent("ImageCameraActivity", "OnCreate")

        setContentView(R.layout.activity_image_camera)

        setupCamera()
        // This decode has to stay ahead of initThreeDList, which passes originBitmap to its
        // adapter; moved below it, the adapter would get null.
        originBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_origin_normal)

        // Each init method builds its adapter from FilterCatalog and registers this activity as
        // the listener, so every list reports picks to onFilterSelected.
        initFilterLookupList()
        initColorBlendList()
        initLightLeakList()
        initGrainList()
        initThreeDList()
        initGradientList()
        initMaskSelector()

        bindClickListeners()
        loadGalleryThumbnail()
        initSeekBarListener()

        // Runs after the lists are set up, so that a selection change in any list redraws its
        // items without a change animation.
        disableItemAnimations()
        // White suits the default 3:4 framing; updateAspectRatio switches to black for 1:1 and
        // back.
        setButtonsTint(Color.WHITE)

        // Posted so it runs after the first layout pass, when the root layout has its real height;
        // setupConstraintSpecs needs that height to decide whether the filter list must be pinned.
        findViewById<ConstraintLayout>(R_Ids.rootLayout).post { onLayoutReady() }
    }

    public override fun onResume() {
        super.onResume()
        Analytics.logEvent("ImageCameraActivity", "onResume")

        // The capture cover raised by takePicture comes down here, so returning from the editor
        // shows the live preview again.
        findViewById<FrameLayout>(R_Ids.captureCoverView).setVisibility(View.GONE)
        findViewById<AssetFontTextView>(R_Ids.countdownView).setVisibility(View.GONE)

        if (findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView) != null) {
            val previewSurface = findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView)
            // The orientation settings are read again on each resume, so changes made in the
            // settings screen take effect on return.
            previewSurface.setUserChangePictureOriention(
                CameraSettings.isCustomOrientation(this),
                CameraSettings.getCustomOrientation(this)
            )
            previewSurface.onResume()
        }
        // A countdown the screen left mid-way starts again.
        if (countdownTimer != null) startCountdownCapture()

        // The camera permission is checked on every resume; a grant needs no further step here
        // because the camera view has already been resumed above.
        requestCameraPermission()
    }

    public override fun onPause() {
        super.onPause()
        PermissionDialogHelper.dismissDialog()
        // Only cancelled and not cleared: the kept reference is what makes onResume start the
        // countdown again.
        countdownTimer?.cancel()
        // The camera is stopped first, then the view releases its resources and pauses, mirroring
        // the resume order in reverse.
        CameraInstance.getInstance().stopCamera()

        if (findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView) != null) {
            findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView).release(null)
            findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView).onPause()
        }
    }

    public override fun onDestroy() {
        Analytics.logEvent("ImageCameraActivity", "Destory")
        super.onDestroy()
    }

    override fun onBackPressed() {
        Analytics.logEvent("ImageCameraActivity", "BackPress")
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to the purchase view, which handles the flows it started.
        findViewById<AppPurchaseNewView>(R_Ids.purchaseView).handleActivityResult(requestCode, resultCode, data)
    }

    // Volume and media keys act as the shutter button
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // A key pressed mid-countdown starts the countdown over, as a second tap of the shutter
        // button does. All other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
            keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||
            keyCode == KeyEvent.KEYCODE_MEDIA_NEXT ||
            keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS ||
            keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
        ) {
            startCountdownCapture()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    // Initialization methods

    fun setupCamera() {
        val cameraView = findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView)
        // Caps the preview resolution at 1500 px on each side to limit the load on the GL preview.
        cameraView.setMaxPreviewSize(1500, 1500)

        val screenWidth = DensityUtil.getDisplayMetrics(this).widthPixels
        // The recording size is three times the screen width at a 3:4 shape; for a 1080 px wide
        // screen that is 3240 wide and 3240 × 4 / 3 = 4320 high.
        cameraView.presetRecordingSize(3 * screenWidth, (3 * screenWidth * 4 / 3.0f).toInt())
        cameraView.presetCameraForward(true)
        cameraView.setZOrderOnTop(true)
        cameraView.setZOrderMediaOverlay(true)

        // Applies the initial flashEnabled value to both the camera view and the flash button
        // icon.
        updateFlashMode()

        cameraView.setFitFullView(false)
        cameraView.setIsSquarePicture(false, 0)

        // The surface callback can arrive off the UI thread, so onSurfaceCreated moves its view
        // work onto it.
        cameraView.setOnCreateCallback { onSurfaceCreated() }
        // Every touch on the preview goes to onPreviewTouch, which handles tap to focus.
        cameraView.setOnTouchListener { view, event -> onPreviewTouch(view, event) }
    }

    private fun disableItemAnimations() {
        // Each cast throws if a list's animator is not a SimpleItemAnimator; the first failure
        // skips the remaining lists, and it is logged instead of ending onCreate.
        try {
            (findViewById<RecyclerView>(R_Ids.filterListView).getItemAnimator() as SimpleItemAnimator)
                .setSupportsChangeAnimations(false)
            (findViewById<RecyclerView>(R_Ids.threeDListView).getItemAnimator() as SimpleItemAnimator)
                .setSupportsChangeAnimations(false)
            (findViewById<TypeBtnRecylerView>(R_Ids.gradientTypeView).recyclerView.getItemAnimator() as SimpleItemAnimator)
                .setSupportsChangeAnimations(false)
            (findViewById<TypeBtnRecylerView>(R_Ids.lightLeakTypeView).recyclerView.getItemAnimator() as SimpleItemAnimator)
                .setSupportsChangeAnimations(false)
            (findViewById<RecyclerView>(R_Ids.grainListView).getItemAnimator() as SimpleItemAnimator)
                .setSupportsChangeAnimations(false)
            (findViewById<TypeBtnRecylerView>(R_Ids.maskTypeView).recyclerView.getItemAnimator() as SimpleItemAnimator)
                .setSupportsChangeAnimations(false)
            (findViewById<TypeBtnRecylerView>(R_Ids.colorTypeView).recyclerView.getItemAnimator() as SimpleItemAnimator)
                .setSupportsChangeAnimations(false)
        } catch (t: Throwable) {
            ErrorLogger.log(t)
        }
    }

    fun bindClickListeners() {
        // One listener serves every button, and onButtonClick tells them apart by view id.
        val listener = View.OnClickListener { v -> onButtonClick(v) }

        findViewById<ImageButton>(R_Ids.settingsButton).setOnClickListener(listener)
        findViewById<ImageButton>(R_Ids.gridButton).setOnClickListener(listener)
        findViewById<ImageButton>(R_Ids.ratioButton).setOnClickListener(listener)
        findViewById<ImageButton>(R_Ids.flashButton).setOnClickListener(listener)
        findViewById<ImageButton>(R_Ids.switchCameraButton).setOnClickListener(listener)
        findViewById<ImageButton>(R_Ids.galleryButton).setOnClickListener(listener)
        findViewById<ImageButton>(R_Ids.captureButton).setOnClickListener(listener)
        findViewById<ImageButton>(R_Ids.timerButton).setOnClickListener(listener)
        findViewById<ImageView>(R_Ids.backButton).setOnClickListener(listener)

        findViewById<ImageTextButton>(R_Ids.filterButton).setOnClickListener(listener)
        findViewById<ImageTextButton>(R_Ids.lightLeakButton).setOnClickListener(listener)
        findViewById<ImageTextButton>(R_Ids.grainButton).setOnClickListener(listener)
        findViewById<ImageTextButton>(R_Ids.threeDButton).setOnClickListener(listener)
        findViewById<ImageTextButton>(R_Ids.gradientButton).setOnClickListener(listener)
        findViewById<ImageTextButton>(R_Ids.colorBlendButton).setOnClickListener(listener)
        findViewById<ImageTextButton>(R_Ids.maskButton).setOnClickListener(listener)
        findViewById<ImageTextButton>(R_Ids.resetButton).setOnClickListener(listener)
    }

    fun loadGalleryThumbnail() {
        // Glide loads the gallery drawable into the button with a cross-fade, using the options
        // from ImageOptions.
        Glide.with(this)
            .asDrawable()
            .load(R.drawable.bg_btngallery)
            .apply(ImageOptions())
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(findViewById<ImageButton>(R_Ids.galleryButton))
    }

    fun initFilterLookupList() {
        // Every effect list uses its own horizontal CenterLinearManager; a layout manager cannot
        // be shared between RecyclerViews.
        val layoutManager = CenterLinearManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R_Ids.filterListView).setLayoutManager(layoutManager)

        // The second argument is true for every list except the 3D list, which passes false and
        // gets originBitmap through setThumbnail instead.
        lookupFilterAdapter = FilterListAdapter(FilterCatalog.getLookupFilters(), true)
        findViewById<RecyclerView>(R_Ids.filterListView).setAdapter(lookupFilterAdapter)
        lookupFilterAdapter?.setListener(this)
    }

    fun initColorBlendList() {
        val layoutManager = CenterLinearManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<TypeBtnRecylerView>(R_Ids.colorTypeView).recyclerView.setLayoutManager(layoutManager)

        colorBlendAdapter = FilterListAdapter(FilterCatalog.buildColorBlendFilters(), true)
        findViewById<TypeBtnRecylerView>(R_Ids.colorTypeView).recyclerView.setAdapter(colorBlendAdapter)
        colorBlendAdapter?.setListener(this)

        // Tapping the type button cycles the color blend type; its label starts as the current
        // type name in upper case for the default locale.
        findViewById<TypeBtnRecylerView>(R_Ids.colorTypeView).typeButton.setOnClickListener { v -> onColorBlendTypeClicked(v) }
        findViewById<TypeBtnRecylerView>(R_Ids.colorTypeView).typeButton
            .setText(filterConfig.getColorTypeName().uppercase(Locale.getDefault()))
    }

    fun initLightLeakList() {
        val layoutManager = CenterLinearManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<TypeBtnRecylerView>(R_Ids.lightLeakTypeView).recyclerView.setLayoutManager(layoutManager)

        lightLeakAdapter = FilterListAdapter(FilterCatalog.getLightLeakFilters(), true)
        findViewById<TypeBtnRecylerView>(R_Ids.lightLeakTypeView).recyclerView.setAdapter(lightLeakAdapter)
        lightLeakAdapter?.setListener(this)

        // Same pattern as the color blend list: the type button cycles the light leak type through
        // onLightLeakTypeClicked.
        findViewById<TypeBtnRecylerView>(R_Ids.lightLeakTypeView).typeButton.setOnClickListener { v -> onLightLeakTypeClicked(v) }
        findViewById<TypeBtnRecylerView>(R_Ids.lightLeakTypeView).typeButton
            .setText(filterConfig.getLightLeakTypeName().uppercase(Locale.getDefault()))
    }

    fun initGrainList() {
        val layoutManager = CenterLinearManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R_Ids.grainListView).setLayoutManager(layoutManager)

        // The grain list is built from the dust filters, and its picks arrive in onFilterSelected
        // as DustFilter items.
        grainAdapter = FilterListAdapter(FilterCatalog.buildDustFilters(), true)
        findViewById<RecyclerView>(R_Ids.grainListView).setAdapter(grainAdapter)
        grainAdapter?.setListener(this)
    }

    fun initThreeDList() {
        val layoutManager = CenterLinearManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R_Ids.threeDListView).setLayoutManager(layoutManager)

        // The 3D list passes false where all other lists pass true and gets originBitmap as its
        // thumbnail before the adapter is attached.
        threeDAdapter = FilterListAdapter(FilterCatalog.buildThreeDFilters(), false)
        threeDAdapter?.setThumbnail(originBitmap)

        findViewById<RecyclerView>(R_Ids.threeDListView).setAdapter(threeDAdapter)
        threeDAdapter?.setListener(this)
    }

    fun initGradientList() {
        val layoutManager = CenterLinearManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<TypeBtnRecylerView>(R_Ids.gradientTypeView).recyclerView.setLayoutManager(layoutManager)

        gradientAdapter = FilterListAdapter(FilterCatalog.buildGradientFilters(), true)
        findViewById<TypeBtnRecylerView>(R_Ids.gradientTypeView).recyclerView.setAdapter(gradientAdapter)
        gradientAdapter?.setListener(this)

        // The gradient type button works like the other type buttons: it advances the type in the
        // config and reapplies the whole config string.
        findViewById<TypeBtnRecylerView>(R_Ids.gradientTypeView).typeButton.setOnClickListener { v -> onGradientTypeClicked(v) }
        findViewById<TypeBtnRecylerView>(R_Ids.gradientTypeView).typeButton
            .setText(filterConfig.getGradientTypeName().uppercase(Locale.getDefault()))
    }

    fun initMaskSelector() {
        val layoutManager = CenterLinearManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<TypeBtnRecylerView>(R_Ids.maskTypeView).recyclerView.setLayoutManager(layoutManager)

        maskAdapter = FilterListAdapter(FilterCatalog.buildMaskFilters(), true)
        findViewById<TypeBtnRecylerView>(R_Ids.maskTypeView).recyclerView.setAdapter(maskAdapter)
        maskAdapter?.setListener(this)

        // The mask type button cycles the mask type through onMaskTypeClicked.
        findViewById<TypeBtnRecylerView>(R_Ids.maskTypeView).typeButton.setOnClickListener { v -> onMaskTypeClicked(v) }
        findViewById<TypeBtnRecylerView>(R_Ids.maskTypeView).typeButton
            .setText(filterConfig.getMaskTypeName().uppercase(Locale.getDefault()))
    }

    fun initSeekBarListener() {
        findViewById<NormalTwoLineSeekBar>(R_Ids.intensitySeekBar).setOnSeekChangeListener(object :
            TwoLineSeekBar.OnSeekChangeListener {
            // Each change writes the progress into the config entry of the currently selected
            // category and passes the camera view along to setFilterValue; the selection is read
            // at call time, so the seek bar follows category switches.
            override fun onSeekChanged(progress: Float, ratio: Float) {
                setFilterIntensity(progress)
                getFilterConfig().setFilterValue(
                    progress,
                    getSelectedFilterType(),
                    findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView)
                )
            }

            // Start and stop of a drag need no handling; every value is applied in onSeekChanged.
            override fun onSeekStarted() {
            }

            override fun onSeekStopped(progress: Float, ratio: Float) {
            }
        })
    }

    // Click handlers

    private fun onButtonClick(v: View) {
        // Ids are tested in turn; a click whose id matches none of them does nothing.
        if (v.getId() == R_Ids.settingsButton) {
            startActivity(Intent(this, AppConfigsActivity::class.java))
        } else if (v.getId() == R_Ids.gridButton) {
            // The grid button's selected state is the toggle: on, it is tinted with the accent
            // color and the grid is shown; off, it is tinted white and the grid is hidden.
            // setButtonsTint skips the grid button while it is selected, so the accent survives a
            // ratio switch.
            if (findViewById<ImageButton>(R_Ids.gridButton).isSelected()) {
                findViewById<ImageButton>(R_Ids.gridButton).setSelected(false)
                ColorFilterUtil.tintImageButtonColor(
                    this,
                    findViewById<ImageButton>(R_Ids.gridButton),
                    R.color.white
                )
                findViewById<GridLines>(R_Ids.gridLines).setVisibility(View.GONE)
            } else {
                findViewById<ImageButton>(R_Ids.gridButton).setSelected(true)
                ColorFilterUtil.tintImageButtonColor(
                    this,
                    findViewById<ImageButton>(R_Ids.gridButton),
                    R.color.bgcolor
                )
                findViewById<GridLines>(R_Ids.gridLines).setVisibility(View.VISIBLE)
            }
        } else if (v.getId() == R_Ids.ratioButton) {
            toggleRatio()
        } else if (v.getId() == R_Ids.flashButton) {
            // The flag is flipped first, so updateFlashMode applies the new state to the camera
            // and the icon.
            flashEnabled = !flashEnabled
            updateFlashMode()
        } else if (v.getId() == R_Ids.switchCameraButton) {
            // Switching cameras is passed straight to the camera view.
            if (findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView) != null) {
                findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView).switchCamera()
            }
        } else if (v.getId() == R_Ids.galleryButton) {
            // The selector opens only when the storage permissions (as this system grants them) are
            // granted. Otherwise PhotoSelectionListener shows the settings dialog.
            Dexter.withActivity(this)
                .withPermissions(PermissionHelper.forThisSystem(listOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )))
                .withListener(PhotoSelectionListener())
                .check()
        } else if (v.getId() == R_Ids.captureButton) {
            // The shutter button and the hardware keys share this path, so any countdown applies
            // to both.
            startCountdownCapture()
        } else if (v.getId() == R_Ids.timerButton) {
            // Each tap moves the countdown to its next length and updates the timer icon.
            cycleTimer()
        } else if (v.getId() == R_Ids.backButton) {
            onBackPressed()
        } else if (v.getId() == R_Ids.filterButton) {
            // Each effect button goes through selectFilterButton, which opens its panel, or closes
            // it when it is already open.
            selectFilterButton(findViewById<ImageTextButton>(R_Ids.filterButton))
        } else if (v.getId() == R_Ids.lightLeakButton) {
            selectFilterButton(findViewById<ImageTextButton>(R_Ids.lightLeakButton))
        } else if (v.getId() == R_Ids.grainButton) {
            selectFilterButton(findViewById<ImageTextButton>(R_Ids.grainButton))
        } else if (v.getId() == R_Ids.threeDButton) {
            selectFilterButton(findViewById<ImageTextButton>(R_Ids.threeDButton))
        } else if (v.getId() == R_Ids.gradientButton) {
            selectFilterButton(findViewById<ImageTextButton>(R_Ids.gradientButton))
        } else if (v.getId() == R_Ids.colorBlendButton) {
            selectFilterButton(findViewById<ImageTextButton>(R_Ids.colorBlendButton))
        } else if (v.getId() == R_Ids.maskButton) {
            selectFilterButton(findViewById<ImageTextButton>(R_Ids.maskButton))
        } else if (v.getId() == R_Ids.resetButton) {
            // Reset replaces the whole config with a new one and pushes it to the preview. It then
            // closes the panel, sets every list back to its first item and hides the purchase and
            // lock views, since no locked item is in use any more.
            setFilterConfig(FilterConfig())
            findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView).setFilterWithConfig(
                getFilterConfig().getConfigString()
            )
            selectFilterButton(null)

            lookupFilterAdapter?.setSelectedPosition(0)
            lightLeakAdapter?.setSelectedPosition(0)
            grainAdapter?.setSelectedPosition(0)
            threeDAdapter?.setSelectedPosition(0)
            gradientAdapter?.setSelectedPosition(0)
            colorBlendAdapter?.setSelectedPosition(0)
            maskAdapter?.setSelectedPosition(0)

            findViewById<AppPurchaseNewView>(R_Ids.purchaseView).hide()
            findViewById<ImageView>(R_Ids.lockTagView).visibility = View.GONE
        }
    }

    fun onColorBlendTypeClicked(v: View?) {
        // The type is advanced before the label is set and the config reapplied, so the button and
        // the preview both show the new type. The view argument is not read.
        getFilterConfig().nextColorType()
        findViewById<TypeBtnRecylerView>(R_Ids.colorTypeView).typeButton.text = getFilterConfig().getColorTypeName()
        findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView).setFilterWithConfig(
            getFilterConfig().getConfigString()
        )
    }

    fun onLightLeakTypeClicked(v: View?) {
        // Same order as the color blend handler: advance, relabel, reapply.
        getFilterConfig().nextLightLeakType()
        findViewById<TypeBtnRecylerView>(R_Ids.lightLeakTypeView).typeButton.text = getFilterConfig().getLightLeakTypeName()
        findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView).setFilterWithConfig(
            getFilterConfig().getConfigString()
        )
    }

    fun onGradientTypeClicked(v: View?) {
        // Same order as the other type handlers, for the gradient type.
        getFilterConfig().nextGradientType()
        findViewById<TypeBtnRecylerView>(R_Ids.gradientTypeView).typeButton.text = getFilterConfig().getGradientTypeName()
        findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView).setFilterWithConfig(
            getFilterConfig().getConfigString()
        )
    }

    fun onMaskTypeClicked(v: View?) {
        // Same order as the other type handlers, for the mask type.
        getFilterConfig().nextMaskType()
        findViewById<TypeBtnRecylerView>(R_Ids.maskTypeView).typeButton.text = getFilterConfig().getMaskTypeName()
        findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView).setFilterWithConfig(
            getFilterConfig().getConfigString()
        )
    }

    // Filter button selection

    fun selectFilterButton(filterButton: View?) {
        // A null button means close everything: the selection is cleared and the panel closed
        // here, and since null matches none of the buttons below, every list is hidden too.
        if (filterButton == null) {
            selectedFilterButton = null
            setBottomPanelVisible(false)
        }

        // All buttons are cleared before the checks below, so at most the one button whose panel
        // ends up open is marked selected.
        findViewById<ImageTextButton>(R_Ids.maskButton).isSelected = false
        findViewById<ImageTextButton>(R_Ids.grainButton).isSelected = false
        findViewById<ImageTextButton>(R_Ids.filterButton).isSelected = false
        findViewById<ImageTextButton>(R_Ids.lightLeakButton).isSelected = false
        findViewById<ImageTextButton>(R_Ids.threeDButton).isSelected = false
        findViewById<ImageTextButton>(R_Ids.gradientButton).isSelected = false
        findViewById<ImageTextButton>(R_Ids.colorBlendButton).isSelected = false

        // Each category is handled alike: its own button toggles it, and any other button hides
        // its list. For example, with the lookup list open, tapping grain hides the lookup list,
        // shows the grain list and calls setBottomPanelVisible(true) while the panel is already
        // visible, which only hides the seek bar. Tapping the lookup button again matches
        // selectedFilterButton and closes the panel.
        if (filterButton == findViewById<ImageTextButton>(R_Ids.filterButton)) {
            if (selectedFilterButton == filterButton) {
                selectedFilterButton = null
                setBottomPanelVisible(false)
            } else {
                selectedFilterButton = filterButton
                findViewById<RecyclerView>(R_Ids.filterListView).visibility = View.VISIBLE
                setBottomPanelVisible(true)
                findViewById<ImageTextButton>(R_Ids.filterButton).isSelected = true
                selectedFilterType = FilterType.FILTER_LOOKUP
            }
        } else {
            findViewById<RecyclerView>(R_Ids.filterListView).visibility = View.GONE
        }

        if (filterButton == findViewById<ImageTextButton>(R_Ids.lightLeakButton)) {
            if (selectedFilterButton == filterButton) {
                selectedFilterButton = null
                setBottomPanelVisible(false)
            } else {
                selectedFilterButton = filterButton
                findViewById<TypeBtnRecylerView>(R_Ids.lightLeakTypeView).visibility = View.VISIBLE
                setBottomPanelVisible(true)
                findViewById<ImageTextButton>(R_Ids.lightLeakButton).isSelected = true
                selectedFilterType = FilterType.LightLeak
            }
        } else {
            findViewById<TypeBtnRecylerView>(R_Ids.lightLeakTypeView).visibility = View.GONE
        }

        if (filterButton == findViewById<ImageTextButton>(R_Ids.grainButton)) {
            if (selectedFilterButton == filterButton) {
                selectedFilterButton = null
                setBottomPanelVisible(false)
            } else {
                selectedFilterButton = filterButton
                findViewById<RecyclerView>(R_Ids.grainListView).visibility = View.VISIBLE
                setBottomPanelVisible(true)
                findViewById<ImageTextButton>(R_Ids.grainButton).isSelected = true
                selectedFilterType = FilterType.Grain
            }
        } else {
            findViewById<RecyclerView>(R_Ids.grainListView).visibility = View.GONE
        }

        if (filterButton == findViewById<ImageTextButton>(R_Ids.threeDButton)) {
            if (selectedFilterButton == filterButton) {
                selectedFilterButton = null
                setBottomPanelVisible(false)
            } else {
                selectedFilterButton = filterButton
                findViewById<RecyclerView>(R_Ids.threeDListView).visibility = View.VISIBLE
                setBottomPanelVisible(true)
                findViewById<ImageTextButton>(R_Ids.threeDButton).isSelected = true
                selectedFilterType = FilterType.ThreeD_Effect
            }
        } else {
            findViewById<RecyclerView>(R_Ids.threeDListView).visibility = View.GONE
        }

        if (filterButton == findViewById<ImageTextButton>(R_Ids.gradientButton)) {
            if (selectedFilterButton == filterButton) {
                selectedFilterButton = null
                setBottomPanelVisible(false)
            } else {
                selectedFilterButton = filterButton
                findViewById<TypeBtnRecylerView>(R_Ids.gradientTypeView).visibility = View.VISIBLE
                setBottomPanelVisible(true)
                findViewById<ImageTextButton>(R_Ids.gradientButton).isSelected = true
                selectedFilterType = FilterType.Gradient
            }
        } else {
            findViewById<TypeBtnRecylerView>(R_Ids.gradientTypeView).visibility = View.GONE
        }

        if (filterButton == findViewById<ImageTextButton>(R_Ids.colorBlendButton)) {
            if (selectedFilterButton == filterButton) {
                selectedFilterButton = null
                setBottomPanelVisible(false)
            } else {
                selectedFilterButton = filterButton
                findViewById<TypeBtnRecylerView>(R_Ids.colorTypeView).visibility = View.VISIBLE
                setBottomPanelVisible(true)
                findViewById<ImageTextButton>(R_Ids.colorBlendButton).isSelected = true
                selectedFilterType = FilterType.ColorBlend
            }
        } else {
            findViewById<TypeBtnRecylerView>(R_Ids.colorTypeView).visibility = View.GONE
        }

        if (filterButton == findViewById<ImageTextButton>(R_Ids.maskButton)) {
            if (selectedFilterButton == filterButton) {
                selectedFilterButton = null
                setBottomPanelVisible(false)
            } else {
                selectedFilterButton = filterButton
                findViewById<TypeBtnRecylerView>(R_Ids.maskTypeView).visibility = View.VISIBLE
                setBottomPanelVisible(true)
                findViewById<ImageTextButton>(R_Ids.maskButton).isSelected = true
                selectedFilterType = FilterType.MASKILTER
            }
        } else {
            findViewById<TypeBtnRecylerView>(R_Ids.maskTypeView).visibility = View.GONE
        }
    }

    // Photo capture

    fun startCountdownCapture() {
        // A shutter pressed again during a countdown starts it over; only one runs.
        countdownTimer?.cancel()
        // The countdown label is shown empty at first, and the first tick fills it in.
        countdownTimer = null
        findViewById<AssetFontTextView>(R_Ids.countdownView).text = ""
        findViewById<AssetFontTextView>(R_Ids.countdownView).visibility = View.VISIBLE

        // With no countdown, the capture starts at once; countdownTimer stays null, so onResume
        // has nothing to restart.
        if (timerSeconds == 0) {
            findViewById<AssetFontTextView>(R_Ids.countdownView).text = "N"
            takePicture()
            return
        }

        // One tick per second over timerSeconds seconds, for example 3000 ms for a 3 second
        // countdown.
        countdownTimer = object :
            CountDownTimer((timerSeconds * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Adding 1 makes the label count 3, 2, 1: the first tick arrives with just under
                // 3000 ms left, 2999 / 1000 + 1 = 3, and the last with under 1000 ms left shows 1.
                findViewById<AssetFontTextView>(R_Ids.countdownView).text = ((millisUntilFinished / 1000) + 1).toString()
            }

            override fun onFinish() {
                // Cleared before capture, so that onResume after returning from the editor does
                // not start the countdown and capture once more.
                countdownTimer = null
                findViewById<AssetFontTextView>(R_Ids.countdownView).visibility = View.GONE
                takePictureFromTimer()
            }
        }.start()
    }

    private fun takePictureFromTimer() {
        // The countdown path adds nothing beyond takePicture.
        takePicture()
    }

    private fun takePicture() {
        if (findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView) != null) {
            // A shutter callback is passed only when the shutter sound setting is on; otherwise
            // null goes to takePicture.
            var shutterCallback: Camera.ShutterCallback? = null
            if (CameraSettings.isShutterSoundEnabled(this)) {
                shutterCallback = Camera.ShutterCallback { noopShutterCallback() }
            }

            // The cover is raised before capture and cleared in onResume, or at once when no
            // photo arrives.
            findViewById<FrameLayout>(R_Ids.captureCoverView).visibility = View.VISIBLE
            findViewById<FrameLayout>(R_Ids.captureCoverView).bringToFront()

            // The result arrives in onPhotoTaken. The mirror flag for the front camera comes from
            // the settings on each capture.
            findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView)
                .takePicture({ photo -> onPhotoTaken(photo) }, shutterCallback, "",
                    1f, CameraSettings.isFrontMirror(this))
        }
    }

    private fun noopShutterCallback() {
    }

    private fun onPhotoTaken(photo: Bitmap?) {
        // The analytics step records the name of each effect in use under fixed keys; any failure
        // in it is logged and does not stop the photo from being handled.
        try {
            val params = HashMap<String, String?>()
            params.put("漏光", getFilterConfig().getLightLeakName())
            params.put("漏光类型", getFilterConfig().getLightLeakTypeName())
            params.put("滤镜", getFilterConfig().getLookupName())
            params.put("划痕", getFilterConfig().getDustName())
            params.put("蒙版", getFilterConfig().getMaskName())
            params.put("蒙版类型", getFilterConfig().getMaskTypeName())
            params.put("渐变色", getFilterConfig().getGradientName())
            params.put("渐变色类型", getFilterConfig().getGradientTypeName())
            params.put("颜色类型", getFilterConfig().getColorTypeName())
            params.put("毛刺", getFilterConfig().getGlitchValue().toString())
            Analytics.logEvent(Analytics.CAMERA_EVENT, params)
        } catch (t: Throwable) {
            ErrorLogger.log(t)
        }

        // A null photo skips saving and delivery, and the preview runs on below.
        if (photo != null) {
            if (AppInfo.isAutoSaveEnabled(this)) {
                // Saving runs on a plain background thread, so filtering the full-size photo does
                // not block the UI.
                Thread { savePhotoAsync(photo, this) }.start()
            }

            // With a result callback set, the photo is filtered with the current config at full
            // strength, 1.0, before delivery. Otherwise the unfiltered photo goes to the editor
            // with a copy of the config.
            if (photoResultCallback != null) {
                val resultPhoto =
                    CGENativeLibrary.filterImage_MultipleEffects(
                        photo,
                        getFilterConfig().getConfigString(),
                        1.0f
                    )
                deliverPhotoResult(resultPhoto)
            } else {
                openEditor(photo)
            }
        }

        // The preview stops after a capture that brought a photo; without one the cover comes down.
        if (photo != null) findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView).stopPreview()
        else findViewById<FrameLayout>(R_Ids.captureCoverView).visibility = View.GONE
        // The countdown label is hidden whichever way the capture ended.
        findViewById<AssetFontTextView>(R_Ids.countdownView).visibility = View.GONE
    }

    private fun savePhotoAsync(photo: Bitmap, activity: ImageCameraActivity) {
        // Runs on the background thread and reads the config at that moment, so it uses whatever
        // the config holds when the thread gets to this line.
        val resultPhoto = CGENativeLibrary.filterImage_MultipleEffects(
            photo,
            getFilterConfig().getConfigString(),
            1.0f
        )

        ImageSaveHelper.saveBitmap(activity, resultPhoto, true, null, null)

        // The toast is posted to the UI thread, since a Toast needs the main looper.
        activity.runOnUiThread {
            Toast.makeText(
                activity,
                R.string.photo_save_success,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun openEditor(photo: Bitmap) {
        // The editor gets a separate FilterConfig filled by copyFrom, so it does not share the
        // instance that this screen goes on changing.
        val config = FilterConfig()
        config.copyFrom(getFilterConfig())
        // The photo and config are handed over through static fields rather than Intent extras,
        // and ImageHandleActivity is started without any extras.
        AppInfo.sharedBitmap = photo

        ShareData.sharedFilterConfig = config
        startActivity(Intent(this, ImageHandleActivity::class.java))
    }

    // Settings methods

    fun cycleTimer() {
        // Cycles 0 → 3 → 10 → 0 seconds, each with its matching icon; no other value is assigned.
        if (timerSeconds == 0) {
            timerSeconds = 3
            findViewById<ImageButton>(R_Ids.timerButton).setImageResource(R.drawable.timer_3)
        } else if (timerSeconds == 3) {
            timerSeconds = 10
            findViewById<ImageButton>(R_Ids.timerButton).setImageResource(R.drawable.timer_10)
        } else if (timerSeconds == 10) {
            timerSeconds = 0
            findViewById<ImageButton>(R_Ids.timerButton).setImageResource(R.drawable.timer_0)
        }
    }

    fun updateFlashMode() {
        // The camera view takes the flash mode as the string "on" or "off", and the icon is set to
        // match.
        if (flashEnabled) {
            findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView).setFlashLightMode("on")
            findViewById<ImageButton>(R_Ids.flashButton).setImageResource(R.drawable.flash_on)
        } else {
            findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView).setFlashLightMode("off")
            findViewById<ImageButton>(R_Ids.flashButton).setImageResource(R.drawable.flash_off)
        }
    }

    fun toggleRatio() {
        // Any value other than 0.75 switches back to 0.75, so the ratio only ever alternates
        // between the two values.
        if (aspectRatio == 0.75f) {
            aspectRatio = 1f
        } else {
            aspectRatio = 0.75f
        }
        updateAspectRatio()
    }

    fun updateAspectRatio() {
        val screenWidth = DensityUtil.getDisplayMetrics(this).widthPixels.toFloat()
        // The height of a 3:4 frame at full width; for a 1080 px wide screen that is 4 × 1080 / 3
        // = 1440, so the grid covers 0 to 1440.
        val topMarginAmount = 4 * screenWidth / 3.0f

        val layoutParams =
            findViewById<FrameLayout>(R_Ids.previewFrame).layoutParams as ConstraintLayout.LayoutParams

        if (aspectRatio != 1f) {
            findViewById<ImageButton>(R_Ids.ratioButton)
                .setImageResource(R.drawable.icon_threefour)
            findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView).setIsSquarePicture(false, 0)

            val drawRect = RectF(0f, 0f, screenWidth, topMarginAmount)
            findViewById<GridLines>(R_Ids.gridLines).setDrawBounds(drawRect)

            setButtonsTint(Color.WHITE)
        } else {
            findViewById<ImageButton>(R_Ids.ratioButton)
                .setImageResource(R.drawable.icon_oneone)
            // In 1:1 mode the square picture starts 45 dp down, about 135 px on a screen with
            // density 3.0. The grid then spans 135 to 1080 + 135 = 1215 on a 1080 px wide screen.
            val squareOffset = DensityUtil.dip2px(this, 45.0f)
            findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView)
                .setIsSquarePicture(true, squareOffset)

            val drawRect = RectF(
                0f,
                squareOffset.toFloat(),
                screenWidth,
                screenWidth + squareOffset.toFloat()
            )
            findViewById<GridLines>(R_Ids.gridLines).setDrawBounds(drawRect)

            // The 1:1 layout uses black buttons, and 3:4 goes back to white.
            setButtonsTint(Color.BLACK)
        }

        // The set is chosen to match whether the filter panel is open, so switching the ratio
        // keeps the panel in the state it was in.
        val isFiltersVisible: Boolean =
            findViewById<FrameLayout>(R_Ids.filterPanelView).visibility == View.VISIBLE
        if (aspectRatio != 1f) {
            val constraints = if (isFiltersVisible) {
                threeFourExpandedConstraints
            } else {
                threeFourConstraints
            }
            applyConstraintSet(constraints)
        } else {
            val constraints = if (isFiltersVisible) {
                oneOneExpandedConstraints
            } else {
                oneOneConstraints
            }
            applyConstraintSet(constraints)
        }
    }

    // Filter management

    private fun setFilterIntensity(intensity: Float) {
        filterIntensity = intensity
    }

    fun applyCurrentFilter() {
        // Each branch stores the item's resource in the config, sets that category's intensity and
        // pushes the whole config string to the preview. An item of any other type changes
        // nothing.
        if (currentFilterInfo is LightLeakFilter) {
            filterConfig.setLightLeak((currentFilterInfo as LightLeakFilter).resource)
            // A light leak pick always sets its intensity to 0.7, dropping any value set earlier
            // with the seek bar.
            filterConfig.getAdjustConfig(FilterType.LightLeak).value = 0.7f
            findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView).setFilterWithConfig(
                filterConfig.getConfigString()
            )
        } else if (currentFilterInfo is DustFilter) {
            // A grain pick changes only the resource and leaves the grain intensity at its current
            // value.
            filterConfig.setDust((currentFilterInfo as DustFilter).resource)
            findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView).setFilterWithConfig(
                filterConfig.getConfigString()
            )
        } else if (currentFilterInfo is LookupFilter) {
            filterConfig.setLookup((currentFilterInfo as LookupFilter).resource)
            // A lookup pick always sets its intensity back to 1.0.
            filterConfig.getAdjustConfig(FilterType.FILTER_LOOKUP).value = 1.0f
            findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView).setFilterWithConfig(
                filterConfig.getConfigString()
            )
        } else if (currentFilterInfo is MaskFilter) {
            filterConfig.setMask((currentFilterInfo as MaskFilter).resource)
            val adjustConfig: AdjustConfig =
                filterConfig.getAdjustConfig(FilterType.MASKILTER)
            // The mask intensity is set to 0.5 only while it is still 0. A value tuned with the
            // seek bar therefore survives a switch to another mask.
            if (adjustConfig.value == 0f) {
                adjustConfig.value = 0.5f
            }
            findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView).setFilterWithConfig(
                filterConfig.getConfigString()
            )
        } else if (currentFilterInfo is GradientFilter) {
            filterConfig.setGradient((currentFilterInfo as GradientFilter).resource)
            val adjustConfig: AdjustConfig =
                filterConfig.getAdjustConfig(FilterType.Gradient)
            // The gradient intensity works like the mask: 0.5 only when it is still 0.
            if (adjustConfig.value == 0f) {
                adjustConfig.value = 0.5f
            }
            findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView).setFilterWithConfig(
                filterConfig.getConfigString()
            )
        } else if (currentFilterInfo is ColorFilter) {
            val red = (currentFilterInfo as ColorFilter).getRed()
            val green = (currentFilterInfo as ColorFilter).getGreen()
            val blue = (currentFilterInfo as ColorFilter).getBlue()

            // The colors are stored even for the original item. The enable flag alone decides
            // whether the blend is used.
            filterConfig.setColorBlend(red, green, blue)

            // The original item turns the blend off and every other color item turns it on.
            if ((currentFilterInfo as ColorFilter).isOriginal) {
                filterConfig.setColorBlendEnabled(false)
            } else {
                filterConfig.setColorBlendEnabled(true)
            }

            // A color blend pick always sets its intensity to 1.
            filterConfig.getAdjustConfig(FilterType.ColorBlend).value = 1f
            findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView).setFilterWithConfig(
                filterConfig.getConfigString()
            )
        } else if (currentFilterInfo is ThreeDFilter) {
            // The 3D effect takes the whole item rather than one resource, and its intensity
            // defaults to 0.5 like the mask and the gradient.
            filterConfig.setThreeDEffect(currentFilterInfo as ThreeDFilter)
            val adjustConfig: AdjustConfig =
                filterConfig.getAdjustConfig(FilterType.ThreeD_Effect)
            if (adjustConfig.value == 0f) {
                adjustConfig.value = 0.5f
            }
            findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView).setFilterWithConfig(
                filterConfig.getConfigString()
            )
        }
    }

    fun resizePreview() {
        // The view width comes from the laid-out container, so this must run after layout; it is
        // reached only through the surface-created callback.
        val width = findViewById<FrameLayout>(R_Ids.previewContainer).width
        val height = AppInfo.getPictureSize(this)

        // The preferred picture size is 3:4 in portrait: a picture size of 2000 gives 1500 × 2000.
        findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView).setPreferPictureSize(
            (height * 0.75f).toInt(),
            height
        )

        // For example, a 1080 px wide container gives 1080 / 0.75 = 1440 px of height.
        val finalHeight = (width / 0.75f).toInt()

        val layoutParams =
            findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView).layoutParams as FrameLayout.LayoutParams

        layoutParams.topMargin = 0
        layoutParams.gravity = Gravity.TOP
        layoutParams.width = width
        layoutParams.height = finalHeight
        layoutParams.setMargins(0, 0, 0, 0)
        findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView).requestLayout()

        // The grid is set to the full 3:4 frame here; updateAspectRatio sets its bounds again on
        // each ratio switch.
        findViewById<GridLines>(R_Ids.gridLines).setDrawBounds(
            RectF(
                0f,
                0f,
                width.toFloat(),
                finalHeight.toFloat()
            )
        )
    }

    fun setButtonsTint(color: Int) {
        // A selected grid button keeps its accent tint, and only the other buttons take the new
        // color.
        if (!findViewById<ImageButton>(R_Ids.gridButton).isSelected) {
            ColorFilterUtil.tintImageButtonRes(
                findViewById<ImageButton>(R_Ids.gridButton),
                color
            )
        }

        ColorFilterUtil.tintImageButtonRes(findViewById<ImageButton>(R_Ids.timerButton), color)
        ColorFilterUtil.tintImageButtonRes(findViewById<ImageButton>(R_Ids.switchCameraButton), color)
        ColorFilterUtil.tintImageButtonRes(findViewById<ImageButton>(R_Ids.flashButton), color)
        ColorFilterUtil.tintImageButtonRes(findViewById<ImageButton>(R_Ids.settingsButton), color)
        ColorFilterUtil.tintImageButtonRes(findViewById<ImageButton>(R_Ids.ratioButton), color)

        // Every tint pass also sets the ripple backgrounds again on all six buttons.
        findViewById<ImageButton>(R_Ids.gridButton)
            .setBackgroundResource(R.drawable.bg_btn_ripple)
        findViewById<ImageButton>(R_Ids.timerButton)
            .setBackgroundResource(R.drawable.bg_btn_ripple)
        findViewById<ImageButton>(R_Ids.switchCameraButton)
            .setBackgroundResource(R.drawable.bg_btn_ripple)
        findViewById<ImageButton>(R_Ids.flashButton)
            .setBackgroundResource(R.drawable.bg_btn_ripple)
        findViewById<ImageButton>(R_Ids.ratioButton)
            .setBackgroundResource(R.drawable.bg_btn_ripple)
        findViewById<ImageButton>(R_Ids.settingsButton)
            .setBackgroundResource(R.drawable.bg_btn_ripple)
    }

    fun setupConstraintSpecs() {
        // Both base sets start as copies of the root layout as laid out, so this must run after
        // the first layout pass, as onLayoutReady does.
        threeFourConstraints.clone(findViewById<ConstraintLayout>(R_Ids.rootLayout))

        oneOneConstraints.clone(findViewById<ConstraintLayout>(R_Ids.rootLayout))

        // Room needed below the preview for the filter list: 200 dp, for example 600 px at density
        // 3.0.
        val height = DensityUtil.dip2px(this, 200f)
        val width = DensityUtil.getDisplayMetrics(this).widthPixels
        val previewHeight = width * 4 / 3

        // On short screens the filter list is pinned above the bottom bar
        if (findViewById<ConstraintLayout>(R_Ids.rootLayout).height - previewHeight < height) {
            // The list's top link is dropped and its bottom is tied to the top of the bottom bar.
            oneOneConstraints.clear(R.id.listcontainerview, ConstraintSet.TOP)
            oneOneConstraints.connect(
                R.id.listcontainerview,
                ConstraintSet.BOTTOM,
                R.id.bottombgcontainer,
                ConstraintSet.TOP,
                0
            )

            threeFourConstraints.clear(R.id.listcontainerview, ConstraintSet.TOP)
            threeFourConstraints.connect(
                R.id.listcontainerview,
                ConstraintSet.BOTTOM,
                R.id.bottombgcontainer,
                ConstraintSet.TOP,
                0
            )
        }

        // Only the 1:1 set makes the container square and drops the bottom link of the top
        // background; the 3:4 set keeps the layout as inflated.
        oneOneConstraints.setDimensionRatio(
            R.id.tempContainer, "1:1"
        )
        oneOneConstraints.clear(
            R.id.topbgview,
            ConstraintSet.BOTTOM
        )

        // The expanded sets are cloned after the changes above, so they inherit the pinning and
        // the 1:1 ratio.
        oneOneExpandedConstraints.clone(oneOneConstraints)
        oneOneExpandedConstraints.setVisibility(R.id.listcontainerview, ConstraintSet.VISIBLE)
        threeFourExpandedConstraints.clone(threeFourConstraints)
        threeFourExpandedConstraints.setVisibility(R.id.listcontainerview, ConstraintSet.VISIBLE)
    }

    fun applyConstraintSet(constraintSet: ConstraintSet) {
        // The transition has to begin before applyTo, so that the change is animated; the other
        // way round the views would jump to their new places.
        TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R_Ids.rootLayout))
        constraintSet.applyTo(findViewById<ConstraintLayout>(R_Ids.rootLayout))
    }

    fun bindIntensitySeekBar() {
        // The seek bar is bound to the config entry of the category that is currently selected.
        val filterConfigChild: AdjustConfig? =
            filterConfig.getAdjustConfig(selectedFilterType)

        if (filterConfigChild != null) {
            // Reset and setRange come before setValue so that the stored value is shown and not
            // the default.
            findViewById<NormalTwoLineSeekBar>(R_Ids.intensitySeekBar).reset()
            findViewById<NormalTwoLineSeekBar>(R_Ids.intensitySeekBar)
                .setRange(
                    filterConfigChild.minValue,
                    filterConfigChild.maxValue,
                    filterConfigChild.defaultValue,
                    filterConfigChild.stepValue
                )
            findViewById<NormalTwoLineSeekBar>(R_Ids.intensitySeekBar)
                .setValue(filterConfigChild.value)
        }
    }

    fun setBottomPanelVisible(visible: Boolean) {
        if (visible) {
            // Opening while the panel is already visible means a switch between categories, so
            // only the seek bar is hidden and the layout stays as it is. A real open applies the
            // expanded set and shrinks the shutter to 90% over 300 ms.
            if (findViewById<FrameLayout>(R_Ids.filterPanelView).visibility != View.VISIBLE) {
                val targetLayout = if (aspectRatio == 1f) {
                    oneOneExpandedConstraints
                } else {
                    threeFourExpandedConstraints
                }
                applyConstraintSet(targetLayout)

                ViewAnimator.animate(
                    findViewById<ImageButton>(R_Ids.captureButton)
                )
                    .animateScale(1f, 0.9f).setDuration(300L).start()

            } else {
                AnimationUtils.hideView(
                    findViewById<NormalTwoLineSeekBar>(R_Ids.intensitySeekBar)
                )
            }
        } else {
            // A real close applies the plain set and grows the shutter back to full size. A close
            // while the panel is already hidden only hides the seek bar.
            if (findViewById<FrameLayout>(R_Ids.filterPanelView).visibility == View.VISIBLE) {
                val targetLayout = if (aspectRatio == 1f) {
                    oneOneConstraints
                } else {
                    threeFourConstraints
                }
                applyConstraintSet(targetLayout)

                ViewAnimator.animate(
                    findViewById<ImageButton>(R_Ids.captureButton)
                )
                    .animateScale(0.9f, 1f).setDuration(300L).start()
            } else {
                AnimationUtils.hideView(
                    findViewById<NormalTwoLineSeekBar>(R_Ids.intensitySeekBar)
                )
            }
        }
    }

    // Filter interface implementation

    override fun onFilterSelected(filterInfo: BaseFilterInfo, position: Int) {
        // The item is stored before applyCurrentFilter, which reads it from the field.
        currentFilterInfo = filterInfo

        if (filterInfo is LightLeakFilter) {
            findViewById<TypeBtnRecylerView>(R_Ids.lightLeakTypeView).recyclerView.smoothScrollToPosition(position)
        } else if (filterInfo is AdjustFilter) {
            // AdjustFilter items scroll effectListView and, having no branch in
            // applyCurrentFilter, change no config.
            findViewById<RecyclerView>(R_Ids.effectListView).smoothScrollToPosition(position)
        } else if (filterInfo is DustFilter) {
            findViewById<RecyclerView>(R_Ids.grainListView).smoothScrollToPosition(position)
        } else if (filterInfo is LookupFilter) {
            findViewById<RecyclerView>(R_Ids.filterListView).smoothScrollToPosition(position)
        } else if (filterInfo is MaskFilter) {
            findViewById<TypeBtnRecylerView>(R_Ids.maskTypeView).recyclerView.smoothScrollToPosition(position)
        } else if (filterInfo is GradientFilter) {
            findViewById<TypeBtnRecylerView>(R_Ids.gradientTypeView).recyclerView.smoothScrollToPosition(position)
        } else if (filterInfo is ColorFilter) {
            findViewById<TypeBtnRecylerView>(R_Ids.colorTypeView).recyclerView.smoothScrollToPosition(position)
        } else if (filterInfo is ThreeDFilter) {
            findViewById<RecyclerView>(R_Ids.threeDListView).smoothScrollToPosition(position)
        }

        applyCurrentFilter()
        // Items locked behind an ad video and not yet unlocked are passed to UnlockManager with
        // true, all others with false.
        if (filterInfo.lockType == LockType.LOCK_WATCHADVIDEO &&
            !UnlockManager.isItemUnlocked(this, filterInfo.getUnlockKey())
        ) {
            UnlockManager.updateUnlockedItem(filterInfo, true)
        } else {
            UnlockManager.updateUnlockedItem(filterInfo, false)
        }

        // While UnlockManager reports any such items, the purchase view lists them and the lock
        // tag is shown; otherwise both are hidden.
        if (UnlockManager.hasUnlockedItems()) {
            findViewById<AppPurchaseNewView>(R_Ids.purchaseView).show(UnlockManager.getUnlockedItems())
            findViewById<ImageView>(R_Ids.lockTagView).visibility = View.VISIBLE
        } else {
            findViewById<AppPurchaseNewView>(R_Ids.purchaseView).hide()
            findViewById<ImageView>(R_Ids.lockTagView).visibility = View.GONE
        }
    }

    // Layout management

    private fun onLayoutReady() {
        // The specs have to exist before selectFilterButton, which applies the expanded set when
        // it opens the lookup list, the panel shown at start.
        setupConstraintSpecs()
        selectFilterButton(findViewById<ImageTextButton>(R_Ids.filterButton))
    }

    private fun onSurfaceCreated() {
        runOnUiThread(object : Runnable {
            override fun run() {
                // resizePreview touches views and must run on the UI thread. The config is pushed
                // again because the new surface starts without the current effects, for example
                // after a resume.
                resizePreview()
                findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView)
                    .setFilterWithConfig(
                        getFilterConfig().getConfigString()
                    )
            }
        })
    }

    private fun onPreviewTouch(v: View?, event: MotionEvent): Boolean {
        if ((event.actionMasked == MotionEvent.ACTION_DOWN)) {
            try {
                // The tap is turned into a fraction of the view size; a tap at x = 540 on a 1080
                // px wide view gives 0.5.
                val focusX = (event.x / findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView).width)
                val focusY = (event.y / findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView).height)
                findViewById<AnimationImageView>(R_Ids.focusView).showAt(event)
                findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView)
                    .focusAtPoint(focusX, focusY,
                        Camera.AutoFocusCallback { success, camera ->
                            onFocusResult(success, camera)
                        }
                    )
            } catch (t: Throwable) {
                // Focus errors are only printed, so a failed focus call does not end the touch
                // handling.
                t.printStackTrace()
            }
        }
        // Every event is consumed, so the preview receives the whole gesture.
        return true
    }

    private fun onFocusResult(success: Boolean, camera: Camera?) {
        findViewById<AnimationImageView>(R_Ids.focusView).finishAnimation()
        // When autofocus fails, the camera falls back to continuous video focus, and the focus
        // animation ends either way.
        if (!success) {
            findViewById<CameraGLSurfaceViewWithFrameRender>(R_Ids.cameraView)
                .cameraInstance()
                .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)
        }
    }

    // Getters and setters

    private fun getSelectedFilterType(): FilterType {
        return selectedFilterType
    }

    fun getFilterConfig(): FilterConfig {
        return filterConfig
    }

    fun setFilterConfig(config: FilterConfig) {
        filterConfig = config
    }

    override fun updateFilterControls() {
        // Adapters call this to toggle the seek bar: a visible one is hidden, and a hidden one is
        // first bound to the selected category's range and value, then shown.
        if (findViewById<NormalTwoLineSeekBar>(R_Ids.intensitySeekBar).visibility == View.VISIBLE) {
            AnimationUtils.hideView(findViewById<NormalTwoLineSeekBar>(R_Ids.intensitySeekBar))
        } else {
            bindIntensitySeekBar()
            AnimationUtils.showView(
                findViewById<NormalTwoLineSeekBar>(R_Ids.intensitySeekBar)
            )
        }
    }

    // Permission handling

    private fun requestCameraPermission() {
        Dexter.withActivity(this).withPermission(Manifest.permission.CAMERA)
            .withListener(object : PermissionListener {
                // A grant needs no action here.
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                    // A denial only shows a toast; the screen stays open.
                    Toast.makeText(
                        this@ImageCameraActivity,
                        "Permission denied！",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest?,
                    token: PermissionToken?
                ) {
                    Toast.makeText(
                        this@ImageCameraActivity,
                        "Permission denied！",
                        Toast.LENGTH_SHORT
                    ).show()
                    // After the toast, the settings dialog lets the user grant the permission by
                    // hand; this request ends as denied.
                    PermissionDialogHelper.showSettingsDialog(this@ImageCameraActivity)
                    token?.cancelPermissionRequest()
                }
            }).check()
    }

    // Inner class: Gallery selection

    inner class PhotoSelectionListener :
        MultiplePermissionsListener {
        /**
         * When a rationale is needed, the dialog opens straight away and the request ends as
         * denied, with no retry.
         */
        override fun onPermissionRationaleShouldBeShown(
            permissions: MutableList<PermissionRequest>?,
            token: PermissionToken?
        ) {
            PermissionDialogHelper.showSettingsDialog(this@ImageCameraActivity)
            token?.cancelPermissionRequest()
        }

        override fun onPermissionsChecked(report: MultiplePermissionsReport) {
            // The photo selector opens only when every requested permission is granted, with
            // ImageHandleActivity as its target; any denial brings up the settings dialog.
            if (report.areAllPermissionsGranted()) {
                SinglePhotoSelectorActivity.startWithTarget(
                    this@ImageCameraActivity,
                    ImageHandleActivity::class.java
                )
            } else {
                PermissionDialogHelper.showSettingsDialog(this@ImageCameraActivity)
            }
        }
    }
}

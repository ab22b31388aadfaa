/*
 * Home screen that routes each feature card to its photo selector, camera, store or settings
 * screen, with most of them gated behind permission requests. On creation it shows a loading
 * overlay and initializes the ad, billing, config and filter singletons. It then waits for either
 * an EventBus AdEvent or a timeout to hide the overlay, and the flowFinished flag lets whichever
 * of the success event and the timeout comes first win. The EventBus subscription lives between
 * onResume and onPause, and onDestroy releases the singletons that initSdks started.
 */
package com.welnodex.I967camera.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import com.welnodex.I967camera.R
import com.zaltevan.activity.activity.ComposeCollagePhotoSelectorActivity_Normal
import com.zaltevan.activity.activity.SinglePhotoSelectorActivity
import com.zaltevan.activity.activity.store.StoreActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AdAnalytics
import unnamed.AdEvent
import unnamed.AdEventType
import unnamed.AdCallback
import unnamed.AdDisplayHelper
import unnamed.AppInfo
import unnamed.AnimationUtils
import unnamed.BillingManager
import unnamed.ConfigLoader
import unnamed.DensityUtil
import unnamed.EventBusHelper
import unnamed.FilterManager
import unnamed.InterstitialAdManager
import unnamed.Logger
import unnamed.PermissionHelper
import unnamed.PurchaseManager
import unnamed.R_Ids
import unnamed.RatingManager
import unnamed.RewardAdLoader
import unnamed.RewardAdManager
import unnamed.ServerConfigManager
import unnamed.ShareData
import unnamed.StickerData
import unnamed.UnlockManager

import galdevio.camera.com.adslib.locads.IconAdManager2
import galdevio.camera.com.adslib.locads.LocalConfig
import galdevio.camera.com.commonlib.BaseApplication
import galdevio.camera.com.commonlib.view.AssetFontTextView

class MainActivity : AppBaseActivity() {
    /**
     * True for 2000 ms after a first back press. A second press inside that window finishes the
     * activity; otherwise the delayed reset clears the flag and the next press shows the toast
     * again.
     */
    var backPressedOnce: Boolean = false
    /**
     * Set by hideLoadingOverlay and cleared by startAdFlow. The AdLoadSuccess branch and the
     * startup timeout act only while it is false, so neither handles the overlay after the flow
     * has finished.
     */
    private var flowFinished: Boolean = false

    override fun onBackPressed() {
        if (backPressedOnce) {
            finish()
            return
        }
        Toast.makeText(this, R.string.press_again_exit, Toast.LENGTH_SHORT).show()
        backPressedOnce = true
        // Handler() with no argument binds to the calling thread's looper, here the main thread,
        // so the reset runs on the UI thread.
        Handler().postDelayed({ backPressedOnce = false }, 2000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<View>(R_Ids.settingButton).setOnClickListener { view -> openSettings(view) }
        findViewById<View>(R_Ids.cameraCard).setOnClickListener { view -> onCameraClick(view) }
        findViewById<View>(R_Ids.editCard).setOnClickListener { view -> onEditClick(view) }
        findViewById<View>(R_Ids.stickerCard).setOnClickListener { view -> onStickerClick(view) }
        findViewById<View>(R_Ids.collageCard).setOnClickListener { view -> onCollageClick(view) }
        findViewById<View>(R_Ids.freeCollageCard).setOnClickListener { view -> onFreeCollageClick(view) }
        findViewById<View>(R_Ids.unlockButton).setOnClickListener { view -> onUnlockClick(view) }
        findViewById<View>(R_Ids.storeCard).setOnClickListener { view -> onMaterialClick(view) }
        
        // startAdFlow shows the overlay and starts the SDKs before setupAdViews binds the
        // local-config and icon-ad cards.
        startAdFlow()
        setupAdViews()
        
        // When UnlockManager.isAllLocked is true, the unlock button and the local-config and
        // icon-ad cards, with their titles, are removed from the layout.
        if (UnlockManager.isAllLocked(this)) {
            findViewById<View>(R_Ids.unlockButton).visibility = View.GONE
            findViewById<View>(R_Ids.localConfigCard).visibility = View.GONE
            findViewById<View>(R_Ids.iconAdCard).visibility = View.GONE
            findViewById<View>(R_Ids.localConfigTitle).visibility = View.GONE
            findViewById<View>(R_Ids.iconAdTitle).visibility = View.GONE
        }
    }

    private fun onMaterialClick(view: View) {
        AdAnalytics.logEvent("素材库")
        startActivity(Intent(this, StoreActivity::class.java))
    }

    private fun onUnlockClick(view: View) {
        AdAnalytics.logEvent("解锁")
        showUnlockDialog()
    }

    private fun onFreeCollageClick(view: View) {
        AdAnalytics.logEvent("自由拼图")
        PermissionHelper.requestStoragePermission(this) { granted ->
            if (granted) {
                // Request code 1212 separates this single-photo result from the sticker flow,
                // which uses 1213.
                SinglePhotoSelectorActivity.startForResult(this, 1212)
            }
        }
    }

    private fun onCollageClick(view: View) {
        AdAnalytics.logEvent("拼图")
        // The collage flow clears the shared sticker data while the sticker flow installs a fresh
        // StickerData. This way a StickerData left over from an earlier sticker session does not
        // stay in ShareData when the collage selector opens.
        ShareData.stickerData = null
        PermissionHelper.requestStoragePermission(this) { granted ->
            if (granted) {
                startActivity(Intent(this, ComposeCollagePhotoSelectorActivity_Normal::class.java))
            }
        }
    }

    private fun onStickerClick(view: View) {
        AdAnalytics.logEvent("贴纸")
        // A new StickerData replaces any previous one each time the sticker card is tapped, before
        // the permission request is made.
        ShareData.stickerData = StickerData()
        PermissionHelper.requestStoragePermission(this) { granted ->
            if (granted) {
                SinglePhotoSelectorActivity.startForResult(this, 1213)
            }
        }
    }

    private fun onEditClick(view: View) {
        AdAnalytics.logEvent("编辑")
        PermissionHelper.requestStoragePermission(this) { granted ->
            if (granted) {
                SinglePhotoSelectorActivity.startWithTarget(this, ImageHandleActivity::class.java)
            }
        }
    }

    private fun onCameraClick(view: View) {
        AdAnalytics.logEvent("相机")
        val permissions = ArrayList<String>()
        permissions.add(Manifest.permission.CAMERA)
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Camera and storage write permissions are requested together, and ImageCameraActivity
        // starts only when the callback reports granted.
        PermissionHelper.requestPermissions(this, permissions) { granted ->
            if (granted) {
                startActivity(Intent(this, ImageCameraActivity::class.java))
            }
        }
    }

    fun setupAdViews() {
        LocalConfig.instance().handleConfigViewForCardView(
            this, findViewById<View>(R_Ids.localConfigCard),
            findViewById<ImageView>(R_Ids.localConfigImage), findViewById<AssetFontTextView>(R_Ids.localConfigTitle))
        IconAdManager2.instance().handleConfigViewForCardView(
            findViewById<FrameLayout>(R_Ids.iconAdContainer), findViewById<AssetFontTextView>(R_Ids.iconAdTitle))
    }

    /**
     * The listener is set before the readiness check so that an ad which finishes loading later is
     * still shown in the banner container. An ad that is already ready is shown at once instead of
     * being loaded again.
     */
    fun loadAdBanner() {
        RewardAdLoader.getInstance().setListener(object : AdCallback() {
            override fun onAdLoaded() {
                RewardAdLoader.getInstance().showAd(findViewById<FrameLayout>(R_Ids.bannerContainer))
            }
        })
        if (RewardAdLoader.getInstance().isAdReady()) {
            RewardAdLoader.getInstance().showAd(findViewById<FrameLayout>(R_Ids.bannerContainer))
        } else {
            RewardAdLoader.getInstance().loadAd(this)
        }
    }

    /**
     * Releases the interstitial, billing, purchase, reward, server-config and icon-ad singletons
     * before the activity itself is torn down.
     */
    override fun onDestroy() {
        InterstitialAdManager.instance().destroy()
        BillingManager.getInstance().destroy()
        PurchaseManager.getInstance().destroy()
        RewardAdLoader.getInstance().release()
        ServerConfigManager.getInstance().destroy()
        IconAdManager2.instance().onDestory()
        RewardAdManager.getInstance().destroy()
        super.onDestroy()
    }

    /**
     * Unregistering here means onMessageEvent receives AdEvents only while the activity is
     * resumed.
     */
    override fun onPause() {
        super.onPause()
        AdDisplayHelper.onPause()
        // Paired with the bus calls in onResume.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Marks the app as in the foreground with the main screen shown, using the BaseApplication
        // flags.
        BaseApplication.isInBackground = false
        BaseApplication.isMainShown = true
        // Ad views are rebound and the banner is reloaded on every resume, not only on first
        // creation.
        setupAdViews()
        loadAdBanner()
        // Registers only when not registered yet.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the overlay views can be touched.
     * On AdLoadSuccess, while the flow is still open, the reward ad is shown if loaded and the
     * overlay slides out; if it is not loaded, the overlay is hidden at once. AdLoadFailed slides
     * the overlay out even when the flow has already finished, and other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AdEvent) {
        when (event.type) {
            AdEventType.AdLoadSuccess -> if (!flowFinished) {
                hideLoadingOverlay(tryShowAd())
            }
            AdEventType.AdLoadFailed -> hideLoadingOverlay(true)
            else -> {}
        }
    }

    fun isFlowFinished(): Boolean = flowFinished

    /**
     * flowFinished is set first so that a pending timeout or a later success event skips the
     * overlay. With slideOut, the overlay is animated away across the screen width with a duration
     * argument of 300; otherwise it is simply set to GONE.
     */
    fun hideLoadingOverlay(slideOut: Boolean) {
        flowFinished = true
        if (slideOut) {
            AnimationUtils.slideOut(
                findViewById<FrameLayout>(R_Ids.loadingOverlay),
                DensityUtil.getScreenWidth(this),
                300
            )
        } else {
            findViewById<View>(R_Ids.loadingOverlay).visibility = View.GONE
        }
    }

    /**
     * The default wait is 1000 ms. When angtrim.com.fivestarslibrary.a.a.l(this) returns at least
     * 1, the reward ad starts loading and the wait becomes 1000 ms if UnlockManager.isAllLocked,
     * else 4000 ms. For example, l returning 2 with isAllLocked false gives a 4000 ms timeout.
     */
    fun startAdFlow() {
        var delMills: Long = 1000
        flowFinished = false
        findViewById<View>(R_Ids.loadingOverlay).visibility = View.VISIBLE
        initSdks()
        val adDelMills: Long = if (UnlockManager.isAllLocked(this)) {
            1000
        } else {
            4000
        }
        if (angtrim.com.fivestarslibrary.a.a.l(this) >= 1) {
            RewardAdManager.getInstance().load(this)
            delMills = adDelMills
        }
        // This flag, together with RatingManager.shouldShow, decides whether any waiting happens
        // at all.
        val isRateUs = angtrim.com.fivestarslibrary.b.a_4.e(this, false)
        val handler = Handler(Looper.getMainLooper())

        // A timeout is posted only when neither rating condition holds; it hides the overlay after
        // delMills unless an AdEvent has already finished the flow. Otherwise the overlay slides
        // out immediately.
        if (!isRateUs && !RatingManager.INSTANCE.shouldShow(this)) {
            handler.postDelayed({
                if (!isFlowFinished()) {
                    hideLoadingOverlay(true)
                }
            }, delMills)
        } else {
            hideLoadingOverlay(true)
        }
    }

    /**
     * Starts each SDK in a fixed sequence: config downloads first, then the purchase, billing,
     * reward, interstitial and server-config loads, and Logger last. RewardAdLoader's loading
     * state is cleared and its prefer flag set before its loadAd call.
     */
    fun initSdks() {
        LocalConfig.instance().downloadConfig(this)
        ConfigLoader.load(this)
        PurchaseManager.getInstance().init()
        PurchaseManager.getInstance().loadAd(this)
        BillingManager.getInstance().init(this)
        RewardAdLoader.getInstance().clearLoading()
        RewardAdLoader.getInstance().setPreferFlag(true)
        RewardAdLoader.getInstance().loadAd(this)
        InterstitialAdManager.instance().prepare()
        InterstitialAdManager.instance().loadAd(this)
        ServerConfigManager.getInstance().init()
        ServerConfigManager.getInstance().load(this)
        FilterManager.getInstance().init(this)
        EventBusHelper.getInstance().init(this)
        Logger.init(AppInfo.getInfo(this))
    }

    /**
     * Shows the reward ad only if it is already loaded. The returned flag tells hideLoadingOverlay
     * whether to slide the overlay out or hide it instantly.
     */
    fun tryShowAd(): Boolean {
        if (RewardAdManager.getInstance().isLoaded()) {
            RewardAdManager.getInstance().show(this)
            return true
        }
        return false
    }

    private fun openSettings(view: View) {
        val intent = Intent(this, AppConfigsActivity::class.java)
        AdAnalytics.logEvent("设置")
        startActivity(intent)
    }
}

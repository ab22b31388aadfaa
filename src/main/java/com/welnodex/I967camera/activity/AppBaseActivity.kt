package com.welnodex.I967camera.activity

import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout

import galdevio.camera.com.adslib.AdBaseActivity
import galdevio.camera.com.adslib.purchase.AppPurchaseNewView

import unnamed.UnlockManager

/**
 * Base of the app's own screens: an ad screen that can open the unlock panel.
 */
open class AppBaseActivity : AdBaseActivity() {
    var unlockView: AppPurchaseNewView? = null

    /**
     * Shows the unlock panel over the screen with the locked items in use.
     */
    fun showUnlockDialog() {
        val view = unlockView ?: AppPurchaseNewView(this, null).also {
            addContentView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            unlockView = it
        }
        view.show(UnlockManager.getUnlockedItems())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        unlockView?.handleActivityResult(requestCode, resultCode, data)
    }
}

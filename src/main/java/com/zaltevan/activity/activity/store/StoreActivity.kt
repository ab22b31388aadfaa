/*
 * Shows a tabbed store screen and returns to its caller when closed. onCreate styles the status
 * and navigation bars, reads an optional starting tab index from the intent, and builds
 * StoreItemFragment pages. The first tab and the last two tabs are always added, and up to three
 * middle tabs depend on FeatureFlags lookups. The pages are bound to a ViewPager and
 * SmartTabLayout before a banner ad is shown. Callers open the screen through start, which writes
 * the tab index under the same extra key that onCreate reads.
 */
package com.zaltevan.activity.activity.store

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton

import androidx.viewpager.widget.ViewPager

import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems

import unnamed.BackgroundRes
import unnamed.BoolIds
import unnamed.ErrorLogger
import unnamed.FeatureFlags
import unnamed.FilterType
import unnamed.IdRes
import unnamed.LayoutRes
import unnamed.RewardAdPopupManager
import unnamed.StatusBarUtil
import unnamed.StoreItemFragment
import unnamed.TabId

import galdevio.camera.com.adslib.AdBaseActivity

class StoreActivity : AdBaseActivity() {

    /**
     * Zero-based tab index. It stays 0, the first tab, when the intent carries no index extra.
     */
    private var selectedItem = 0

    override fun onCreate(bundle: Bundle?) {

        super.onCreate(bundle)
        setContentView(LayoutRes.activityStore)
        // Only the bar styling is guarded. Any Throwable from resource lookup or StatusBarUtil is
        // logged, and setup carries on without that styling.
        try {
            StatusBarUtil.setStatusBarColor(this, this.resources.getColor(BackgroundRes.statusBar))
            StatusBarUtil.setNavigationBarColor(
                this, this.resources.getColor(BackgroundRes.statusBar)
            )
            StatusBarUtil.setLightStatusBar(this, this.resources.getBoolean(BoolIds.statusBarLight))
        } catch (throwable: Throwable) {
            ErrorLogger.log(throwable)
        }

        if (intent != null && intent.hasExtra(EXTRA_ITEM_NUM)) {
            this.selectedItem = intent.getIntExtra(EXTRA_ITEM_NUM, 0)
        }



        this.findViewById<ImageButton>(IdRes.closeButton).setOnClickListener {
            close()
        }

        val pagerItemsBuilder = FragmentPagerItems.with(this)
            .add(TabId.firstTabTitle, StoreItemFragment::class.java)

        // The optional tabs shift the positions of the tabs after them, and the starting index is
        // positional. With only Glitch enabled, the penultimate tab is index 2. With all three
        // flags enabled, it is index 4.
        if (FeatureFlags.find(FilterType.FILTER_LOOKUP) != null) {
            pagerItemsBuilder.add(TabId.lookupFilterTabTitle, StoreItemFragment::class.java)
        }

        if (FeatureFlags.find(FilterType.GLITCH) != null) {
            pagerItemsBuilder.add("Glitch", StoreItemFragment::class.java)
        }

        if (FeatureFlags.find(FilterType.FILTER_NONE) != null) {
            pagerItemsBuilder.add(TabId.noneFilterTabTitle, StoreItemFragment::class.java)
        }

        pagerItemsBuilder
            .add(TabId.penultimateTabTitle, StoreItemFragment::class.java)
            .add(TabId.lastTabTitle, StoreItemFragment::class.java)

        // The pager holds three to six pages, depending on how many of the three flags are found.
        val fragmentPagerAdapter =
            FragmentPagerItemAdapter(this.supportFragmentManager, pagerItemsBuilder.create())
        (this.findViewById<ViewPager>(IdRes.storeViewPager)).adapter = fragmentPagerAdapter

        // Only the index of an existing tab is applied. A larger index leaves the pager on its first page.
        if (this.selectedItem < fragmentPagerAdapter.count) {
            (this.findViewById<ViewPager>(IdRes.storeViewPager)).currentItem = this.selectedItem
        }

        (this.findViewById<SmartTabLayout>(IdRes.storeTabLayout)).setViewPager((this.findViewById<ViewPager>(IdRes.storeViewPager)))


        // The banner is requested only after the pager and tabs are bound, so a failure here does
        // not block the tab setup.
        showBannerAd(this.findViewById(IdRes.adContainer))


    }

    /**
     * Used by both the close button and back, so both leave the screen the same way.
     */
    fun close() {
        finish()
    }

    /**
     * super is not called, so leaving the screen goes only through close.
     */
    override fun onBackPressed() {
        this.close()
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // The reward popup is dismissed before super.onDestroy, while the activity is still being
        // torn down.
        RewardAdPopupManager.getInstance().dismissSafely()
        super.onDestroy()
    }


    companion object {

        /**
         * Public read access to the private key, so other classes can use the same extra name as
         * start and onCreate.
         */
        val extraKey: String
            get() = EXTRA_ITEM_NUM

        private val EXTRA_ITEM_NUM = "STORE_ITEM_NUM"


        /**
         * The result comes back to the caller's onActivityResult under requestCode. itemNum is the
         * positional tab index checked in onCreate.
         */
        fun start(activity: Activity, itemNum: Int, requestCode: Int) {
            val intent = Intent(activity, StoreActivity::class.java)

            intent.putExtra(extraKey, itemNum)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}

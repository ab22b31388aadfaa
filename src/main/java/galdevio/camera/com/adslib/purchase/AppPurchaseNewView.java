/*
 * Shows a panel that unlocks locked items, either by watching a reward ad or by buying the
 * "alllock" in-app product. init inflates the layout and starts billing. It then loads existing
 * purchases and the "alllock" SKU, wires both buttons, registers listeners on the shared reward ad
 * and reward interstitial managers, and hides the panel. show and hide slide the panel in and out.
 * A reward, from either ad type, gives each pending item an expiration of unlockCount, clears the
 * pending list and hides the panel. The ad listeners are cleared when the view detaches.
 */
package galdevio.camera.com.adslib.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import unnamed.ActivityBilling;
import unnamed.AnimationStopListener;
import unnamed.BillingFactory;
import unnamed.BillingRequestSender;
import unnamed.DensityUtil;
import unnamed.LayoutIds;
import unnamed.ProductInventory;
import unnamed.ProductSku;
import unnamed.PurchaseRecord;
import unnamed.RewardAd;
import unnamed.RewardAdManager;
import unnamed.RewardInterstitialListener;
import unnamed.RewardInterstitialManager;
import unnamed.SimpleRequestListener;
import unnamed.StringIds;
import unnamed.ToastUtil;
import unnamed.UnlockManager;
import unnamed.ViewAnimator;
import unnamed.ViewIds;

public class AppPurchaseNewView extends FrameLayout {
    public ConstraintLayout watchAdLayout;
    public TextView purchaseTextView;
    public FrameLayout purchaseLayout;
    public TextView titleTextView;
    public LinearLayout purchaseMainLinearLayout;
    public ProgressBar progressBar;
    public ActivityBilling activityBilling = null;
    /**
     * Set when a tap finds no ad ready, and consumed by onAdLoaded. hide clears it, so an ad that
     * finishes loading after the panel closes is not shown.
     */
    public boolean showAdWhenLoaded = false;
    public boolean shown = false;
    /**
     * Days that UnlockManager.setExpiration unlocks each locked item for when a reward is granted.
     */
    public int unlockCount = 3;

    public AppPurchaseNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * setLoading(true) disables the button. The ad listener callbacks re-enable it by calling
     * setLoading(false).
     */
    private void onWatchAdClick(View view) {
        setLoading(true);
        // A loaded reward ad is preferred over a loaded reward interstitial.
        if (RewardAdManager.getInstance().isLoaded()) {
            // Listeners are registered again before showing because clearAdListener, which runs
            // when any instance detaches, sets both shared managers' listeners to null.
            setAdListeners();
            RewardAdManager.getInstance().show((Activity) getContext());
        } else if (RewardInterstitialManager.getInstance().isLoaded()) {
            setAdListeners();
            RewardInterstitialManager.getInstance().show((Activity) getContext());
        } else {
            // Show the ad as soon as it has finished loading; the listener is set again for the
            // same reason as above.
            setAdListeners();
            showAdWhenLoaded = true;
            // Only the reward ad manager is loaded here, so a queued show always goes through a
            // reward ad, never an interstitial.
            RewardAdManager.getInstance().load(getContext());
        }
    }

    public void setAdListeners() {
        // Both handlers replace the listeners held by the singleton managers, so the most recent
        // caller receives every callback.
        RewardAdManager.getInstance().setListener(new RewardAd.Listener() {
            @Override
            public void onRewarded(RewardAd rewardAd) {
                // Unlock all pending locked items
                ArrayList<String> lockedItems = UnlockManager.getUnlockedItems();
                // For example, with two pending items and unlockCount 3, setExpiration runs twice
                // with 3. Clearing the list afterwards stops a later reward from extending the
                // same items again.
                for (int i = 0; i < lockedItems.size(); i++) {
                    String item = lockedItems.get(i);
                    UnlockManager.setExpiration(AppPurchaseNewView.this.getContext(), item, AppPurchaseNewView.this.unlockCount);
                }
                UnlockManager.clearList();
                ToastUtil.Companion.show((Activity) AppPurchaseNewView.this.getContext(), StringIds.UNLOCK_SUCCESS);
                setLoading(false);
                AppPurchaseNewView.this.hide();
                // The next reward ad is requested right after the reward. The interstitial path
                // reloads in onAdClosed instead.
                RewardAdManager.getInstance().load(AppPurchaseNewView.this.getContext());
            }

            @Override
            public void onAdLoaded(RewardAd rewardAd) {
                // The queued show runs once and clears the flag. Without a queued show, the load
                // only reveals the watch button.
                if (showAdWhenLoaded) {
                    showAdWhenLoaded = false;
                    RewardAdManager.getInstance().show((Activity) AppPurchaseNewView.this.getContext());
                } else {
                    AppPurchaseNewView.this.updateWatchAdVisibility();
                }
            }

            @Override
            public void onAdFailed(RewardAd rewardAd) {
                // The toast and the spinner reset happen only while the panel is visible. A reload
                // is requested either way.
                if (AppPurchaseNewView.this.getVisibility() == VISIBLE) {
                    ToastUtil.Companion.show((Activity) AppPurchaseNewView.this.getContext(), StringIds.AD_FAILED);
                    setLoading(false);
                }
                RewardAdManager.getInstance().load(AppPurchaseNewView.this.getContext());
            }

            @Override
            public void onAdClosed(RewardAd rewardAd) {
                // Closed with or without the reward: the button works again.
                setLoading(false);
            }
        });
        RewardInterstitialManager.getInstance().setListener(new RewardInterstitialListener() {
            @Override
            public void onAdClosed() {
                setLoading(false);
                RewardInterstitialManager.getInstance().load(AppPurchaseNewView.this.getContext());
            }

            @Override
            public void onRewarded() {
                ArrayList<String> lockedItems = UnlockManager.getUnlockedItems();
                for (int i = 0; i < lockedItems.size(); i++) {
                    String item = lockedItems.get(i);
                    UnlockManager.setExpiration(AppPurchaseNewView.this.getContext(), item, AppPurchaseNewView.this.unlockCount);
                }
                UnlockManager.clearList();
                ToastUtil.Companion.show((Activity) AppPurchaseNewView.this.getContext(), StringIds.UNLOCK_SUCCESS);
                setLoading(false);
                AppPurchaseNewView.this.hide();
            }
        });
    }

    public final void updatePurchaseText() {
        // The text changes to the purchased string only when isAllLocked is true. Nothing here
        // changes it back.
        if (purchaseTextView != null && UnlockManager.isAllLocked(getContext())) {
            purchaseTextView.setText(StringIds.PURCHASED);
        }
    }

    public void hide() {
        showAdWhenLoaded = false;
        this.shown = false;
        // The panel slides up by 80 dp over 300 ms, and both views are set to GONE only when the
        // animation stops. If the panel is already hidden, only the flags change.
        if (purchaseMainLinearLayout.getVisibility() == VISIBLE) {
            int offset = -DensityUtil.dip2px(getContext(), 80.0F);
            ViewAnimator.animate(purchaseMainLinearLayout).setDuration(300L).setInterpolator(new AccelerateInterpolator())
                    .translationY(0.0F, offset).setListener(new AnimationStopListener() {
                        @Override
                        public void onStop() {
                            purchaseMainLinearLayout.setVisibility(GONE);
                            AppPurchaseNewView.this.setVisibility(GONE);
                        }
                    }).start();
        }
    }

    /**
     * Shows the panel for the locked items in use, their names as its title, sliding down from
     * 80 dp above.
     */
    public void show(ArrayList<String> lockedItems) {
        this.shown = true;
        // An empty list keeps the previous title.
        if (!lockedItems.isEmpty()) {
            titleTextView.setText(TextUtils.join(", ", lockedItems));
        }
        // The watch button and the purchase text are refreshed before the panel becomes visible,
        // so it opens in its current state.
        updateWatchAdVisibility();
        updatePurchaseText();
        setVisibility(VISIBLE);
        purchaseMainLinearLayout.setVisibility(VISIBLE);
        int offset = -DensityUtil.dip2px(getContext(), 80.0F);
        ViewAnimator.animate(purchaseMainLinearLayout).setDuration(300L).translationY(offset, 0.0F).start();
    }

    /**
     * The host screen forwards its activity results here, for the purchase flow.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // activityBilling is assigned in init during construction, so this call has a billing
        // object to forward to.
        activityBilling.onActivityResult(requestCode, resultCode, data);
    }

    public void init() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(LayoutIds.PURCHASE_NEW_VIEW, this, true);

        titleTextView = v.findViewById(ViewIds.PURCHASE_TITLE);
        progressBar = v.findViewById(ViewIds.PROGRESS_BAR);
        purchaseMainLinearLayout = v.findViewById(ViewIds.PURCHASE_MAIN_LAYOUT);
        watchAdLayout = v.findViewById(ViewIds.WATCH_AD_LAYOUT);
        purchaseTextView = v.findViewById(ViewIds.PURCHASE_TEXT);
        purchaseLayout = v.findViewById(ViewIds.PURCHASE_LAYOUT);

        // The context is cast to Activity, so this view must be created with an Activity context
        // or construction throws.
        activityBilling = BillingFactory.forActivity((Activity) getContext(), BillingFactory.getBilling(getContext()));
        // Billing is started before the purchase listener is set and the inventory is loaded.
        activityBilling.start();
        activityBilling.setPurchaseListener(new PurchaseListener());
        ProductInventory inventory = activityBilling.getInventory();
        ArrayList<String> skus = new ArrayList<>();
        skus.add("alllock");
        // The result arrives in InventoryCallback, which posts its updates to the main thread.
        inventory.load(ProductInventory.LoadRequest.create().loadAllPurchases().loadSkus("inapp", skus),
                new InventoryCallback());

        watchAdLayout.setOnClickListener(view -> onWatchAdClick(view));
        purchaseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPurchaseNewView.this.purchase("alllock");
            }
        });

        // Sets the starting state: listeners registered, watch button shown or a load started,
        // button enabled, purchase text updated, panel hidden.
        setAdListeners();
        updateWatchAdVisibility();
        setLoading(false);
        updatePurchaseText();
        setVisibility(GONE);
        purchaseMainLinearLayout.setVisibility(GONE);
    }

    public void clearAdListener() {
        RewardAdManager.getInstance().setListener(null);
        RewardInterstitialManager.getInstance().setListener(null);
    }

    /**
     * While loading, the spinner shows and the watch button ignores taps, which prevents a second
     * show or load request.
     */
    public final void setLoading(boolean loading) {
        if (loading) {
            progressBar.setVisibility(VISIBLE);
            watchAdLayout.setEnabled(false);
        } else {
            watchAdLayout.setEnabled(true);
            progressBar.setVisibility(GONE);
        }
    }

    public void purchase(String sku) {
        // The purchase request is sent only once billing reports that it is ready.
        this.activityBilling.whenReady(new BillingFactory.ReadyListener() {
            @Override
            public void onReady(BillingRequestSender requests) {
                requests.purchase("inapp", sku, null, activityBilling.getPurchaseFlow());
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        // Drops the ad listeners so the shared managers no longer call into a detached view.
        clearAdListener();
        super.onDetachedFromWindow();
    }

    public void updateWatchAdVisibility() {
        // When neither ad is ready, the button is hidden and a reward ad load starts. onAdLoaded
        // then calls this method again, which reveals the button.
        if (!RewardAdManager.getInstance().isLoaded() && !RewardInterstitialManager.getInstance().isLoaded()) {
            watchAdLayout.setVisibility(GONE);
            RewardAdManager.getInstance().load(getContext());
        } else {
            watchAdLayout.setVisibility(VISIBLE);
        }
    }

    public void setAppPurchaseBg(int color) {
        purchaseMainLinearLayout.setBackgroundColor(color);
    }

    public class InventoryCallback implements ProductInventory.Callback {

        @Override
        public void onLoaded(ProductInventory.ProductGroups products) {
            // Posting to the main looper makes the view and UnlockManager updates run on the UI
            // thread, whichever thread delivered the callback.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // With null or empty products, only the purchase text is refreshed.
                    if (products != null && products.size() > 0) {
                        ProductInventory.ProductGroup group = products.get("inapp");
                        // Records whether "alllock" is owned, and its price when the SKU was
                        // found.
                        UnlockManager.setAllLocked(AppPurchaseNewView.this.getContext(), group.isPurchased("alllock"));
                        ProductSku sku = group.getSku("alllock");
                        if (sku != null) {
                            UnlockManager.setAllLockPrice(AppPurchaseNewView.this.getContext(), sku.price);
                        }
                    }
                    AppPurchaseNewView.this.updatePurchaseText();
                }
            });
        }
    }

    public class PurchaseListener extends SimpleRequestListener<PurchaseRecord> {

        @Override
        public void onSuccess(PurchaseRecord purchase) {
            // The SKU is matched without regard to case. This sets the all-locked flag but does
            // not refresh the purchase text itself.
            if (purchase.sku.equalsIgnoreCase("alllock")) {
                UnlockManager.setAllLocked(AppPurchaseNewView.this.getContext(), true);
            }
        }

        @Override
        public void onError(int response, Exception exception) {
        }
    }

}

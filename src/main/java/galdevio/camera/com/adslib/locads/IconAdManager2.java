/*
 * Places ad layers into a caller's container view and keeps a headline TextView showing the text
 * of the layer added last. Each handleConfigViewForCardView entry point detaches earlier layers
 * and adds a local ad layer from LocalConfig at once. It then asks InterstitialAdManager for a
 * native ad layer, which is added immediately if an ad is loaded or later from the load callback.
 * The container and headline are held weakly, and onDestory drops the lazily made singleton so the
 * next instance() starts fresh.
 */
package galdevio.camera.com.adslib.locads;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.ErrorLogger;
import unnamed.InterstitialAdManager;
import unnamed.NativeAdListener;
import unnamed.UnlockManager;
import unnamed.ViewAnimator;

import galdevio.camera.com.adslib.nativead.NativeAdLocalBaseView;

public class IconAdManager2 {
    public static IconAdManager2 iconAdManager;
    /**
     * Container and headline are held weakly so the static singleton does not keep them alive;
     * every use checks get() for null.
     */
    private WeakReference<ViewGroup> containerviewWeakReference = null;
    private WeakReference<TextView> textviewWeakReference = null;
    /**
     * Layers this manager added to the container, kept so the next handleConfigViewForCardView
     * call can detach them.
     */
    public ArrayList<WeakReference<FrameLayout>> adContainerWeakRefList = new ArrayList<>();

    public static IconAdManager2 instance() {
        if (iconAdManager == null) {
            iconAdManager = new IconAdManager2();
        }
        return iconAdManager;
    }

    /**
     * Adds the local layer through createLocalAdIcon2, then starts the native ad. Any Throwable
     * along the way is logged and swallowed, so a failure can leave only some layers in place.
     */
    public void handleConfigViewForCardView(ViewGroup containerView, TextView headline) {
        if (containerView == null) return;
        try {



            // Entries whose view was collected are skipped. The loop only detaches views, and the
            // list is emptied afterwards.
            for (int i = adContainerWeakRefList.size() - 1; i >= 0; i--) {
                WeakReference<FrameLayout> weakLayout = adContainerWeakRefList.get(i);
                if (weakLayout != null && weakLayout.get() != null) {
                    FrameLayout layout = weakLayout.get();
                    if (layout.getParent() != null) {
                        ((ViewGroup) layout.getParent()).removeView(layout);
                    }
                }
            }
            adContainerWeakRefList.clear();



            // The new references must be stored before the layers are built, because the create
            // methods read these fields to know where to add views and which text to set.
            containerviewWeakReference = new WeakReference<>(containerView);
            textviewWeakReference = new WeakReference<>(headline);
            // The local layer goes in first so something shows at once; a native layer added later
            // becomes the container's last child.
            createLocalAdIcon2(containerView.getContext());


            startCreateNativeAds(containerView.getContext());


        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }
    /**
     * Same steps as handleConfigViewForCardView, except the local layer comes from LocalConfig's
     * first variant through createLocalAdIcon.
     */
    public void handleConfigViewForCardView2(ViewGroup containerView, TextView headline) {
        if (containerView == null) return;
        try {



            for (int i = adContainerWeakRefList.size() - 1; i >= 0; i--) {
                WeakReference<FrameLayout> weakLayout = adContainerWeakRefList.get(i);
                if (weakLayout != null && weakLayout.get() != null) {
                    FrameLayout layout = weakLayout.get();
                    if (layout.getParent() != null) {
                        ((ViewGroup) layout.getParent()).removeView(layout);
                    }
                }
            }
            adContainerWeakRefList.clear();



            containerviewWeakReference = new WeakReference<>(containerView);
            textviewWeakReference = new WeakReference<>(headline);
            createLocalAdIcon(containerView.getContext());


            startCreateNativeAds(containerView.getContext());


        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }


    /**
     * The layer's headline text travels in its tag and is cast to String before it is shown. If
     * the container is gone, the layer is built but neither added nor tracked, yet the headline is
     * still set.
     */
    private void createLocalAdIcon(Context context){
        try {
            FrameLayout layout = LocalConfig.instance().handleConfigViewForIcon(context);
            layout.setTag(LocalConfig.instance().getLocalAdContent(context));
            if (containerviewWeakReference != null && containerviewWeakReference.get() != null) {
                adContainerWeakRefList.add(new WeakReference<>(layout));
                // Every added layer fills the container, so they stack.
                FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                ViewGroup viewGroup = containerviewWeakReference.get();
                viewGroup.addView(layout, fl);
            }
            if (textviewWeakReference != null && textviewWeakReference.get() != null) {
                textviewWeakReference.get().setText((String) layout.getTag());
            }
        }catch (Throwable e){
            ErrorLogger.log(e);
        }
    }
    /**
     * Same as createLocalAdIcon, but uses handleConfigViewForIcon2 and getLocalAdContent2.
     */
    private void createLocalAdIcon2(Context context){
        try {
            FrameLayout layout = LocalConfig.instance().handleConfigViewForIcon2(context);
            layout.setTag(LocalConfig.instance().getLocalAdContent2(context));
            if (containerviewWeakReference != null && containerviewWeakReference.get() != null) {
                adContainerWeakRefList.add(new WeakReference<>(layout));
                FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                ViewGroup viewGroup = containerviewWeakReference.get();
                viewGroup.addView(layout, fl);
            }
            if (textviewWeakReference != null && textviewWeakReference.get() != null) {
                textviewWeakReference.get().setText((String) layout.getTag());
            }
        }catch (Throwable e){
            ErrorLogger.log(e);
        }
    }



    /**
     * Adds the loaded native ad container as a full-size layer, sets the headline to the ad's
     * headline, and fades the layer in from alpha 0 to 1 over 200 ms. The layer stays INVISIBLE
     * until the text is set, and the local layer beneath stays visible.
     */
    private void createNativeAdIcon() {
        try {
            FrameLayout nativeLayout;
            nativeLayout = InterstitialAdManager.instance().getAdContainer();
            nativeLayout.setVisibility(View.INVISIBLE);
            nativeLayout.setTag(InterstitialAdManager.instance().getHeadline());
            if (containerviewWeakReference != null && containerviewWeakReference.get() != null) {
                adContainerWeakRefList.add(new WeakReference<>(nativeLayout));
                FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                ViewGroup viewGroup = containerviewWeakReference.get();
                viewGroup.addView(nativeLayout, fl);
            }
            if (textviewWeakReference != null && textviewWeakReference.get() != null) {
                textviewWeakReference.get().setText((String) nativeLayout.getTag());
            }
            nativeLayout.setVisibility(View.VISIBLE);
            nativeLayout.bringToFront();


            // fade the native ad in
            ViewAnimator.animate(nativeLayout)
                    .alpha(0f, 1f)
                    .setDuration(200)
                    .setListener(() -> {
                    })
                    .start();
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }


    /**
     * Destroys the native ad and forgets the tracked layers without detaching them from their
     * container. It then drops both weak references and clears the singleton.
     */
    public void onDestory() {
        InterstitialAdManager.instance().destroy();
        adContainerWeakRefList.clear();
        if (containerviewWeakReference!=null) {
            containerviewWeakReference.clear();
            containerviewWeakReference = null;
        }
        if (textviewWeakReference!=null) {
            textviewWeakReference.clear();
            textviewWeakReference = null;
        }
        iconAdManager = null;
    }

    /**
     * Does nothing when UnlockManager.isAllLocked is true, so only the local layer is shown.
     */
    public void startCreateNativeAds(Context context) {
        if (!UnlockManager.isAllLocked(context)) {
            // When InterstitialAdManager binds an ad view, a NativeAdView gets the shared headline
            // TextView registered as its headline asset. Other view types, or a collected
            // headline, are left alone.
            InterstitialAdManager.instance().setOnAdViewBindListener((adView, headline) -> {
                try {
                    if (textviewWeakReference != null && textviewWeakReference.get() != null) {
                        if (adView instanceof NativeAdView) {
                            NativeAdView nav = (NativeAdView) adView;
                            nav.setHeadlineView(textviewWeakReference.get());
                        }
                    }
                } catch (Throwable e) {
                    ErrorLogger.log(e);
                }
            });
            // A ready ad is shown straight away. Otherwise the manager is prepared and a load is
            // started, and the layer is built from the listener's load callback.
            if (InterstitialAdManager.instance().isAdLoaded()) {
                createNativeAdIcon();
            } else {
                InterstitialAdManager.instance().prepare();

                InterstitialAdManager.instance().loadAd(context);

                InterstitialAdManager.instance().setNativeAdListener(new NativeAdListener() {
                    public PointF getViewAdSize() {
                        return null;
                    }

                    @Override
                    public void onViewAdClicked(NativeAdLocalBaseView adloader) {

                    }

                    @Override
                    public void onViewAdClosed(NativeAdLocalBaseView adloader) {

                    }

                    @Override
                    public void onViewAdFailedToLoad(String errorMessage, NativeAdLocalBaseView adloader) {

                    }

                    @Override
                    public void onViewAdLoaded(NativeAdLocalBaseView adloader) {
                        // Only a successful load acts; failure, click, close and open are ignored,
                        // and getViewAdSize returns null.
                        createNativeAdIcon();
                    }

                    public void onViewAdOpened(NativeAdLocalBaseView adloader) {

                    }
                });
            }
        }
    }
}

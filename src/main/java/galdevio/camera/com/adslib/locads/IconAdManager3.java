/*
 * Stacks a local ad layer and then, when one is available, a native ad layer in a caller's
 * container, keeping a headline TextView set to the latest layer's text.
 * handleConfigViewForCardView detaches earlier layers and adds the local layer from LocalConfig's
 * second variant. It then gets a native ad from InterstitialAdManager, either at once or from its
 * load callback; once the native layer fades in, the local layer is set GONE. Layers are held
 * strongly in fields and a list, while the container and headline stay weak.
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

public class IconAdManager3 {
    public static IconAdManager3 iconAdManager;
    private WeakReference<ViewGroup> containerviewWeakReference = null;
    private WeakReference<TextView> textviewWeakReference = null;
    /**
     * Latest native and local layers. The native fade-in listener reads localAdContainer to hide
     * it, so the local layer is built before the native ad is requested.
     */
    public FrameLayout nativeAdContainer;
    public FrameLayout localAdContainer;
    /**
     * Holds the layers strongly, unlike the weak container and headline references, so they stay
     * alive until the list is cleared.
     */
    public ArrayList<FrameLayout> adContainerList = new ArrayList<>();

    public static IconAdManager3 instance() {
        if (iconAdManager == null) {
            iconAdManager = new IconAdManager3();
        }
        return iconAdManager;
    }

    public void handleConfigViewForCardView(ViewGroup containerView, TextView headline) {
        if (containerView == null) return;
        try {
            // Every tracked layer is detached from its parent before the list is emptied, so
            // layers do not pile up across calls to this method.
            for (int i = adContainerList.size() - 1; i >= 0; i--) {
                FrameLayout layout = adContainerList.get(i);
                if (layout.getParent() != null) {
                    ((ViewGroup) layout.getParent()).removeView(layout);
                }
            }
            adContainerList.clear();

            // References are replaced before the layers are built, because both create methods
            // read them.
            containerviewWeakReference = new WeakReference<>(containerView);
            textviewWeakReference = new WeakReference<>(headline);
            createLocalAdIcon(containerView.getContext());
            startCreateNativeAds(containerView.getContext());
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }
    /**
     * Builds the local layer from LocalConfig's second variant and tracks and adds it only while
     * the container is alive. It shows the layer's tag text in the headline either way.
     */
    private void createLocalAdIcon(Context context){
        try {
            localAdContainer = LocalConfig.instance().handleConfigViewForIcon2(context);
            localAdContainer.setTag(LocalConfig.instance().getLocalAdContent2(context));
            if (containerviewWeakReference != null && containerviewWeakReference.get() != null) {
                adContainerList.add(localAdContainer);
                FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                ViewGroup viewGroup = containerviewWeakReference.get();
                viewGroup.addView(localAdContainer, fl);
            }
            if (textviewWeakReference != null && textviewWeakReference.get() != null) {
                textviewWeakReference.get().setText((String) localAdContainer.getTag());
            }
        }catch (Throwable e){
            ErrorLogger.log(e);
        }
    }

    /**
     * The native layer stays INVISIBLE until the headline holds the ad's headline, then fades in
     * from alpha 0 to 1 over 200 ms.
     */
    private void createNativeAdIcon() {
        try {

            nativeAdContainer = InterstitialAdManager.instance().getAdContainer();
            nativeAdContainer.setVisibility(View.INVISIBLE);
            nativeAdContainer.setTag(InterstitialAdManager.instance().getHeadline());
            if (containerviewWeakReference != null && containerviewWeakReference.get() != null) {
                adContainerList.add(nativeAdContainer);
                FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                ViewGroup viewGroup = containerviewWeakReference.get();
                viewGroup.addView(nativeAdContainer, fl);
            }
            if (textviewWeakReference != null && textviewWeakReference.get() != null) {
                textviewWeakReference.get().setText((String) nativeAdContainer.getTag());
            }
            nativeAdContainer.setVisibility(View.VISIBLE);
            // fade the native ad in, then hide the local ad beneath it
            ViewAnimator.animate(nativeAdContainer)
                    .alpha(0f, 1f)
                    .setDuration(200)
                    .setListener(() -> {
                        // Hides the local layer so only the native ad remains visible.
                        localAdContainer.setVisibility(View.GONE);
                    })
                    .start();
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Destroys the native ad and forgets the tracked layers without detaching them.
     * localAdContainer, the weak references and the singleton are kept, so instance() returns this
     * same manager.
     */
    public void onDestory() {
        InterstitialAdManager.instance().destroy();
        adContainerList.clear();
        nativeAdContainer = null;
    }

    /**
     * Skipped when UnlockManager.isAllLocked is true. Otherwise the bind listener registers the
     * headline TextView as a NativeAdView's headline asset. The native layer is then built at once
     * if an ad is loaded, or from the load callback after prepare and loadAd.
     */
    public void startCreateNativeAds(Context context) {
        if (!UnlockManager.isAllLocked(context)) {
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
                        // Only a successful load builds the layer; the other callbacks do nothing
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

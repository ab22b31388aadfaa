package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import galdevio.camera.com.adslib.nativead.AdmobNativeAdView;

/**
 * STAND-IN (ads): the native-ad manager (named InterstitialAdManager in the app). It loads through
 * the ads SDK stand-in (no fill); a loaded ad is bound into an AdmobNativeAdView inside the
 * container it hands out.
 */
public class InterstitialAdManager {
    public interface OnAdViewBindListener {
        void onBind(View adView, String headline);
    }

    public static final InterstitialAdManager instance = new InterstitialAdManager();
    NativeAdListener nativeAdListener;
    OnAdViewBindListener bindListener;
    NativeAd ad;
    FrameLayout container;
    boolean loading;

    public static InterstitialAdManager instance() {
        return instance;
    }

    public void setNativeAdListener(NativeAdListener listener) {
        nativeAdListener = listener;
    }

    public void setOnAdViewBindListener(OnAdViewBindListener listener) {
        bindListener = listener;
    }

    /** The SDK needs nothing set up before a load. */
    public void prepare() {
    }

    public boolean isAdLoaded() {
        return ad != null;
    }

    public void loadAd(final Context context) {
        if (loading || ad != null) {
            return;
        }
        loading = true;
        new AdLoader.Builder(context, AdUnitIds.getNativeAdUnitId(context))
                .forNativeAd(loaded -> {
                    loading = false;
                    onLoaded(context, loaded);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        loading = false;
                        if (nativeAdListener != null) {
                            nativeAdListener.onViewAdFailedToLoad(error.toString(), null);
                        }
                    }
                })
                .build().loadAd(new AdRequest.Builder().build());
    }

    void onLoaded(Context context, NativeAd loaded) {
        ad = loaded;
        AdmobNativeAdView view = new AdmobNativeAdView(context, null);
        view.nativeAd = loaded;
        view.setAdListener(nativeAdListener);
        container = new FrameLayout(context);
        container.addView(view);
        view.bind();
        if (bindListener != null) {
            bindListener.onBind(view.findViewById(ViewIds.NATIVE_AD_VIEW), loaded.getHeadline());
        }
        view.notifyLoaded(view);
    }

    public FrameLayout getAdContainer() {
        return container;
    }

    public String getHeadline() {
        return ad == null ? null : ad.getHeadline();
    }

    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
        ad = null;
        container = null;
    }
}

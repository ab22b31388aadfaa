/*
 * Loads an AdMob native ad and shows it as a single image with a title. resetLoaded clears the
 * loaded flag, builds the AdLoader on its first call only, and requests an ad. The SDK delivers
 * the ad to onNativeAdLoaded, which replaces the stored ad, calls notifyLoaded (which binds it
 * because the flag was cleared) and saves the load time. bind picks the first image or else the
 * icon, and the headline or else the body, then reports the title through updateIconText. The SDK
 * listener events become notifyClosed, notifyFailed or notifyClicked, plus analytics events.
 */
package galdevio.camera.com.adslib.nativeiconad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import unnamed.Analytics;
import unnamed.AdUnitIds;
import unnamed.AppLogger;
import unnamed.ErrorLogger;
import unnamed.LayoutIds;
import unnamed.ViewIds;

public class AdmobNativeIconAdView extends NativeBaseIconAdView {
    public AdmobNativeIconAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView also caches nativeAdView, which bind uses without a null check, so it has to
        // run before any bind.
        initView();
    }
    public AdLoader adLoader;
    public NativeAdView nativeAdView;
    private void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        // The previous ad is destroyed before the new one replaces it, so only one NativeAd is
        // held at a time.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        this.nativeAd = nativeAd;
        AppLogger.log("admob icon nativead loaded");
        Analytics.log(Analytics.CATEGORY_NATIVE_ICON, Analytics.PROVIDER_ADMOB, Analytics.EVENT_LOADED);
        // Because resetLoaded cleared adLoaded before the request, this call binds the new ad and
        // then informs the listener.
        notifyLoaded(this);
        saveLoadTime();
    }

    public NativeAd nativeAd;

    @Override
    public void bind() {
        if (nativeAd == null) {
            return;
        }
        // super.bind runs outside the try, so adLoaded is set before any view work that might
        // fail.
        super.bind();
        try {
            // One ImageView serves as either the image asset or the icon asset, and it is
            // registered under the role of whichever drawable it shows. If the ad has neither, the
            // view keeps whatever it showed before.
            ImageView mediaImageView = findViewById(ViewIds.IMAGE);
            if (nativeAd.getImages().size() > 0) {
                nativeAdView.setImageView(mediaImageView);
                ((ImageView) nativeAdView.getImageView()).setImageDrawable(
                        nativeAd.getImages().get(0).getDrawable());
                nativeAdView.getImageView().setVisibility(View.VISIBLE);
            } else if (nativeAd.getIcon() != null) {
                nativeAdView.setIconView(mediaImageView);
                ((ImageView) nativeAdView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                nativeAdView.getIconView().setVisibility(View.VISIBLE);
            }
            // Prefer the headline as the icon title, fall back to the body text
            String title = "";
            // For example, a null headline with the body "Try it" gives the title "Try it". When
            // both are null or empty, the title stays "".
            if (nativeAd.getHeadline() != null && nativeAd.getHeadline().length() > 0) {
                title = nativeAd.getHeadline();

            } else if (nativeAd.getBody() != null && nativeAd.getBody().length() > 0) {
                title = nativeAd.getBody();

            }
            // The NativeAdView is passed as the parent view, so the listener can place the text
            // inside the registered ad view.
            updateIconText(nativeAdView, title);
            nativeAdView.setNativeAd(nativeAd);
        } catch (Throwable throwable) {
            ErrorLogger.log(throwable);
        }
    }

    @Override
    public void resetLoaded() {
        super.resetLoaded();
        try {
            Analytics.log(Analytics.CATEGORY_NATIVE_ICON, Analytics.PROVIDER_ADMOB, Analytics.EVENT_REQUESTED);
            // The loader, its callbacks and the ad unit id are fixed on the first call. Later
            // calls reuse them and only send a new request.
            if (adLoader == null) {
                AdLoader.Builder builder = new AdLoader.Builder(getContext(), AdUnitIds.getNativeAdUnitId(getContext()));
                builder.forNativeAd(this::onNativeAdLoaded);
                VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build();

                NativeAdOptions adOptions = new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build();

                builder.withNativeAdOptions(adOptions);

                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        notifyClosed(AdmobNativeIconAdView.this);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        // Failures are counted under the error category rather than the native
                        // icon category used for the other events.
                        Analytics.log(Analytics.CATEGORY_ERROR, Analytics.PROVIDER_ADMOB, Analytics.EVENT_FAILED);
                        try {
                            // The failure text goes to the listener before it is logged. An
                            // exception from either call is printed and goes no further.
                            notifyFailed("" + adError.toString(), AdmobNativeIconAdView.this);
                            AppLogger.log("admob icon nativead error :" + adError.toString());
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        notifyClicked(AdmobNativeIconAdView.this);
                        AppLogger.log("admob icon nativead clicked :");
                        Analytics.log(Analytics.CATEGORY_NATIVE_ICON, Analytics.PROVIDER_ADMOB, Analytics.EVENT_CLICKED);
                    }
                });

                this.adLoader = builder.build();
            }
            AdRequest.Builder request = new AdRequest.Builder();

            // Each call sends a fresh request, and a successful result comes back through
            // onNativeAdLoaded.
            adLoader.loadAd(request.build());
        } catch (Throwable throwable) {
            ErrorLogger.log(throwable);
        }
    }

    /**
     * After this, hasAd returns false and bind returns early until a new ad arrives.
     */
    public void destroyAd() {
        try {
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }
        } catch (Throwable throwable) {
            ErrorLogger.log(throwable);
        }
    }

    public void initView() {
        inflateLayout(LayoutIds.NATIVE_ICON_AD);
        nativeAdView = findViewById(ViewIds.NATIVE_AD_VIEW);
    }

    public boolean hasAd() {
        try {
            return nativeAd != null;
        } catch (Throwable throwable) {

        }
        return false;
    }


}

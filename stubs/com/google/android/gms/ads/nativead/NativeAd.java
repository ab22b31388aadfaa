package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN (Google Mobile Ads SDK): a loaded native ad and its assets. Only a test makes one.
 */
public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public static class Image {
        final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    /**
     * Public settable fields here; the SDK's ad exposes its assets only through getters.
     */
    public String headline;
    public String body;
    public String callToAction;
    public String advertiser;
    public Double starRating;
    public Image icon;
    public List<Image> images = new ArrayList<>();

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public Double getStarRating() {
        return starRating;
    }

    public Image getIcon() {
        return icon;
    }

    public List<Image> getImages() {
        return images;
    }

    /** A stand-in ad holds nothing to release. */
    public void destroy() {
    }
}

package com.google.android.gms.ads;

/**
 * STAND-IN (Google Mobile Ads SDK): the listener of an ad request's events.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}

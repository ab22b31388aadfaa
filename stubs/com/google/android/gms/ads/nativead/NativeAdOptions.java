package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

/**
 * STAND-IN (Google Mobile Ads SDK): options of a native ad request.
 */
public class NativeAdOptions {
    public static class Builder {
        /**
         * Video options are ignored here.
         */
        public Builder setVideoOptions(VideoOptions options) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}

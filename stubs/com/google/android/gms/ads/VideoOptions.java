package com.google.android.gms.ads;

/**
 * STAND-IN (Google Mobile Ads SDK): how video ads play. The stand-in plays no video.
 */
public class VideoOptions {
    public static class Builder {
        /**
         * The flag is ignored here.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}

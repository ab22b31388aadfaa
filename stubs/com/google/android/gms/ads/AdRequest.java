package com.google.android.gms.ads;

/**
 * STAND-IN (Google Mobile Ads SDK): one ad request.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

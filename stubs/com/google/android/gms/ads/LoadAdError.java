package com.google.android.gms.ads;

/**
 * STAND-IN (Google Mobile Ads SDK): why an ad request failed.
 */
public class LoadAdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Public fields here; the SDK gives getCode() and getMessage().
     */
    public final int code;
    public final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadAdError " + code + ": " + message;
    }
}

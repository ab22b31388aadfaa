/*
 * Every method is empty, so a subclass overrides only the events it needs; onAdFailed receives the
 * failure message.
 */
package unnamed;

/**
 * Listener of one ad load; override what is needed.
 */
public class AdCallback {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdFailed(String msg) {
    }
}

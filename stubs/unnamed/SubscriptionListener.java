/*
 * One no-argument callback.
 */
package unnamed;

/**
 * STAND-IN (ads): the listener of PurchaseManager's interstitial.
 */
public interface SubscriptionListener {
    void onAdClosed();
}

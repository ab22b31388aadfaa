package unnamed;

/**
 * STAND-IN (ads): the listener of RewardInterstitialManager.
 */
public interface RewardInterstitialListener {
    void onAdClosed();

    void onRewarded();
}

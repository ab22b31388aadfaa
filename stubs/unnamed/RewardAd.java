package unnamed;

/**
 * STAND-IN (ads): one loaded rewarded ad, and the listener of RewardAdManager.
 */
public class RewardAd {
    public interface Listener {
        void onRewarded(RewardAd rewardAd);

        void onAdLoaded(RewardAd rewardAd);

        void onAdFailed(RewardAd rewardAd);

        void onAdClosed(RewardAd rewardAd);
    }
}

package unnamed;

/**
 * STAND-IN (ads): an event of BillingManager's rewarded video, and its callback.
 */
public class BillingEvents {
    public interface BillingCallback {
        void onAdLoaded(BillingEvents ev);

        void onRewardEarned(BillingEvents ev);

        void onRewardCompleted(BillingEvents ev);

        void onAdFailed(BillingEvents ev);
    }
}

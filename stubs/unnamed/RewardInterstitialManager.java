package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * STAND-IN (ads): the rewarded-interstitial manager. A load asks AdNetwork; a shown ad rewards
 * and closes.
 */
public class RewardInterstitialManager {
    public static final RewardInterstitialManager instance = new RewardInterstitialManager();
    RewardInterstitialListener listener;
    boolean loaded;

    public static RewardInterstitialManager getInstance() {
        return instance;
    }

    public void setListener(RewardInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void load(Context context) {
        AdNetwork.request(() -> loaded = AdNetwork.fill);
    }

    public void show(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdNetwork.later(() -> {
            if (listener != null) {
                listener.onRewarded();
                listener.onAdClosed();
            }
        });
    }
}

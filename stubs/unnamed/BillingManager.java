package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * STAND-IN (ads): the rewarded-video manager (named BillingManager in the app). A load asks
 * AdNetwork; a shown video is watched to its end.
 */
public class BillingManager {
    public static final BillingManager instance = new BillingManager();
    BillingEvents.BillingCallback callback;
    boolean ready;
    boolean loading;

    public static BillingManager getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    public void setCallback(BillingEvents.BillingCallback callback) {
        this.callback = callback;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd(Activity activity) {
        if (ready || loading) {
            return;
        }
        loading = true;
        AdNetwork.request(() -> {
            loading = false;
            ready = AdNetwork.fill;
            if (callback != null) {
                if (ready) {
                    callback.onAdLoaded(new BillingEvents());
                } else {
                    callback.onAdFailed(new BillingEvents());
                }
            }
        });
    }

    public void showAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        AdNetwork.later(() -> {
            if (callback != null) {
                callback.onRewardCompleted(new BillingEvents());
            }
        });
    }

    public void destroy() {
        callback = null;
    }
}

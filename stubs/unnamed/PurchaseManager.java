package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * STAND-IN (ads): the interstitial manager (named PurchaseManager in the app). A load asks
 * AdNetwork; a shown ad is closed by the user.
 */
public class PurchaseManager {
    public static final PurchaseManager instance = new PurchaseManager();
    SubscriptionListener listener;
    boolean loaded;
    boolean loading;

    public static PurchaseManager getInstance() {
        return instance;
    }

    public void init() {
    }

    public void setAdListener(SubscriptionListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void loadAd(Context context) {
        if (loaded || loading) {
            return;
        }
        loading = true;
        AdNetwork.request(() -> {
            loading = false;
            loaded = AdNetwork.fill;
        });
    }

    public void showAd(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdNetwork.later(() -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}

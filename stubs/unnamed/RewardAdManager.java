package unnamed;

import android.app.Activity;
import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * STAND-IN (ads): the rewarded-ad manager. A load asks AdNetwork and posts AdEvent(AdLoadSuccess
 * or AdLoadFailed) on the bus; a shown ad is watched to its end, rewards, and closes.
 */
public class RewardAdManager {
    public static final RewardAdManager instance = new RewardAdManager();
    RewardAd.Listener listener;
    RewardAd ad;
    boolean loading;

    public static RewardAdManager getInstance() {
        return instance;
    }

    public void setListener(RewardAd.Listener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return ad != null;
    }

    public void load(Context context) {
        if (loading || ad != null) {
            return;
        }
        loading = true;
        AdNetwork.request(() -> {
            loading = false;
            if (AdNetwork.fill) {
                ad = new RewardAd();
                EventBus.getDefault().post(new AdEvent(AdEventType.AdLoadSuccess));
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            } else {
                EventBus.getDefault().post(new AdEvent(AdEventType.AdLoadFailed));
                if (listener != null) {
                    listener.onAdFailed(null);
                }
            }
        });
    }

    public void show(Activity activity) {
        final RewardAd shown = ad;
        if (shown == null) {
            return;
        }
        ad = null;
        AdNetwork.later(() -> {
            if (listener != null) {
                listener.onRewarded(shown);
                listener.onAdClosed(shown);
            }
        });
    }

    public void destroy() {
        ad = null;
        listener = null;
    }
}

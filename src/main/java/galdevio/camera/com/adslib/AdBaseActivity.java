/*
 * Base activity that shows a banner in a given container through the shared RewardAdLoader, and
 * can close a loading dialog kept in loadingDialog.
 */
package galdevio.camera.com.adslib;

import android.app.Dialog;
import android.widget.FrameLayout;

import galdevio.camera.com.commonlib.activity.BaseActivity;
import unnamed.AdCallback;
import unnamed.RewardAdLoader;

/**
 * Base of the screens that show ads: the banner, and the loading dialog.
 */
public class AdBaseActivity extends BaseActivity {
    public Dialog loadingDialog;

    /**
     * Shows the banner in the container: at once if one is ready, else when a load finishes. With
     * no ad the container stays empty.
     */
    public void showBannerAd(final FrameLayout container) {
        // The callback is registered before the ready check, so a load that finishes during or
        // after this call still fills the container.
        RewardAdLoader.getInstance().setListener(new AdCallback() {
            @Override
            public void onAdLoaded() {
                RewardAdLoader.getInstance().showAd(container);
            }
        });
        if (RewardAdLoader.getInstance().isAdReady()) {
            RewardAdLoader.getInstance().showAd(container);
        } else {
            RewardAdLoader.getInstance().loadAd(this);
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared so a second hideLoading does nothing.
            loadingDialog = null;
        }
    }
}

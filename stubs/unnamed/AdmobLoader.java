package unnamed;

import android.content.Context;
import android.view.View;

/**
 * STAND-IN (ads): the AdMob banner loader. A load asks AdNetwork; with a fill it keeps a plain
 * banner view.
 */
public class AdmobLoader {
    public boolean preferFlag = false;
    public int timeoutSeconds = 0;
    AdCallback listener;
    boolean loaded;
    boolean destroyed;
    View adView;

    public void setListener(AdCallback listener) {
        this.listener = listener;
    }

    public void load(Context context) {
        AdNetwork.request(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (AdNetwork.fill) {
                loaded = true;
                listener.onAdLoaded();
            } else {
                listener.onAdFailed("No fill");
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public View getAdView(Context context) {
        if (adView == null) {
            // As high as a banner ad (50 dp), however much height the container offers.
            adView = new View(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                            resolveSize(DensityUtil.dip2px(getContext(), 50), heightMeasureSpec));
                }
            };
            adView.setBackgroundColor(0xFF9E9E9E);
        }
        return adView;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        adView = null;
    }
}

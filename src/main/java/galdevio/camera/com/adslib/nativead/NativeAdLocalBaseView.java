/*
 * Provides the shared base for native ad views: a listener, theme settings, a loaded flag and a
 * load-time record. Subclasses inflate their layout with inflateLayout and fill it in bind. They
 * report SDK events through the notify methods, each of which forwards to adListener with this
 * view when a listener is set. adLoaded makes notifyLoaded bind only once per load, and
 * resetLoaded clears it before the next load.
 */
package galdevio.camera.com.adslib.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.NativeAdListener;
import unnamed.PrefsUtil;

public abstract class NativeAdLocalBaseView extends FrameLayout {

    public NativeAdListener adListener;
    public boolean darkTheme = false;
    public int backgroundColor = 0;
    public String adTag = "";
    public boolean adLoaded = false;
    /**
     * The key is static, so saveLoadTime from any instance writes to the same preference entry.
     */
    public static String loadTimeKey = "NATIVELOADTIME";

    public NativeAdLocalBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind() {
        // Subclasses call this from their own bind before filling views, which marks the current
        // ad as bound.
        adLoaded = true;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }
    public View inflatedView;

    public void inflateLayout(int res) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, inflate returns the root it attached to, so inflatedView
        // refers to this view itself.
        inflatedView = layoutInflater.inflate(res, this, true);
    }

    public void notifyClosed(NativeAdLocalBaseView nativeAdView) {
        if (adListener != null) {
            adListener.onViewAdClosed(this);
        }
    }

    /**
     * The binding happens before the listener is told, so the listener sees filled views. If the
     * subclass bind returns early for lack of an ad, the listener is still notified.
     */
    public void notifyLoaded(NativeAdLocalBaseView nativeAdView) {
        if (!adLoaded) {
            bind();
        }
        if (adListener != null) {
            adListener.onViewAdLoaded(this);
        }
    }

    public void notifyFailed(String error, NativeAdLocalBaseView nativeAdView) {
        if (adListener != null) {
            adListener.onViewAdFailedToLoad(error, this);
        }
    }

    public void notifyClicked(NativeAdLocalBaseView nativeAdView) {
        if (adListener != null) {
            adListener.onViewAdClicked(this);
        }
    }


    public void saveLoadTime() {
        PrefsUtil.putLong(getContext(), loadTimeKey, System.currentTimeMillis());
    }


    /**
     * Subclasses override this to start a new request, after clearing the flag so the next
     * notifyLoaded binds the new ad.
     */
    public void resetLoaded() {
        adLoaded = false;
    }
}

/*
 * Base frame for gift ads: inflateLayout attaches a given layout to this frame. If that layout has
 * a close button, a tap removes this view from its parent and then reports the close to the
 * listener set with setAdListener.
 */
package galdevio.camera.com.adslib.giftad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.GiftAdListener;
import unnamed.ViewIds;

public class GiftNativeAdView extends FrameLayout {

    public View contentView;
    public boolean loaded = false;
    public String label = "";
    public GiftAdListener adListener;

    public GiftNativeAdView(Context context, AttributeSet atts) {
        super(context, atts);
    }

    public void inflateLayout(int layoutId) {
        // Because the inflater attaches to this frame, inflate returns the frame itself, so
        // contentView is this view and not the layout's root.
        contentView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, this, true);
        View closeBtn = contentView.findViewById(ViewIds.giftAdClose);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // close: detach this view from its parent and notify the listener
                    if (getParent()!=null){
                        ((ViewGroup)getParent()).removeView(GiftNativeAdView.this);
                    }
                    notifyAdClosed(GiftNativeAdView.this);
                }
            });
        }
    }


    public void notifyAdClosed(GiftNativeAdView adView) {
        if (adListener != null) {
            // The listener always receives this view; with no listener set, closing only detaches
            // the view.
            adListener.onAdClosed(this);
        }
    }

    public void setAdListener(GiftAdListener listener) {
        adListener = listener;
    }
}

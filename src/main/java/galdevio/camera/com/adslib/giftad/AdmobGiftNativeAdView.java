/*
 * Gift ad view that, while it is being built, inflates the AdMob gift layout into itself through
 * the parent's inflateLayout, which also wires any close button, then keeps the layout's
 * NativeAdView in nativeAdView.
 */
package galdevio.camera.com.adslib.giftad;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.ads.nativead.NativeAdView;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public class AdmobGiftNativeAdView extends GiftNativeAdView {

    public NativeAdView nativeAdView;
    public boolean adReady = false;

    public AdmobGiftNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void initViews() {
        inflateLayout(LayoutIds.admobGiftNativeAd);
        nativeAdView = findViewById(ViewIds.giftNativeAdView);
    }

}

/*
 * Fills an inflated AdMob native ad layout from a loaded NativeAd. The constructor inflates the
 * layout into this frame. bind copies the headline, body, call-to-action, icon, star rating and
 * advertiser into their views, registers each view with the NativeAdView, and then attaches the
 * ad. The caller must set the public nativeAd field before bind can do anything. The base class
 * reaches bind through notifyLoaded while adLoaded is false, and colours come from the base fields
 * darkTheme and backgroundColor.
 */
package galdevio.camera.com.adslib.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import unnamed.ColorIds;
import unnamed.ErrorLogger;
import unnamed.LayoutIds;
import unnamed.ViewIds;

public class AdmobNativeAdView extends NativeAdLocalBaseView {
    public NativeAd nativeAd;
    public AdmobNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public void bind() {
        // With no ad set, bind returns before super.bind, so adLoaded stays false and a later
        // notifyLoaded will try to bind again.
        if (nativeAd == null) {
            return;
        }
        try {
            // The base sets adLoaded first, so if a later step throws and is only logged, the view
            // still counts as bound.
            super.bind();
            NativeAdView nativeAdView = findViewById(ViewIds.NATIVE_AD_VIEW);
            MediaView mediaView = findViewById(ViewIds.MEDIA_VIEW);
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            nativeAdView.setMediaView(mediaView);
            TextView headline = findViewById(ViewIds.HEADLINE);
            TextView advertiser = findViewById(ViewIds.ADVERTISER);
            TextView body = findViewById(ViewIds.BODY);
            // The dark theme recolours the texts and the background. The light theme sets only the
            // background and keeps the text colours from the layout.
            if (darkTheme) {
                headline.setTextColor(getResources().getColor(ColorIds.COLOR_PRIMARY));
                advertiser.setTextColor(getResources().getColor(ColorIds.COLOR_PRIMARY));
                body.setTextColor(getResources().getColor(ColorIds.COLOR_SECONDARY));
                nativeAdView.setBackgroundColor(getResources().getColor(ColorIds.COLOR_ACCENT));
            } else {
                nativeAdView.setBackgroundColor(getResources().getColor(ColorIds.COLOR_PRIMARY));
            }
            try {
                // A nonzero backgroundColor overrides the theme background. Since 0 is the base
                // default meaning no colour was set, a colour whose int value is 0 can't be chosen
                // this way.
                if (backgroundColor != 0) {
                    nativeAdView.setBackgroundColor(backgroundColor);
                }
            } catch (Throwable throwable) {
            }
            // Asset views are registered with the NativeAdView here, and the ad is attached only
            // at the end with setNativeAd, after every view holds its content.
            nativeAdView.setHeadlineView(headline);
            nativeAdView.setBodyView(body);
            nativeAdView.setCallToActionView(findViewById(ViewIds.CALL_TO_ACTION));
            nativeAdView.setIconView(findViewById(ViewIds.ICON));
            nativeAdView.setStarRatingView(findViewById(ViewIds.STAR_RATING));
            nativeAdView.setAdvertiserView(advertiser);

            if (nativeAdView.getHeadlineView() != null) {
                ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
            }
            // A missing body, call-to-action, rating or advertiser becomes INVISIBLE and keeps its
            // space in the layout. A missing icon becomes GONE and collapses its space instead.
            if (nativeAdView.getBodyView() != null) {
                if (nativeAd.getBody() == null) {
                    nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
                }
            }
            if (nativeAdView.getCallToActionView() != null) {
                if (nativeAd.getCallToAction() == null) {
                    nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
                }
            }
            if (nativeAdView.getIconView() != null) {
                if (nativeAd.getIcon() == null) {
                    nativeAdView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) nativeAdView.getIconView()).setImageDrawable(
                            nativeAd.getIcon().getDrawable());
                    nativeAdView.getIconView().setVisibility(View.VISIBLE);
                }
            }
            if (nativeAdView.getStarRatingView() != null) {
                if (nativeAd.getStarRating() == null) {
                    nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) nativeAdView.getStarRatingView())
                            .setRating(nativeAd.getStarRating().floatValue());
                    nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                }
            }
            if (nativeAdView.getAdvertiserView() != null) {
                if (nativeAd.getAdvertiser() == null) {
                    nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                    nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
            }
            // Attaching the ad last hands the filled, registered views to the SDK.
            nativeAdView.setNativeAd(nativeAd);
        } catch (Throwable throwable) {
            // Any failure is logged and swallowed, which can leave some views filled and others
            // showing old content.
            ErrorLogger.log(throwable);
        }
    }

    public void initView() {

        // The layout is attached to this view, so the findViewById calls in bind search its
        // children.
        inflateLayout(LayoutIds.NATIVE_AD);
    }

}

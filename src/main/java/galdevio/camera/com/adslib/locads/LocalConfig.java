/*
 * Keeps two house-ad slots, loads them from a JSON text stored in preferences, and binds them to
 * views. downloadConfig first parses the stored text into the slot fields. At most about once a
 * day it then fetches a new text, checks that it has an entry for this app's package, saves it and
 * parses it again. The handle… methods read the shared slot fields, put built-in values into a
 * slot that has no link, and set image, text, a click that opens the store and analytics events on
 * given views or on new FrameLayouts.
 */
package galdevio.camera.com.adslib.locads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdIcons;
import unnamed.Analytics;
import unnamed.AppInfo;
import unnamed.BaseImageOptions;
import unnamed.CacheStrategy;
import unnamed.ConfigDownloader;
import unnamed.ConfigManager;
import unnamed.ErrorLogger;
import unnamed.ImageOptions;
import unnamed.ImagePriority;
import unnamed.KnownPackages;
import unnamed.PrefsUtil;
import unnamed.StoreLauncher;
import unnamed.TextUtil;
import unnamed.UnlockManager;

public class LocalConfig {

    /**
     * Created on the first instance() call and returned by every later call; it is public, so it
     * can also be assigned directly.
     */
    public static LocalConfig localConfig = null;

    /**
     * Second slot ("…2" keys). These fields keep their last values when a parse fails or a key is
     * missing.
     */
    private String myAdTitle2 = "";
    private String myAdImage2 = "";
    private String myAdContent2 = "";
    private String myAdUrl2 = "";
    private boolean needCircle2 = false;

    /**
     * First slot. myAdUrl is the value passed to StoreLauncher.openApp on click, and an empty
     * value is what triggers the built-in values.
     */
    private String myAdTitle = "";
    private String myAdContent = "";
    private String myAdImage = "";
    private String myAdUrl = "";
    private boolean needCircle = false;
    /**
     * Read from the "needShow" key. Every view method shows its slot when this is true, whatever
     * the caller's force flag is.
     */
    private boolean needShow = false;
    /**
     * Only overwritten when the key exists and is not JSON null, so a config without it keeps the
     * current value.
     */
    public boolean directShowAds = false;
    /**
     * Stays true unless the config holds a "needShowBannerAds" boolean.
     */
    public boolean needShowBannerAds = true;

    /**
     * Picks a bundled placeholder/error icon: COFFEE when the URL contains "coffee_new", otherwise
     * DEFAULT. Images are sized to 200×200, and original and transformed images are cached on
     * disk. A null url throws here.
     */
    static public ImageOptions getGlideOptions(String url) {
        int localicon = AdIcons.DEFAULT;
        if(url.contains("coffee_new")){
            localicon = AdIcons.COFFEE;
        }
        return (ImageOptions) new ImageOptions().override(200, 200).placeholder(localicon).error(localicon).priority(ImagePriority.NORMAL).diskCacheStrategy(CacheStrategy.ALL);
    }

    /**
     * Fills the slot fields from the stored text, under the key equal to this app's package name.
     * Each step sits in its own try, so one failure only skips the keys in that block. The return
     * value is always the empty string.
     */
    private String handleAdsConfigJson(Context context) {

        String result = "";
        // With nothing stored, "" fails to parse, jobj stays null, and every later step throws and
        // is logged. Fields then keep their earlier values.
        String jsonStr = PrefsUtil.getString(context, "currentAdsconfiginfo", "");
        String packageName = context.getPackageName();

        JSONObject jobj = null;
        JSONObject packageobj = null;
        try {
            jobj = new JSONObject(jsonStr);
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        try {
            packageobj = jobj.getJSONObject(packageName);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        // getString throws on a missing key, so keys after it in this block are not read. For
        // example, without "adimage_new" the title is set but url, content and needCircle keep
        // their old values.
        try {
            myAdTitle = packageobj.getString("adtitle");
            myAdImage = packageobj.getString("adimage_new");
            myAdUrl = packageobj.getString("adurl");
            myAdContent = packageobj.getString("adcontent");
            needCircle = packageobj.getBoolean("needCircle");
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        try {
            // isNull is true for both an absent key and JSON null, so the flag is left alone in
            // both cases.
            if (!packageobj.isNull("directShowAds"))
                directShowAds = packageobj.getBoolean("directShowAds");
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        try {
            myAdTitle2 = packageobj.getString("adtitle2");
            myAdImage2 = packageobj.getString("adimage2_new");
            myAdUrl2 = packageobj.getString("adurl2");
            myAdContent2 = packageobj.getString("adcontent2");
            needCircle2 = packageobj.getBoolean("needCircle2");
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        try {
            needShow = packageobj.getBoolean("needShow");
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        try {
            needShowBannerAds = packageobj.getBoolean("needShowBannerAds");
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        // With no link configured, slot 1 gets the same built-in link, content and image in both
        // branches. The title is set to "AD" only when the package differs from PRIMARY_PACKAGE.
        if (myAdUrl.length() == 0) {
            String appPackage = AppInfo.getPackageName(context);
            if (!appPackage.equalsIgnoreCase(KnownPackages.PRIMARY_PACKAGE)) {
                // fake adv
                myAdUrl = "com.welnodex.I967camera";
                myAdTitle = "AD";
                myAdContent = "Iretro1967 Cam";
                myAdImage = "https://play-lh.googleusercontent.com/AzspNhIlYVfXZyhmIss8qILLjZ1J7QEgOGQah2w9QjWK8uruXuvwmiWGhtRETWnJhFc=w240-h480-rw";
            } else {
                myAdUrl = "com.welnodex.I967camera";
                myAdContent = "Iretro1967 Cam";
                myAdImage = "https://play-lh.googleusercontent.com/AzspNhIlYVfXZyhmIss8qILLjZ1J7QEgOGQah2w9QjWK8uruXuvwmiWGhtRETWnJhFc=w240-h480-rw";
            }
        }
        // Slot 2 is compared against SECONDARY_PACKAGE here. Neither branch sets myAdTitle2, and
        // the view methods default it to "AD".
        if (myAdUrl2.length() == 0) {
            String appPackage = AppInfo.getPackageName(context);
            if (!appPackage.equalsIgnoreCase(KnownPackages.SECONDARY_PACKAGE)) {
                // fake adv
                myAdUrl2 = "com.welnodex.I967camera";
                myAdContent2 = "Iretro1967 Cam";
                myAdImage2 = "https://play-lh.googleusercontent.com/AzspNhIlYVfXZyhmIss8qILLjZ1J7QEgOGQah2w9QjWK8uruXuvwmiWGhtRETWnJhFc=w240-h480-rw";
            } else {
                myAdUrl2 = "com.welnodex.I967camera";
                myAdContent2 = "Iretro1967 Cam";
                myAdImage2 = "https://play-lh.googleusercontent.com/AzspNhIlYVfXZyhmIss8qILLjZ1J7QEgOGQah2w9QjWK8uruXuvwmiWGhtRETWnJhFc=w240-h480-rw";
            }
        }

        return result;
    }

    /**
     * Lazily creates the shared instance on the first call.
     */
    public static LocalConfig instance() {
        if (localConfig == null) {
            localConfig = new LocalConfig();
        }
        return localConfig;
    }

    private void saveCurrentAdsConifg(Context context, String config) {
        PrefsUtil.putString(context, "currentAdsconfiginfo", config);
    }

    private void setLastConfigRequestTime(Context context) {
        PrefsUtil.putLong(context, "config_requesttime", System.currentTimeMillis());
    }

    /**
     * True when more than one day has passed since the last successful fetch. With no stored time
     * (0) the difference is the whole epoch time, so the first call always fetches. A clock set
     * backwards gives a negative difference and no fetch.
     */
    private boolean needRequest(Context context) {
        long last = PrefsUtil.getLong(context, "config_requesttime", 0L);
        long newt = System.currentTimeMillis();
        long diff = newt - last;
        // 24 × 3600 × 1000 = 86,400,000 ms. The comparison is strict, so exactly one day returns
        // false.
        long DAYTIME = 24 * 3600 * 1000;
        if (diff > DAYTIME)
            return true;
        return false;
    }

    /**
     * Any exception in the refresh, the parse or the start of the download is logged and
     * swallowed, so this never throws to the caller.
     */
    public void downloadConfig(final Context packageContext) {
        try {
            ConfigManager.getInstance().refresh(null);

            // Parses the stored text right away, so views bound before the download finishes
            // already use the last saved config.
            this.handleAdsConfigJson(packageContext);

            // The request time is stamped only inside the callback on success, so a failed or
            // invalid download is tried again on the next call.
            if (needRequest(packageContext)) {
                ConfigDownloader.download(packageContext, "test_mynew2.0.txt", new ConfigDownloader.Callback() {

                    @Override
                    public void onFinished(boolean success, String config) {
                        if (success && config != null) {
                            try {
                                // Order matters: save first so the parse reads the new text. The
                                // time is stamped only after a successful save and parse, so a
                                // failed download is retried on the next call. Text that is no
                                // JSON or lacks this package's entry throws here, before the save.
                                new JSONObject(config).getJSONObject(packageContext.getPackageName());
                                saveCurrentAdsConifg(packageContext, config);
                                handleAdsConfigJson(packageContext);
                                setLastConfigRequestTime(packageContext);

                            } catch (Throwable e) {
                                ErrorLogger.log(e);
                            }
                        }

                    }
                });
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * The Context is not read. The result is empty until a parse or a view method has filled the
     * content field.
     */
    public String getLocalAdContent(Context context) {
        return myAdContent;
    }
    public String getLocalAdContent2(Context context) {
        return myAdContent2;
    }

    /**
     * Passes force = not all locked. The 5-argument overload shows the slot if that flag or
     * needShow is true, and hides it otherwise.
     */
    public void handleConfigView(final Activity activity, View localadView,
                                 ImageView localimageview, TextView localtextview) {
        boolean needShow = UnlockManager.isAllLocked(activity);
        handleConfigView(!needShow, activity, localadView, localimageview, localtextview);

    }

    public void handleConfigView2(final Activity activity, View localadView,
                                 ImageView localimageview, TextView localtextview) {
       // Read before anything else. myAdUrl2 is empty only if no parse has run yet, because
       // handleAdsConfigJson always fills it in.
       int len = myAdUrl2.length();
        if (myAdTitle2.length() == 0) {
            myAdTitle2 = "AD";
        }
        // && binds before ||. The view is hidden when slot 2 has no link, or when needShow is
        // false and everything is locked. For example, needShow=false with all locked means
        // hidden, while needShow=true means shown if the link is set.
        if (!needShow && UnlockManager.isAllLocked(activity) || len <= 0) {
            localadView.setVisibility(View.GONE);
            return;
        }

        Analytics.logEvent("LocalAds_Event", "config2", "show");
        localadView.setVisibility(View.VISIBLE);
        localadView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Analytics.logEvent("LocalAds_Event", "config2", "click");
                StoreLauncher.openApp(myAdUrl2, activity);
            }
        });

        if (localimageview != null) {
            BaseImageOptions options = getGlideOptions(myAdImage2);
            if (needCircle2) {
                options = options.circleCrop();
            }
            // GIF decoding is chosen by the substring "gif" anywhere in the URL, not by the file
            // type.
            if (myAdImage2.contains("gif"))
                Glide.with(activity).asGif().apply(options).load(myAdImage2).into(localimageview);
            else
                Glide.with(activity).asBitmap().apply(options).load(myAdImage2).into(localimageview);
        }
        if (localtextview != null) {
            localtextview.setText(myAdTitle2);
        }
    }

    /**
     * The options come from myAdImage before the 6-argument overload may fill it in. With an empty
     * image they carry the DEFAULT icon even when the built-in coffee image is then chosen.
     */
    public void handleConfigViewForCardView(final Activity activity, boolean forceshow, View localadView,
                                            ImageView localimageview, TextView localtextview) {

        handleConfigViewForCardView(activity, forceshow, localadView, localimageview, localtextview, getGlideOptions(myAdImage));
    }

    /**
     * Compares against PRIMARY_PACKAGE, and the built-in values here differ from those set in
     * handleAdsConfigJson. The options are applied as given, with no circle crop.
     */
    public void handleConfigViewForCardView2(final Activity activity, boolean forceshow, View localadView,
                                             ImageView localimageview, TextView localtextview, ImageOptions options) {
        if (myAdUrl2.length() == 0) {

            String appPackage = AppInfo.getPackageName(activity);
            if (!appPackage.equalsIgnoreCase(KnownPackages.PRIMARY_PACKAGE)) {
                // fake adv
                myAdUrl2 = "com.welnodex.I967camera";
                myAdTitle2 = "AD";
                myAdContent2 = "Iretro1967 Cam";
                myAdImage2 = "https://storage.example/ads/koda_new.png";
            } else {
                myAdUrl2 = "com.welnodex.I967camera";
                myAdTitle2 = "AD";
                myAdContent2 = "Coffee Cam";
                myAdImage2 = "https://storage.example/ads/coffee_new.jpg";
            }
        }
        if (myAdTitle2.length() == 0) {
            myAdTitle2 = "AD";
        }
        // Visibility is never changed here. When neither flag is set, the view is left exactly as
        // it was, listener included.
        if (needShow || forceshow) {
            Analytics.logEvent("LocalAds_Event", "config2", "show");
            localadView.setOnClickListener(v -> {
                Analytics.logEvent("LocalAds_Event", "config2", "click");
                StoreLauncher.openApp(myAdUrl2, activity);
            });
            if (localimageview != null) {
                if (myAdImage2.contains("gif"))
                    Glide.with(activity).asGif().apply(options).load(myAdImage2).into(localimageview);
                else
                    Glide.with(activity).asBitmap().apply(options).load(myAdImage2).into(localimageview);
            }
            if (localtextview != null) {
                // Shows the content when it is non-empty and falls back to the title, which has
                // just been set to at least "AD".
                if(!TextUtil.isEmpty(myAdContent2))
                localtextview.setText(myAdContent2);
                else
                    localtextview.setText(myAdTitle2);
            }
        }
    }

    /**
     * Always logs a "show" event and returns a new FrameLayout whose only child is a full-size,
     * centre-cropped image. needShow and the lock state are not checked. The caller must add the
     * frame to a layout.
     */
    public FrameLayout handleConfigViewForIcon(Context context) {
        Analytics.logEvent("LocalAds_Event", "config", "show");
        FrameLayout frame = new FrameLayout(context);
        frame.setOnClickListener(v -> {
            Analytics.logEvent("LocalAds_Event", "config", "click");
            StoreLauncher.openApp(myAdUrl, context);
        });
        ImageView imageview = new ImageView(context);
        imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        frame.addView(imageview, layoutParams);

        // If no parse or view method has filled it yet, myAdImage may still be empty, and Glide is
        // then given an empty URL.
        if (myAdImage.contains("gif"))
            Glide.with(context).asGif().apply(getGlideOptions(myAdImage)).load(myAdImage).into(imageview);
        else
            Glide.with(context).asBitmap().apply(getGlideOptions(myAdImage)).load(myAdImage).into(imageview);
        return frame;
    }

    public FrameLayout handleConfigViewForIcon2(Context context) {
        Analytics.logEvent("LocalAds_Event", "config2", "show");
        FrameLayout frame = new FrameLayout(context);
        frame.setOnClickListener(v -> {
            Analytics.logEvent("LocalAds_Event", "config2", "click");
            StoreLauncher.openApp(myAdUrl2, context);
        });
        ImageView imageview = new ImageView(context);
        imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        frame.addView(imageview, layoutParams);

        if (myAdImage2.contains("gif"))
            Glide.with(context).asGif().apply(getGlideOptions(myAdImage2)).load(myAdImage2).into(imageview);
        else
            Glide.with(context).asBitmap().apply(getGlideOptions(myAdImage2)).load(myAdImage2).into(imageview);
        return frame;
    }

    /**
     * Sets the slot 1 title, which may still be empty if no view method has defaulted it to "AD".
     * A null view is ignored.
     */
    public void setScreenAdsTextToView(TextView adsTextView) {
        if (adsTextView != null) {
            adsTextView.setText(myAdTitle);
        }

    }

    /**
     * The built-in image here also differs by package. Unlike the card-view overload, this one
     * sets visibility both ways and applies a circle crop when needCircle is set.
     */
    public void handleConfigView(boolean force, final Activity activity, View localadView,
                                 ImageView localimageview, TextView localtextview) {

        if (myAdUrl.length() == 0) {

            String appPackage = AppInfo.getPackageName(activity);
            if (!appPackage.equalsIgnoreCase(KnownPackages.PRIMARY_PACKAGE)) {
                // fake adv
                myAdUrl = "com.welnodex.I967camera";
                myAdTitle = "AD";
                myAdContent = "Iretro1967";
                myAdImage = "https://storage.example/ads/kodafilm.png";
            } else {
                myAdUrl = "com.welnodex.I967camera";
                myAdTitle = "AD";
                myAdContent = "Iretro1967 Cam";
                myAdImage = "https://play-lh.googleusercontent.com/AzspNhIlYVfXZyhmIss8qILLjZ1J7QEgOGQah2w9QjWK8uruXuvwmiWGhtRETWnJhFc=w240-h480-rw";
            }
        }
        if (myAdTitle.length() == 0) {
            myAdTitle = "AD";
        }
        // When neither flag is set the view is set to GONE, but an earlier click listener stays
        // attached.
        if (needShow || force) {
            Analytics.logEvent("LocalAds_Event", "config", "show");
            localadView.setVisibility(View.VISIBLE);
            localadView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Analytics.logEvent("LocalAds_Event", "config", "click");
                    StoreLauncher.openApp(myAdUrl, activity);
                }
            });

            if (localimageview != null) {
                BaseImageOptions options = getGlideOptions(myAdImage);
                if (needCircle) {
                    options = options.circleCrop();
                }
                if (myAdImage.contains("gif"))
                    Glide.with(activity).asGif().apply(options).load(myAdImage).into(localimageview);
                else
                    Glide.with(activity).asBitmap().apply(options).load(myAdImage).into(localimageview);
            }
            if (localtextview != null) {
                localtextview.setText(myAdContent);
            }

        } else
            localadView.setVisibility(View.GONE);
    }

    /**
     * Force is true when not everything is locked. needShow alone can still show the card.
     */
    public void handleConfigViewForCardView(final Activity activity, View localadView,
                                            ImageView localimageview, TextView localtextview) {
        handleConfigViewForCardView(activity, !UnlockManager.isAllLocked(activity), localadView, localimageview, localtextview, getGlideOptions(myAdImage));
    }

    /**
     * Same flow as handleConfigViewForCardView2, but for slot 1 and the click event "config".
     */
    public void handleConfigViewForCardView(final Activity activity, boolean forceshow, View localadView,
                                            ImageView localimageview, TextView localtextview, ImageOptions options) {
        if (myAdUrl.length() == 0) {

            String appPackage = AppInfo.getPackageName(activity);
            if (!appPackage.equalsIgnoreCase(KnownPackages.PRIMARY_PACKAGE)) {
                // fake adv
                myAdUrl = "com.welnodex.I967camera";
                myAdTitle = "AD";
                myAdContent = "Iretro1967 Cam";
                myAdImage = "https://storage.example/ads/koda_new.png";
            } else {
                myAdUrl = "com.welnodex.I967camera";
                myAdTitle = "AD";
                myAdContent = "Coffee Cam";
                myAdImage = "https://storage.example/ads/coffee_new.jpg";
            }
        }
        if (myAdTitle.length() == 0) {
            myAdTitle = "AD";
        }
        if (needShow || forceshow) {
            Analytics.logEvent("LocalAds_Event", "config", "show");
            localadView.setOnClickListener(v -> {
                Analytics.logEvent("LocalAds_Event", "config", "click");
                StoreLauncher.openApp(myAdUrl, activity);
            });
            if (localimageview != null) {
                if (myAdImage.contains("gif"))
                    Glide.with(activity).asGif().apply(options).load(myAdImage).into(localimageview);
                else
                    Glide.with(activity).asBitmap().apply(options).load(myAdImage).into(localimageview);
            }
            if (localtextview != null) {
                // The content is shown when non-empty. Otherwise the title is shown, which the
                // step above guarantees is non-empty.
                if(!TextUtil.isEmpty(myAdContent))
                    localtextview.setText(myAdContent);
                else
                    localtextview.setText(myAdTitle);

            }
        }
    }
}

/*
 * Parses the preference currentAdsconfiginfo, or an empty object when none is saved, and takes the
 * entry named by the app's package name. Each field falls back on its current AdConfig value. A
 * partial config therefore changes only the fields it names, and repeating a refresh changes
 * nothing more.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import galdevio.camera.com.commonlib.BaseApplication;

/**
 * Keeps AdConfig in step with the cached remote config: refresh copies the ad settings found
 * under the app's package name into AdConfig (a missing key keeps its value), then tells the
 * listener, if any.
 */
public class ConfigManager {
    public interface Listener {
        void onRefreshed(AdConfig config);
    }

    public static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    public void refresh(Listener listener) {
        Context context = BaseApplication.getAppContext();
        AdConfig config = AdConfig.getInstance();
        try {
            // A stored string that is not valid JSON throws here. The error is logged, AdConfig
            // keeps every value, and the listener is still told.
            JSONObject all = new JSONObject(PrefsUtil.getString(context, "currentAdsconfiginfo", "{}"));
            // Null both when the package key is absent and when its value is not an object; in
            // either case nothing changes.
            JSONObject obj = all.optJSONObject(context.getPackageName());
            if (obj != null) {
                // optInt truncates a fractional number, so 30.7 becomes 30, and a value that isn't
                // a number keeps the old one.
                config.randomAdPercent = obj.optInt("randomAdPercent", config.randomAdPercent);
                // Read as a double, so a fractional start count survives.
                config.randomAdStartCount = obj.optDouble("randomAdStartCount", config.randomAdStartCount);
                // optString turns a non-string value, such as a number, into its text.
                config.dialogTitle = obj.optString("dialogTitle", config.dialogTitle);
                config.dialogMessage = obj.optString("dialogMessage", config.dialogMessage);
                config.dialogButtonText = obj.optString("dialogButtonText", config.dialogButtonText);
                config.dialogLink = obj.optString("dialogLink", config.dialogLink);
            }
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        // Called whether or not anything changed, with the same object that AdConfig.getInstance
        // returned.
        if (listener != null) {
            listener.onRefreshed(config);
        }
    }
}

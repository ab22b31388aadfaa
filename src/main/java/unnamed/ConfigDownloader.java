/*
 * Appends fileName to the base address, reads the whole response body on a new thread as UTF-8,
 * and posts the outcome to the main looper. success is true exactly when text is non-null. Any
 * failure, such as a bad URL, a connection error, a timeout or an HTTP error status, is logged and
 * reaches the callback as false with null.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches a file from the config server in the background and hands its text to the callback on
 * the main thread. The server's base address is a setting: the preference URL_KEY, else the
 * string resource of that name.
 */
public class ConfigDownloader {
    public interface Callback {
        void onFinished(boolean success, String config);
    }

    public static final String URL_KEY = "config_server_url";

    public static String getBaseUrl(Context context) {
        return PrefsUtil.getString(context, URL_KEY, context.getString(R.string.config_server_url));
    }

    public static void download(Context context, String fileName, Callback callback) {
        // No separator is inserted, so the base address and fileName must join into a valid
        // address as they stand.
        final String url = getBaseUrl(context) + fileName;
        // Created on the caller's thread but bound to the main looper, so the callback runs on the
        // main thread whichever thread called download.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String text = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Ten seconds each for connecting and for every read, so an unresponsive server
                // ends in a logged timeout instead of a thread that waits forever.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // Copies 4 KB at a time until read signals the end of the body.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    // The bytes are decoded only after the whole body is read, so a multi-byte
                    // character split across two reads stays intact.
                    text = new String(out.toByteArray(), StandardCharsets.UTF_8);
                } finally {
                    // Runs whether or not reading fails.
                    connection.disconnect();
                }
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
            // A final copy that the posted lambda can capture.
            final String result = text;
            main.post(() -> callback.onFinished(result != null, result));
        }).start();
    }
}

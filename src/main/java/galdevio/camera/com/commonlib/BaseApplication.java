/*
 * Application subclass that stores the application context in a static field on start and keeps
 * static flags for other code to read and write.
 */
package galdevio.camera.com.commonlib;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps the app context for the helpers that have no other context at hand.
 */
public class BaseApplication extends Application {

    public static Context appContext;

    public static boolean isInBackground = false;
    public static boolean isMainShown = false;
    /** Whether the screens show random interstitial ads (the unlock state is checked as well). */
    public static boolean adsEnabled = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in onCreate, so getAppContext returns null before the application is created.
        appContext = getApplicationContext();
        // Passes this application to countLaunch once per process start.
        angtrim.com.fivestarslibrary.a.a.countLaunch(this);
    }

    public static Context getAppContext() {
        return appContext;
    }
}

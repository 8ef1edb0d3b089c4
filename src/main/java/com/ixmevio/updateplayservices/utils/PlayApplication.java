package com.ixmevio.updateplayservices.utils;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.ads.FullScreenAd;

/**
 * The app's Application. It holds the app-list mode, one value shared by every instance, that the
 * home screen sets and the list screens read, and the manager that shows the app-open ad.
 */
public class PlayApplication extends Application {
    private static PlayApplication instance;
    private static int listMode;
    public final AppOpenAdManager adManager = new AppOpenAdManager();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here rather than in a constructor, so a `new PlayApplication()` never replaces the
        // running instance.
        instance = this;
    }

    public static PlayApplication getInstance() {
        return instance;
    }

    /**
     * 1 lists user apps, 2 system apps, 3 user apps to uninstall.
     */
    public void setAppListType(int mode) {
        listMode = mode;
    }

    public static int getListMode() {
        return listMode;
    }

    public int getMode() {
        return listMode;
    }

    public interface OnAdFinishedListener {
        void onAdFinished();
    }

    /**
     * Shows the app-open ad that AdPreloader loaded, once. Without one, the listener is called at
     * once.
     */
    public static class AppOpenAdManager {
        public FullScreenAd appOpenAd;

        public void showAd(Activity activity, final OnAdFinishedListener listener) {
            FullScreenAd ad = appOpenAd;
            appOpenAd = null;
            if (ad == null) {
                listener.onAdFinished();
            } else {
                ad.show(activity, listener::onAdFinished);
            }
        }
    }
}

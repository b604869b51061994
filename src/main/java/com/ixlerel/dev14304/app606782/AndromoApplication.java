/*
 * Application subclass that installs MultiDex when its base context attaches. On creation it
 * stores the resources and application context in static fields for code that has no Context of
 * its own, then initializes the ad banner helper. The static getters return null until onCreate
 * has run.
 */
package com.ixlerel.dev14304.app606782;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

public class AndromoApplication extends AirBopApplication {

    private static Resources appResources;

    /**
     * @return the application resources
     */
    public static Resources getAppResources() {
        return appResources;
    }

    /**
     * True starts analytics tracking; false stops it using the stored application context, so a
     * false call needs onCreate to have run first.
     */
    static void setTrackingEnabled(boolean isEnabled) {
        if (isEnabled) {
            AnalyticsHelper.startTracking();
        } else {
            AnalyticsHelper.stopTracking(appContext);
        }
    }

    private static Context appContext;

    /**
     * @return the application context
     */
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Grab initial references
        appResources = getResources();
        appContext = getApplicationContext();

        AdBannerHelper.initialize();
    }
}

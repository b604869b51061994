/*
 * Stand-in for the ad network, which is not available here. It loads and shows no ad: the ad
 * containers stay empty.
 */
package com.ixlerel.dev14304.app606782;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdBannerHelper {

    /* Set once the app has started the ad network. */
    static boolean initialized = false;

    private AdBannerHelper() {
    }

    public static void initialize() {
        initialized = true;
    }

    public static void refreshAds() {
    }

    /* Shows a content ad in the layout; the stand-in has none to show. */
    public static void show(Activity activity, LinearLayout layout) {
    }
}

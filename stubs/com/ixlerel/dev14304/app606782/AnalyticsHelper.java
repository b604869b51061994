/*
 * Stand-in for the analytics service, which is not available here. It sends nothing; it only
 * keeps whether tracking is on, which the About screen reads.
 */
package com.ixlerel.dev14304.app606782;

import android.content.Context;

public final class AnalyticsHelper {

    private static boolean enabled = false;

    private AnalyticsHelper() {
    }

    public static void startTracking() {
        enabled = true;
    }

    public static void stopTracking(Context context) {
        enabled = false;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}

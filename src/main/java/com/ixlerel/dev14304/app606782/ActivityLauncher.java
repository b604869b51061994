package com.ixlerel.dev14304.app606782;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Starts the app's screens and reads the app's version.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    /**
     * @return the versionName of the manifest, "" when it can't be read
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 ask for no extra package details; versionName is part of the basic info.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get an empty text instead of the checked exception.
            return "";
        }
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}

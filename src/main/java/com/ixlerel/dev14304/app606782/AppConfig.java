package com.ixlerel.dev14304.app606782;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

/**
 * The app's menu items and the screens' positions in the navigation list.
 */
public final class AppConfig {

    private AppConfig() {
    }

    /**
     * @return true when the item is one of the app's items and was handled
     */
    public static boolean handleMenuItem(Activity activity, MenuItem item) {
        // Only the about item is claimed; any other item is left to the caller.
        if (item.getItemId() == R.id.about) {
            ActivityLauncher.start(activity, new Intent(activity, AndromoAboutActivity.class));
            return true;
        }
        return false;
    }

    /**
     * @return the position of this screen in activity_000_classes, -1 if it is not listed
     */
    public static int getConfigId(Context context) {
        // Entries are class names relative to the package name, matched against the full class
        // name below.
        final String[] classNames = context.getResources().getStringArray(R.array.activity_000_classes);
        final String currentClassName = context.getClass().getName();
        for (int i = 0; i < classNames.length; ++i) {
            // The first matching entry wins; an empty array or an unlisted class gives -1.
            if (currentClassName.equals(context.getPackageName() + "." + classNames[i])) {
                return i;
            }
        }
        return -1;
    }
}

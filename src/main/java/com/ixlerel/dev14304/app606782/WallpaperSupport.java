package com.ixlerel.dev14304.app606782;

import android.app.Activity;
import android.content.Intent;

/**
 * How the photo screens set a wallpaper: through the "set as" chooser, and when no app takes it,
 * through a fallback handler or, without one, directly.
 */
public final class WallpaperSupport {

    private WallpaperSupport() {
    }

    /**
     * @return true to use the chooser even where the wallpaper could be set directly
     */
    public static boolean preferChooser() {
        // Fixed to false in this build.
        return false;
    }

    /**
     * @return true when handleFallback takes over where no app answers the chooser
     */
    public static boolean hasFallbackHandler() {
        // Fixed to false in this build, so without an app for the chooser the direct path is
        // taken.
        return false;
    }

    /* Opens the system's wallpaper picker. */
    public static void handleFallback(Activity activity) {
        // Wrapped in a chooser with the set-as title, so the user picks the picker app each time.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}

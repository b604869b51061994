package com.ixlerel.dev14304.app606782;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Build-time switches of the app and the intents built from them.
 */
public final class BuildFlags {

    private BuildFlags() {
    }

    /**
     * Opens the URL in a browser; without one, ActivityNotFoundException reaches the caller.
     */
    public static void openUrl(Context context, String url) {
        // The URL is not checked here; a text without a scheme may find no activity and throw.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * @return a chooser that shares a link to the app
     */
    public static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        // The store link is built from the package name, so it follows the application id.
        intent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }

    /**
     * @return true when this build may not set wallpapers
     */
    public static boolean isWallpaperDisabled() {
        // Fixed to false in this build.
        return false;
    }
}

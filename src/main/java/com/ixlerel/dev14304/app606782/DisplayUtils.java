package com.ixlerel.dev14304.app606782;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads theme colors and the screen's size.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * @return the color the context's theme gives the attribute
     */
    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        // resolveRefs true follows references to the final value; an attribute missing from the
        // theme leaves data at 0.
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    /**
     * A tablet is a screen whose smallest width is 600dp or more.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getScreenWidth(Context context) {
        // Pixels across in the current orientation, not dp.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

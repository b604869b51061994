package com.ixlerel.dev14304.app606782;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Draws the theme's list divider between the items of a vertical list.
 */
public class ListDividerDecoration extends DividerItemDecoration {

    public ListDividerDecoration(Context context) {
        // Draws a divider below each item from the theme's android:listDivider.
        super(context, VERTICAL);
    }
}

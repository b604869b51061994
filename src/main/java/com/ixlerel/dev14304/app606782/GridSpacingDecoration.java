package com.ixlerel.dev14304.app606782;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Puts the given spacing, in dp, between the items of a grid.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridSpacingDecoration(Context context, float spacing) {
        // Truncated to whole pixels: 8dp at density 2.625 gives 21px.
        this.spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Half the spacing on each side of every item makes the whole spacing between two items.
        int half = spacing / 2;
        // A 21px spacing gives halves of 10, so 20px between items; the grid's outer edges also
        // get the half.
        outRect.set(half, half, half, half);
    }
}

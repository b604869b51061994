package com.ixlerel.dev14304.app606782;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A grid whose span count follows the list's width: as many items of the given width (in dp) as
 * fit, within the span count limits, with the items' width kept between minRatio and maxRatio of
 * the given width where those limits allow.
 */
public class AdaptiveGridLayoutManager extends GridLayoutManager {

    private final int minSpanCount;
    private final int maxSpanCount;
    private final float itemWidth;
    private final float minRatio;
    private final float maxRatio;
    private final boolean stretch;

    public AdaptiveGridLayoutManager(Context context, int minSpanCount, int maxSpanCount,
                                     int itemWidth, float minRatio, float maxRatio, boolean stretch) {
        super(context, minSpanCount);
        this.minSpanCount = minSpanCount;
        this.maxSpanCount = maxSpanCount;
        // Stored in pixels, the unit getWidth() uses: 150dp at density 2 becomes 300px.
        this.itemWidth = itemWidth * context.getResources().getDisplayMetrics().density;
        this.minRatio = minRatio;
        this.maxRatio = maxRatio;
        this.stretch = stretch;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before the first measure the width is 0, so the count from the constructor stays until
        // then.
        if (width > 0) {
            setSpanCount(computeSpanCount(width));
        }
        super.onLayoutChildren(recycler, state);
    }

    int computeSpanCount(int width) {
        // Stretched items only grow to fill the row; otherwise the nearest count is taken.
        int spanCount = stretch ? (int) (width / itemWidth) : Math.round(width / itemWidth);
        // Example with 300px items and ratios 0.8 and 1.2: 1100px stretched gives 3 at 367px each,
        // over 360, so 4 at 275px.
        while (spanCount < maxSpanCount && width / (float) Math.max(spanCount, 1) > itemWidth * maxRatio) {
            spanCount++;
        }
        // Runs second, so where both ratios can't hold, items wider than maxRatio are kept rather
        // than narrower than minRatio.
        while (spanCount > minSpanCount && width / (float) spanCount < itemWidth * minRatio) {
            spanCount--;
        }
        // minSpanCount wins when it exceeds maxSpanCount, and the count handed to setSpanCount is
        // never below 1.
        return Math.max(minSpanCount, Math.min(maxSpanCount, Math.max(spanCount, 1)));
    }
}

package com.ixlerel.dev14304.app606782;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Custom {@link GridLayoutManager} which, on tablets, picks the span count whose item width
 * best matches the screen width divided by the requested span count.
 */
public class ColumnGridLayoutManager extends GridLayoutManager {

    protected int spanCount;
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Returns the requested count unchanged when the RecyclerView is missing or the device is not
     * a tablet.
     */
    protected final int computeSpanCount(int spanCount) {
        final RecyclerView rv = recyclerRef.get();
        if (rv == null) return spanCount;

        // Width is zero before the first layout, so the count is computed again once layout has
        // finished.
        if (rv.getWidth() == 0) {
            // RecyclerView width is not set yet. Let's ask for another layout when width is set
            rv.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(rv));
            return spanCount;
        }

        final Context context = rv.getContext();
        if (DisplayUtils.isTablet(context)) {
            final int recyclerWidth = rv.getWidth();
            // Target item width is screen width / spanCount. With screen 1200 and 3 spans the
            // target is 400; a 1000 px list tries 3, 4, 5 and so on and keeps the closest.
            final int targetItemWidth = DisplayUtils.getScreenWidth(context) / spanCount;
            final int maxSpanCount = 9;

            int bestSpanCount = spanCount;
            int bestItemWidthDistance = Integer.MAX_VALUE;
            int lastItemWidthDistance = Integer.MAX_VALUE;

            // try span count from spanCount to spanCount + maxSpanCount and choose the one that
            // best suits us
            for (int tempSpanCount = spanCount; tempSpanCount < spanCount + maxSpanCount; ++tempSpanCount) {
                int tempItemWidth = recyclerWidth / tempSpanCount;
                int delta = Math.abs(tempItemWidth - targetItemWidth);

                if (delta < bestItemWidthDistance) {
                    // we choose the one with smaller distance between item width size and
                    // our target item width size
                    bestSpanCount = tempSpanCount;
                    bestItemWidthDistance = delta;
                } else if (delta > lastItemWidthDistance) {
                    break;
                }

                lastItemWidthDistance = delta;
            }

            return bestSpanCount;
        }
        return spanCount;
    }

    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView rv;

        public SpanCountUpdater(RecyclerView rv) {
            this.rv = rv;
        }

        @Override
        public final void onGlobalLayout() {
            // Before Jelly Bean only the deprecated removal method exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                //noinspection deprecation
                rv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                rv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager) rv.getLayoutManager()).setSpanCount(
                    computeSpanCount(spanCount));
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // A weak reference, so the layout manager does not keep a detached RecyclerView alive.
        recyclerRef = new WeakReference<>(view);
        setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // Keeps the current count so later computations start from the most recent value.
        this.spanCount = spanCount;
    }
}

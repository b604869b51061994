package com.ixlerel.dev14304.app606782;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {

    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /* Called when the RecyclerView is detached from its window. */
    @Override
    public void onDetachedFromWindow() {
        // Removing the adapter on detach recycles the item views so they are not held after the
        // view leaves the window.
        super.onDetachedFromWindow();

        // Unbind the adapter and recycle the existing views.
        swapAdapter(null, true);
    }

}

package com.ixlerel.dev14304.app606782;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager over the photo pages.
 */
public class PhotoViewPager extends ViewPager {

    /* State kept for the page on screen; the viewer clears it when another page is selected. */
    Object pageState;

    /**
     * Layout inflation calls this two-argument constructor when the pager is declared in XML.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

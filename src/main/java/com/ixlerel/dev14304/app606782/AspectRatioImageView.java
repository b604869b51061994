/*
 * Measures an ImageView so it keeps its drawable's aspect ratio. The fit attribute is a bit set (1
 * fits width, 2 fits height). onMeasure takes the incoming spec sizes minus padding, optionally
 * caps them by a fraction of a chosen ancestor's size, scales the drawable's intrinsic size into
 * that space and forces the derived dimension with an EXACTLY spec. With no drawable, no fit bit,
 * or a non-positive intrinsic size, plain ImageView measuring is used.
 */
package com.ixlerel.dev14304.app606782;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 *  ImageView that resizes itself to maintain the aspect ratio of the image it is holding.
 *  The available size can be limited by a fraction of the size of an ancestor view.
 */
public class AspectRatioImageView extends ImageView {

    private final boolean fitWidth;
    private final boolean fitHeight;
    private final int parentId;
    private final double widthRatio, heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.AspectRatioImageView, defStyle, 0);
        // Both flags read the same integer, so a value of 3 sets both and the image must fit
        // within width and height.
        fitWidth = (a.getInt(R.styleable.AspectRatioImageView_fit, 0) & 0x1) == 0x1;
        fitHeight = (a.getInt(R.styleable.AspectRatioImageView_fit, 0) & 0x2) == 0x2;
        // -1 means no ancestor limit. The ratios default to 1, and the limit applies only when an
        // ancestor id is set and at least one ratio differs from 1.
        parentId = a.getResourceId(R.styleable.AspectRatioImageView_parentId, -1);
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1f);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int paddingHeight = getPaddingTop() + getPaddingBottom();
        double usableWidth = MeasureSpec.getSize(widthSpec) - paddingWidth;
        double usableHeight = MeasureSpec.getSize(heightSpec) - paddingHeight;
        if (parentId != -1 && (widthRatio != 1.f || heightRatio != 1.f)) {
            // Walks up the parent chain until the view with parentId is found; if none matches,
            // the usable sizes stay as they are.
            View parentView = (View) getParent();
            while (parentView != null) {
                if (parentView.getId() == parentId) {
                    final ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
                    if (layoutParams != null) {
                        // An explicit positive layout size wins; otherwise the ancestor's last
                        // measured size is used. Example: width 1000, widthRatio 0.5 and padding
                        // 20 give maxWidth 480.
                        double maxWidth = layoutParams.width > 0 ?
                                layoutParams.width :
                                parentView.getMeasuredWidth();
                        maxWidth = maxWidth * widthRatio - paddingWidth;
                        double maxHeight = layoutParams.height > 0 ?
                                layoutParams.height :
                                parentView.getMeasuredHeight();
                        maxHeight = maxHeight * heightRatio - paddingHeight;
                        // A non-positive cap, such as from an ancestor not yet measured, is
                        // ignored rather than shrinking the view to nothing.
                        if (maxWidth > 0.d && usableWidth > maxWidth) {
                            usableWidth = maxWidth;
                        }
                        if (maxHeight > 0.d && usableHeight > maxHeight) {
                            usableHeight = maxHeight;
                        }
                    }
                    break;
                }
                parentView = (View) parentView.getParent();
            }
        }
        Drawable d = getDrawable();
        if (d != null) {
            double newWidth;
            double newHeight;
            double width, height;
            if (fitWidth && fitHeight) {
                width = d.getIntrinsicWidth();
                height = d.getIntrinsicHeight();
                if (width > 0.d && height > 0.d) {
                    // The smaller scale keeps the image inside both bounds. Example: a 200x100
                    // drawable in 400x400 gives ratios 2 and 4, so 2 is used and the result is
                    // 400x200.
                    double ratio = Math.abs(usableWidth / width);
                    ratio = Math.min(ratio, Math.abs(usableHeight / height));
                    newWidth = width * ratio;
                    newHeight = height * ratio;
                } else {
                    super.onMeasure(widthSpec, heightSpec);
                    return;
                }
            } else if (fitWidth) {
                width = d.getIntrinsicWidth();
                if (width > 0.d) {
                    newWidth = usableWidth;
                    height = d.getIntrinsicHeight();
                    // Width fills the usable space and height follows the intrinsic ratio: a
                    // 200x100 drawable in width 300 gets height 150.
                    newHeight = newWidth * height / width;
                } else {
                    super.onMeasure(widthSpec, heightSpec);
                    return;
                }
            } else if (fitHeight) {
                height = d.getIntrinsicHeight();
                if (height > 0.d) {
                    newHeight = usableHeight;
                    width = d.getIntrinsicWidth();
                    newWidth = newHeight * width / height;
                } else {
                    super.onMeasure(widthSpec, heightSpec);
                    return;
                }
            } else {
                super.onMeasure(widthSpec, heightSpec);
                return;
            }
            // The fitted dimension keeps its incoming spec; the derived dimension becomes exact
            if (fitHeight) {
                // Adding 0.5 before the int cast rounds to the nearest pixel, and padding is added
                // back because the spec covers the whole view; with both bits set, both specs
                // become exact.
                int scaledWidth = (int) (newWidth + 0.5d);
                scaledWidth += paddingWidth;
                widthSpec = MeasureSpec.makeMeasureSpec(scaledWidth, MeasureSpec.EXACTLY);
            }
            if (fitWidth) {
                int scaledHeight = (int) (newHeight + 0.5d);
                scaledHeight += paddingHeight;
                heightSpec = MeasureSpec.makeMeasureSpec(scaledHeight, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}

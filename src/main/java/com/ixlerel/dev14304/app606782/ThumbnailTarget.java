package com.ixlerel.dev14304.app606782;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Receives a photo decoded by Glide, keeps it in the ImageCache and shows it on the view, unless
 * the view has been reused for another source in the meantime.
 */
public class ThumbnailTarget extends SimpleTarget<Bitmap> {

    private final ImageView view;
    private final String source;

    public ThumbnailTarget(ImageView view, String source) {
        this.view = view;
        this.source = source;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
        // Cached even when the view no longer wants it, so the next bind of this source finds it.
        ImageCache.getInstance(view.getContext()).put(source, drawable);
        // The tag holds the source the view waits for; a view bound to another source since then
        // keeps its own.
        if (source.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clearing the tag makes a repeat delivery for this source leave the view alone.
            view.setTag(null);
        }
    }
}

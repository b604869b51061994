package com.ixlerel.dev14304.app606782;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {

    private ImageCache imageCache;
    private TextView captionView;

    /**
     * The ImageCache is kept in a field, not the arguments, so a recreated page does not have it.
     */
    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString("assetPath", assetPath);
        args.putString("title", title);
        args.putString("caption", caption);
        args.putBoolean("captionVisible", captionVisible);
        fragment.setArguments(args);
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        Bundle args = getArguments();
        // A page restored after recreation is built without newInstance, so it takes the shared
        // cache.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        // getArguments() is taken as non-null, which holds for pages made by newInstance and their
        // restored copies.
        String assetPath = args.getString("assetPath");
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // The tag names the photo the view waits for; it is set before load so a target delivering
        // at any time can match it.
        photo.setTag(assetPath);
        BitmapDrawable drawable = imageCache.load(assetPath, new ThumbnailTarget(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // A cached photo is shown at once, and a null tag marks the view as already showing
            // its photo.
            photo.setTag(null);
        }
        // A long press on the photo opens the viewer's context menu.
        registerForContextMenu(photo);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString("title"));
        captionView = (TextView) view.findViewById(R.id.caption);
        captionView.setText(args.getString("caption"));
        // No animation when the page is first built.
        setCaptionVisible(args.getBoolean("captionVisible"), false);
        return view;
    }

    public void setCaptionVisible(boolean visible, boolean animate) {
        // Kept in the arguments, so a page whose view is made again shows the same state.
        getArguments().putBoolean("captionVisible", visible);
        // Before the view exists only the argument is stored; onCreateView applies it later.
        if (captionView == null) {
            return;
        }
        if (animate) {
            // The fade plays only when animate is set; the visibility changes either way.
            captionView.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                    visible ? android.R.anim.fade_in : android.R.anim.fade_out));
        }
        captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

package com.ixlerel.dev14304.app606782;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.LruCache;

import com.bumptech.glide.Glide;

/**
 * Keeps the photos decoded from the assets, shared by the index and the viewer; photos not yet
 * held are decoded by Glide and handed to a ThumbnailTarget.
 */
public final class ImageCache {

    private static ImageCache instance;

    private final Context context;
    // Sized in bytes: an eighth of the memory the app may use.
    private final LruCache<String, BitmapDrawable> drawables =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    // Counted in bytes like the budget: a 1080x1920 ARGB_8888 photo weighs
                    // 8,294,400, so a 32 MB budget holds four.
                    return value.getBitmap().getByteCount();
                }
            };

    private ImageCache(Context context) {
        // The application context, since the static instance outlives any one screen.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so concurrent first calls create one instance; later calls ignore their
     * context.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /**
     * @return the photo when it is already held; otherwise null, and the photo reaches the target
     * once it is decoded
     */
    public BitmapDrawable load(String assetPath, ThumbnailTarget target) {
        BitmapDrawable drawable = drawables.get(assetPath);
        if (drawable == null) {
            // On a miss each call starts its own Glide request; the cache is filled when the
            // target receives the bitmap, not here.
            Glide.with(context).load(Uri.parse("file:///android_asset/" + assetPath)).asBitmap()
                    .into(target);
        }
        return drawable;
    }

    void put(String assetPath, BitmapDrawable drawable) {
        drawables.put(assetPath, drawable);
    }
}

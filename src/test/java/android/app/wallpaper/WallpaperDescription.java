package android.app.wallpaper;

/**
 * Stand-in for a platform class of SDK 36 that Robolectric's wallpaper shadow names and SDK 35's
 * android-all lacks; without it WallpaperManager can't load under the tests.
 */
public final class WallpaperDescription {
}

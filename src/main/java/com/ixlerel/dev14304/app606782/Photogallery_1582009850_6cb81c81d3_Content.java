/*
 * Shows a swipeable pager of photos bundled as app assets, with options to toggle captions, share
 * the current photo and set it as wallpaper. Photo names come from a string resource array;
 * assetPath prefixes them with a fixed gallery folder, and the pager adapter and the share and
 * wallpaper actions all index that array by pager position. Caption visibility lives in
 * captionVisible, is pushed to live fragments through updateFragment and the adapter's
 * weak-reference map, and is saved and restored under the "CaptionState" key. Setting a wallpaper
 * first checks the storage permission (request code 2), then either hands a MediaStore copy to a
 * "set as" chooser or streams the asset to WallpaperManager; wallpaperPending links that to the
 * broadcast receiver registered in onCreate and unregistered in onDestroy.
 */
package com.ixlerel.dev14304.app606782;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1582009850_6cb81c81d3_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so one store is shared by all instances of this screen; isAdsEnabled queries it with
     * the key "none".
     */
    private static AndromoActivity.PrefsStore prefs = new AndromoActivity.PrefsStore();
    /**
     * Fixed at construction from BuildFlags; it gates the wallpaper menu entries, setWallpaper and
     * startSetAs.
     */
    private boolean wallpaperAllowed = !BuildFlags.isWallpaperDisabled();
    private boolean shareAllowed = true;
    int configId = -1;
    private boolean captionsAllowed = true;
    PhotoPagerAdapter adapter;
    PhotoViewPager pager;
    private ImageCache imageCache = null;
    /**
     * Request code for the storage permission; checkPermissionAndApply sets it to 2 and the
     * rationale dialog passes it to requestPermissions, so it must stay equal to the code checked
     * in onRequestPermissionsResult.
     */
    private int pendingAction;
    /**
     * When true, onCreate opens the pager at the page given by the "index_position" intent extra.
     */
    private boolean startAtIndexPosition = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
    /**
     * Set just before WallpaperManager.setStream and cleared on failure or by the receiver, so the
     * success toast appears only for wallpapers set from this screen.
     */
    private boolean wallpaperPending = false;
    /**
     * Only an initial value; onCreate overwrites it from saved state or captionsAllowed.
     */
    private boolean captionVisible = this.captionsAllowed;

    // Copies the photo asset into the public pictures folder and returns the file URI of the copy.
    private Uri copyAssetToPictures(final int position, final boolean asWallpaper) {
        File target = null;
        // An empty path means the position is out of range or its array entry is empty, and null
        // is returned.
        if(!"".equals(this.assetPath(position))) {
            Uri assetUri = Uri.parse(this.assetPath(position));
            if(assetUri != null) {
                String name = assetUri.getLastPathSegment();
                // The extension keeps its dot, so "sunset.jpg" gives ".jpg".
                String extension = name.substring(name.lastIndexOf("."));
                // For wallpapers the base name becomes "wallpaper" and the extension is kept, so
                // "sunset.png" is saved as "wallpaper.png", or "wallpaper1.png" if that is taken.
                if(asWallpaper) {
                    if(name != null && !"".equals(name)) {
                        extension = name.substring(name.lastIndexOf("."));
                        name = "wallpaper";
                    } else {
                        name = "wallpaper";
                        extension = ".jpg";
                    }
                } else if(name == null || "".equals(name)) {
                    name = "image";
                    extension = ".jpg";
                }

                File directory;
                // From API 8 the public Pictures directory comes from the platform; on older
                // releases the same path is built by hand under the external storage root, and
                // both end in the same subfolder.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Dark Wallpapers HD");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Dark Wallpapers HD");
                }

                if(!directory.exists()) {
                    // The mkdirs result is ignored; if it fails, the copy below throws
                    // IOException, which is logged and shown, and the URI is still returned.
                    directory.mkdirs();
                }

                String fileUri = buildUniqueFileUri(directory.getAbsolutePath(), name, extension);
                Uri targetUri;
                if(fileUri != null) {
                    targetUri = Uri.parse(fileUri);
                } else {
                    targetUri = null;
                }

                if(targetUri != null) {
                    target = new File(targetUri.getPath());
                }

                if(target != null) {
                    try {
                        // openFd reads the asset through a file descriptor; an asset that cannot
                        // be opened this way throws IOException and lands in the catch below.
                        copyAssetToFile(this.getResources().getAssets().openFd(this.assetPath(position)), target);
                        // Asks the media scanner to index the new file so galleries and the
                        // MediaStore query in getMediaUri can find it.
                        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        target.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                // Returned even when the copy failed; a partial copy was deleted, so getMediaUri
                // finds no file and nothing is offered.
                return targetUri;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Looks up an image row whose DATA column equals the file's absolute path and returns its
     * content URI; with no row but an existing file it inserts a row holding only that path and
     * returns the new URI; otherwise it returns null. The cursor is closed whichever branch ran.
     */
    private static Uri getMediaUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{absolutePath}, null);
        Uri result;
        if(cursor != null && cursor.moveToFirst()) {
            // For example, a row with id 42 yields EXTERNAL_CONTENT_URI followed by "/42".
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            result = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if(file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, absolutePath);
            // The resolver's insert result is returned as is and may be null.
            result = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            result = null;
        }

        if(cursor != null) {
            cursor.close();
        }
        return result;
    }

    // Adds a growing counter between name and extension until no such file exists.
    private static String buildUniqueFileUri(String directory, String name, String extension) {
        String fileName = name + extension;
        File file = new File(directory, fileName);
        int counter = 0;

        // Example: with "wallpaper.jpg" and "wallpaper1.jpg" already present, counter goes to 1
        // and then 2, and the result ends in "wallpaper2.jpg".
        for(; file.exists(); file = new File(directory, fileName)) {
            counter++;
            fileName = name + counter + extension;
        }

        return "file://" + directory + File.separator + fileName;
    }

    /**
     * The range check lets onPageScrolled pass position + 1 on the last page without reaching the
     * adapter; instantiateItem returns the page's existing fragment when the pager holds one,
     * otherwise it creates it through getItem, and it records it in the weak map.
     */
    private void updateFragment(int position, boolean showCaption, boolean animate) {
        if(position >= 0 && position < this.adapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)this.adapter.instantiateItem(this.pager, position);
            if(fragment != null) {
                fragment.setCaptionVisible(showCaption, animate);
            }

        }
    }

    /**
     * Streams the asset in 8 KB chunks until read returns -1; an IOException is printed and
     * rethrown so copyAssetToPictures can delete the partial file. Both streams are closed in
     * finally, and an error while closing is rethrown as well.
     */
    private static void copyAssetToFile(AssetFileDescriptor descriptor, File file) throws IOException {
        InputStream input = null;
        OutputStream output = null;

        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(descriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(file));

            while(true) {
                int read = input.read(buffer);
                if(read == -1) {
                    break;
                }

                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if(input != null) {
                    input.close();
                }

                if(output != null) {
                    output.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * OK and Cancel share one listener, which tells them apart by the which argument
     * (BUTTON_POSITIVE for OK).
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
        (new android.support.v7.app.AlertDialog.Builder(this)).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
    }

    // Copies the photo into app storage and builds a share intent for it.
    private Intent createShareIntent(int position) {
        Intent result;
        if(!this.shareAllowed) {
            result = null;
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            if(!"".equals(this.assetPath(position))) {
                String path = this.assetPath(position);
                // Here fileName first holds only the extension with its dot; with a clock value of
                // 12345 and a path ending in ".png" the file becomes "12345.png", so repeated
                // shares write new files.
                String fileName = path.substring(path.lastIndexOf("."));
                fileName = System.currentTimeMillis() + fileName;
                // The copy goes to the app's private files directory and is exposed through the
                // FileProvider authority packageName + ".provider".
                File file = new File(this.getFilesDir(), fileName);

                InputStream input = null;
                FileOutputStream output = null;
                try {
                    input = this.getAssets().open(path);
                    byte[] buffer = new byte[1024];
                    output = new FileOutputStream(file);

                    while(true) {
                        int read = input.read(buffer, 0, 1024);
                        // The loop ends on a read of 0 or -1; both streams are closed before the
                        // URI is built so the shared file is complete.
                        if(read <= 0) {
                            output.close();
                            input.close();
                            Uri uri = FileProviderWrapper.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", file);
                            // Lets the receiving app read the provider URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            return intent;
                        }

                        output.write(buffer, 0, read);
                    }
                } catch (Exception e) {
                    // Streams left open by a failed read or write are closed before giving up.
                    try {
                        if(input != null) {
                            input.close();
                        }
                        if(output != null) {
                            output.close();
                        }
                    } catch (IOException closeError) {
                    }
                    return null;
                }
            }

            // Reached only when assetPath returns an empty string.
            result = null;
        }

        return result;
    }

    /**
     * Wraps the share intent in a chooser titled with share_using; returns null when sharing is
     * off or the intent could not be built.
     */
    private Intent createShareChooser(int position) {
        Intent chooser = null;
        if(this.shareAllowed) {
            Intent intent = this.createShareIntent(position);
            if(intent != null) {
                chooser = Intent.createChooser(intent, this.getString(R.string.share_using));
            }
        }

        return chooser;
    }

    /**
     * Reads the resource array on each call; for an entry "a.jpg" the result is the gallery folder
     * path followed by "a.jpg". Out-of-range positions and empty entries give "", which each
     * caller checks.
     */
    private String assetPath(int position) {
        String[] files = this.getResources().getStringArray(R.array.Photogallery_1582009850_6cb81c81d3_photo_files);
        String path;
        if(position >= 0 && position < files.length && !"".equals(files[position])) {
            path = "Photogallery_1582009850_6cb81c81d3/gallery_0/" + files[position];
        } else {
            path = "";
        }

        return path;
    }

    private void setWallpaper(int position) {
        if(this.wallpaperAllowed) {
            // From API 9 onward, or when WallpaperSupport prefers a chooser, the "set as" route
            // runs; the direct setStream path below is reached only before API 9 without that
            // preference.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.preferChooser()) {
                this.startSetAs(position);
                return;
            }

            String path = this.assetPath(position);
            if(!"".equals(path)) {
                try {
                    // Set before setStream so the WALLPAPER_CHANGED broadcast that follows finds
                    // the flag and shows the success toast.
                    this.wallpaperPending = true;
                    InputStream stream = this.getResources().getAssets().open(path);
                    try {
                        WallpaperManager.getInstance(this).setStream(stream);
                    } finally {
                        // The stream is closed in finally even when setStream throws.
                        stream.close();
                    }
                    return;
                } catch (IOException e) {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    private void startSetAs(int position) {
        if(this.wallpaperAllowed) {
            String path = this.assetPath(position);
            if(!"".equals(path)) {
                // wallpaperAllowed is true on this path, so the copy is saved under the
                // "wallpaper" base name.
                Uri uri = this.copyAssetToPictures(position, this.wallpaperAllowed);
                // Turns the file URI into a MediaStore content URI, found or inserted, which is
                // what the chooser hands to other apps.
                uri = getMediaUri(this, new File(uri.getPath()));
                if(uri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Grants both read and write URI permission to the receiving app.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start as its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        this.startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // With no app able to take ACTION_ATTACH_DATA, WallpaperSupport's fallback
                        // runs if present; otherwise the asset is streamed to WallpaperManager as
                        // in setWallpaper.
                        if(WallpaperSupport.hasFallbackHandler()) {
                            WallpaperSupport.handleFallback(this);
                        } else {
                            try {
                                if(!"".equals(path)) {
                                    try {
                                        this.wallpaperPending = true;
                                        InputStream stream = this.getResources().getAssets().open(path);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(stream);
                                        } finally {
                                            stream.close();
                                        }
                                        return;
                                    } catch (IOException ioException) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException nullPointerException) {
                                return;
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Request code 2 must match the check in onRequestPermissionsResult; the dialog listener reads
     * it from pendingAction, which is set to 2 here.
     */
    private void checkPermissionAndApply() {
        // With the permission granted the wallpaper is set at once; otherwise the request is made,
        // preceded by a rationale dialog when the system asks for one, and a grant arrives in
        // onRequestPermissionsResult.
        this.pendingAction = 2;
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                this.showConfirmDialog(this.getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if(which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1582009850_6cb81c81d3_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingAction);
                        }

                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            this.setWallpaper(this.pager.getCurrentItem());
        }

    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        // During a swipe the two visible pages, position and position + 1, are synced to the
        // caption state without animation.
        this.updateFragment(position, this.captionVisible, false);
        this.updateFragment(position + 1, this.captionVisible, false);
    }

    @Override
    protected final boolean usesDrawer() {
        return true;
    }

    @Override
    public final void onPageSelected(int position) {
        // Selecting a page resets the pager's pageState before the new page's caption is synced.
        this.pager.pageState = null;
        this.updateFragment(position, this.captionVisible, false);
    }

    @Override
    public final String[] getActivityClassNames() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenTitle() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Photogallery_1582009850_6cb81c81d3_activity_title);
    }

    @Override
    protected final boolean isAdsEnabled() {
        return prefs.isEnabled(this, "none");
    }

    @Override
    protected final void applyLayout() {
        this.setContentView(R.layout.photo_main);
    }

    @Override
    protected final int getThemeStyle() {
        // Maps the two unpinned detail styles to their pinned variants; any other style passes
        // through unchanged.
        int style = super.getThemeStyle();
        if(style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            style = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if(style == R.style.DetailOverrides_UnpinnedNoImage) {
            style = R.style.DetailOverrides_PinnedNoImage;
        }

        return style;
    }

    @Override
    public final void loadAd() {
        super.loadAd();
        AdBannerHelper.show(this, ((LinearLayout)this.findViewById(R.id.contentAdLayout)));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentItem = this.pager.getCurrentItem();
        if(currentItem != -1) {
            // Group ids match onCreateContextMenu: 1 is wallpaper and 3 is share; group 2 is
            // consumed without action, and other groups go to super.
            switch(item.getGroupId()) {
                case 1:
                    if(this.wallpaperAllowed) {
                        this.checkPermissionAndApply();
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if(this.shareAllowed) {
                        Intent chooser = this.createShareChooser(currentItem);
                        if(chooser != null) {
                            this.startActivity(chooser);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }

            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupViews();
        boolean captions;
        if(savedInstanceState != null) {
            // A saved value takes precedence; a bundle without the key gives true.
            captions = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captions = this.captionsAllowed;
        }

        this.captionVisible = captions;
        this.imageCache = ImageCache.getInstance(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // The receiver stays registered until onDestroy, so a wallpaper change that arrives while
        // the screen is in the background is still seen.
        this.registerReceiver(this.wallpaperReceiver, filter);
        this.adapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
        this.pager = (PhotoViewPager)this.findViewById(R.id.pager);
        // The 16 dp margin becomes pixels for the current density, e.g. 32 px at density 2.0.
        this.pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, this.getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.adapter);
        // The activity listens for page changes itself to keep captions in sync while swiping.
        this.pager.setOnPageChangeListener(this);
        if(this.startAtIndexPosition) {
            Bundle extras = this.getIntent().getExtras();
            int startPosition;
            if(extras != null) {
                // A missing extra gives -1, which leaves the pager on its first page.
                startPosition = extras.getInt("index_position", -1);
            } else {
                startPosition = -1;
            }

            if(startPosition != -1) {
                this.pager.setCurrentItem(startPosition, false);
            }
        }

        AdBannerHelper.show(this, ((LinearLayout)this.findViewById(R.id.contentAdLayout)));

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if(this.wallpaperAllowed) {
            // Group ids 1 and 3 are the values onContextItemSelected switches on.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if(this.shareAllowed) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if(menu != null) {
            if(!this.captionsAllowed) {
                menu.removeItem(R.id.captions);
            }

            if(!this.wallpaperAllowed) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if(this.shareAllowed) {
            // The share item is added in code rather than from the menu resource and always shown
            // in the action bar.
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if(shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch(item.getItemId()) {
            case R.id.captions:
                // The current page animates its caption change; other live pages below switch at
                // once.
                this.captionVisible = !this.captionVisible;
                int currentItem = this.pager.getCurrentItem();
                this.updateFragment(currentItem, this.captionVisible, true);

                for(int i = 0; i < this.adapter.getCount(); ++i) {
                    Fragment fragment = null;
                    // Only fragments still weakly held are updated; pages created later read
                    // captionVisible in getItem.
                    WeakReference<Fragment> reference = this.adapter.fragments.get(i);
                    if(reference != null) {
                        fragment = reference.get();
                    }

                    PhotoViewerFragment photoFragment = (PhotoViewerFragment)fragment;
                    // Fragments already collected leave a null reference and are skipped.
                    if(i != currentItem && photoFragment != null) {
                        photoFragment.setCaptionVisible(this.captionVisible, false);
                    }
                }

                handled = true;
                break;
            case R.id.set_as_wallpaper:
                this.checkPermissionAndApply();
                handled = true;
                break;
            case R.id.share:
                // createShareChooser returns null when the copy fails; then nothing is started.
                Intent chooser = this.createShareChooser(this.pager.getCurrentItem());
                if(chooser != null) {
                    this.startActivity(chooser);
                }
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes go to the superclass unchanged.
        if(requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty result means the request was cancelled.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.setWallpaper(this.pager.getCurrentItem());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            // Uses the same key as onSaveInstanceState; this runs after onCreate, so it replaces
            // the value read there.
            this.captionVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(outState != null) {
            outState.putBoolean("CaptionState", this.captionVisible);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Shows a confirmation once a wallpaper set from this screen has been applied.
    final class WallpaperChangedReceiver extends BroadcastReceiver {
        private WallpaperChangedReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // WALLPAPER_CHANGED fires for any wallpaper change; the toast shows only while
            // wallpaperPending is set, and clearing it limits this to one toast per request.
            if(Photogallery_1582009850_6cb81c81d3_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1582009850_6cb81c81d3_Content.this.wallpaperPending = false;
            }
        }
    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps a position to a weak reference to the last fragment instantiated there, so the map
         * does not keep pages alive after the state adapter drops them.
         */
        Map<Integer, WeakReference<Fragment>> fragments;

        @Override
        public final int getCount() {
            // The page count is the length of the photo_files array; titles and captions are
            // indexed by the same position.
            return getResources().getStringArray(R.array.Photogallery_1582009850_6cb81c81d3_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources resources = Photogallery_1582009850_6cb81c81d3_Content.this.getResources();
            if(resources != null) {
                String[] files = resources.getStringArray(R.array.Photogallery_1582009850_6cb81c81d3_photo_files);
                String[] titles = resources.getStringArray(R.array.Photogallery_1582009850_6cb81c81d3_photo_titles);
                String[] captions = resources.getStringArray(R.array.Photogallery_1582009850_6cb81c81d3_photo_captions);
                if(files != null && titles != null && captions != null) {
                    // New pages start with the current captionVisible, so pages built after a
                    // toggle match the live ones.
                    return PhotoViewerFragment.newInstance("Photogallery_1582009850_6cb81c81d3/gallery_0/" + files[position], titles[position], captions[position], Photogallery_1582009850_6cb81c81d3_Content.this.captionVisible, imageCache);
                }
            }

            return null;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The reference is cleared but its map entry stays until instantiateItem replaces it.
            WeakReference<Fragment> reference = this.fragments.get(position);
            if(reference != null) {
                reference.clear();
            }

        }

        public PhotoPagerAdapter(FragmentManager manager) {
            super(manager);
            this.fragments = new HashMap<>();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if(item != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment)item;
                // Any older reference for the same position is cleared before the new one is
                // stored.
                WeakReference<Fragment> reference = this.fragments.get(position);
                if(reference != null) {
                    reference.clear();
                }

                this.fragments.put(position, new WeakReference<Fragment>(fragment));
            }

            return item;
        }
    }
}

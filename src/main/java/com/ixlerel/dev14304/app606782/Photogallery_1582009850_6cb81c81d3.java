/*
 * Shows photos bundled in the app's assets as a grid of square thumbnails, opens a photo's detail
 * screen on tap, and offers a long-press menu to set a photo as wallpaper or share it. onCreate
 * sizes the columns from the display and wires the layout manager and PhotoAdapter. Each view
 * holder sends taps back to openPhoto through PhotoClickListener and builds a context menu whose
 * group id picks the action and whose item id carries the adapter position. A wallpaper request
 * first passes a storage-permission check, then either streams the asset into WallpaperManager or
 * copies it to public Pictures storage and offers a "set as" chooser. wallpaperPending is set
 * before a direct set and is cleared by the broadcast receiver, which shows the success toast.
 */
package com.ixlerel.dev14304.app606782;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1582009850_6cb81c81d3 extends AndromoActivity
    implements PhotoClickListener {

    /**
     * Computed once when the class loads. It gates the wallpaper menu entry, applyWallpaper and
     * openSetAsIntent, and it is static so the static nested view holder can read it.
     */
    private static boolean wallpaperAllowed = ! BuildFlags.isWallpaperDisabled();

    /**
     * Never reassigned in this class, so the share entry is always offered; static for the same
     * reason as wallpaperAllowed.
     */
    private static boolean shareAllowed = true;

    /**
     * Shared by all instances of this screen; only isAdsEnabled reads it.
     */
    private static AndromoActivity.PrefsStore preferenceHelper = new AndromoActivity.PrefsStore();
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Set to 2 before a storage-permission request and reused as the request code from the
     * rationale dialog, which is why onRequestPermissionsResult handles case 2.
     */
    int pendingAction; // for runtime permissions
    /**
     * -1 means not yet loaded; onCreate fetches it only in that case.
     */
    int configId = -1;
    private int selectedIndex = -1;

    /***** Wallpaper set start *****/
    private boolean wallpaperPending = false;
	/**
	 * Keeps the long-pressed position across the asynchronous permission request, so
	 * onRequestPermissionsResult can apply the wallpaper for the right photo.
	 */
	private int pendingItemPosition;
	
    /**
     * An inner, non-static class, so it can read and clear the activity's wallpaperPending flag.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {

        // Only reports a change that was started from this activity.
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

                // Clearing the flag stops a later wallpaper change made elsewhere from showing
                // this toast again.
                wallpaperPending = false;
            }
        }
    }

    /**
     * Broadcast receiver to know when the wallpaper has been changed.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /***** Wallpaper set end *****/

    private int columnWidth = 0;
    /**
     * Set in onCreate from the display size; see the worked example there.
     */
    private int columnCount = 0;
    // 0 = list; 1 = grid;
    private int layoutMode = 1;

    /**
     * Copies the asset for a position into a fixed subfolder of the public Pictures directory and
     * returns its file Uri, or null when the asset path is empty. The name and extension come from
     * the asset's last path segment. For a wallpaper, the base name becomes "wallpaper" and the
     * extension is kept, so "gallery_0/sunset.png" becomes "wallpaper.png", or "wallpaper1.png" if
     * that file already exists. After a successful copy it broadcasts a media scan. On a failed
     * copy it deletes the partial file but still returns the Uri.
     */
    private Uri copyAssetToPictures(int position, boolean isWallpaper) {
        String fileName = getPhotoPath(position);
        if (!"".equals(fileName)) {
            Uri uri = Uri.parse(fileName);
            String name, ext;
            if (uri != null) {
                name = uri.getLastPathSegment();
                // Takes everything from the last dot, so "a.b.jpg" yields ".jpg".
                ext = name.substring(name.lastIndexOf("."));
                if (isWallpaper) {
                    if (name != null && !"".equals(name)) {
                        ext = name.substring(name.lastIndexOf("."));
                    } else {
                        ext = ".jpg"; // just set something
                    }
                    name = "wallpaper";
                } else {
                    if (name == null || "".equals(name)) {
                        name = "image";
                        ext = ".jpg";
                    }
                }

                // Build new filename path.
                File dir;
                // getExternalStoragePublicDirectory exists only from FROYO (API 8); older systems
                // build the same Pictures path by hand.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        File.separator + "Dark Wallpapers HD");
                } else {
                    // Implementation for < FROYO
                    dir = new File(Environment.getExternalStorageDirectory()
                        + File.separator
                        + "Pictures"
                        + File.separator + "Dark Wallpapers HD");
                }
                // Creates the folder and any missing parents so the copy below has somewhere to
                // write.
                if(! dir.exists()){
                    dir.mkdirs();
                }
                String dirPath = dir.getAbsolutePath();
                if (dirPath != null) {
                    dirPath = buildUniqueFileUri(dirPath, name, ext);
                }
                uri = null;
                File newFile = null;
                if(dirPath != null){
                    uri = Uri.parse(dirPath);
                    if(uri != null){
                        newFile = new File(uri.getPath());
                    }
                }
                if(newFile != null){
                    AssetManager am = getResources().getAssets();

                    try {
                        // openFd throws an IOException when the asset cannot be opened as a file
                        // descriptor, for example when it is stored compressed, so that case also
                        // ends in the catch below.
                        AssetFileDescriptor afd = am.openFd(fileName);
                        copyAssetToFile(afd, newFile);
                        // The scan broadcast lets the MediaStore and gallery apps pick up the new
                        // file; it is sent only after the copy succeeds.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so no file is offered as wallpaper.
                        newFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                // The Uri is returned even after a failed copy. The file is gone by then, so
                // getMediaUri finds neither a row nor a file and openSetAsIntent stops quietly.
                return uri;
            }
        }
        return null;
    }

    /**
     * Turns a file into a MediaStore content Uri by matching its absolute path against the DATA
     * column. An existing row gives "…/images/media/<id>", for example id 42 gives
     * ".../images/media/42". With no row, a row is inserted for the file if it exists; otherwise
     * the result is null.
     */
    private static Uri getMediaUri(Context context, File imageFile) {
        String imagePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            new String[] {MediaStore.Images.Media._ID},
            MediaStore.Images.Media.DATA + "=? ",
            new String[] {imagePath}, null);
        try {
            if(cursor != null && cursor.moveToFirst()){
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            }else if(imageFile.exists()){
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, imagePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }else{
                return null;
            }
        } finally {
            // The finally block closes the cursor on every path, including the early returns
            // above.
            if(cursor != null){
                cursor.close();
            }
        }
    }

    private static String buildUniqueFileUri(String path, String baseName, String ext) {
        int i = 0;
        String fileName = baseName + ext;
        File newFile = new File(path, fileName);
        while (newFile.exists()) {
            i++;
            fileName = baseName + i + ext;
            newFile = new File(path, fileName);
        }
        return "file://"+path + File.separator + fileName;
    }

    /**
     * Copies an asset's bytes into newFile in 8 KB chunks. IOExceptions are logged and rethrown so
     * the caller can delete a partial file and report failure.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File newFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            int read;
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream( new FileOutputStream(newFile));
            // copy
            while((read=in.read(buffer)) != -1){
              // Writes only the count just read, because the last chunk is usually shorter than
              // the buffer.
              out.write(buffer, 0, read);
            }
        }
        catch(IOException e){
            e.printStackTrace();
            throw e;
        }
        finally{
            // Close streams if available.
            try {
                if(in != null){
                  in.close();
                }
                if(out != null){
                  out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a position to "<gallery folder>/gallery_0/<name>" using the photo_files array, while
     * the adapter shows thumbnails from a different array at the same position, so both arrays
     * must list the photos in the same order. An empty entry returns "", which every caller treats
     * as nothing to do. The position must be within the array.
     */
    private String getPhotoPath(int position) {
        // path of the photo inside the assets folder
        String fileName = getResources().getStringArray(R.array.Photogallery_1582009850_6cb81c81d3_photo_files)[position];
        if(!"".equals(fileName)){
            return "Photogallery_1582009850_6cb81c81d3/gallery_0/" + fileName;
        }
        return "";
    }

    /**
     * Returns at once when wallpapers are disabled. Below Gingerbread (API 9), unless
     * WallpaperSupport prefers a chooser, it streams the asset straight into WallpaperManager;
     * otherwise it hands off to openSetAsIntent.
     */
    @SuppressLint("InlinedApi")
	private void applyWallpaper(int position) {
		if (!wallpaperAllowed) {
			return;
		}

        // Below Gingerbread set the wallpaper directly through the wallpaper manager
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD
            && ! WallpaperSupport.preferChooser()) {
            String fileName = getPhotoPath(position);
            if (!"".equals(fileName)) {
                try {
                    InputStream inputStream;

                    // Set before setStream so the WALLPAPER_CHANGED broadcast it causes finds the
                    // flag true. It is reset on failure so a later unrelated change shows no
                    // toast.
                    wallpaperPending = true;

                    inputStream = this.getResources().getAssets().open(fileName);
                    try {
                        WallpaperManager.getInstance(this).setStream(inputStream);
                    } finally {
                        // The inner finally closes the asset stream even when setStream throws.
                        inputStream.close();
                    }
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            openSetAsIntent(position);
        }
    }
	
	/**
	 * Copies the asset to public storage, looks up its MediaStore content Uri and offers an
	 * ACTION_ATTACH_DATA ("set as") chooser. Only if no activity can handle the chooser does it
	 * use WallpaperSupport's fallback, or else set the wallpaper directly.
	 */
	private void openSetAsIntent(int position) {
        if (!wallpaperAllowed) {
            return;
        }
        String fileName = getPhotoPath(position);
        if (!"".equals(fileName)) {
            try {
                // wallpaperAllowed is known to be true past the check above, so the copy is saved
                // under the "wallpaper" base name.
                Uri newFileUri = copyAssetToPictures(position, wallpaperAllowed);
                String newFilePath = newFileUri.getPath();
                File newFile = new File(newFilePath);
                Uri newFileContentUri = getMediaUri(this, newFile);

                // Null means neither a MediaStore row nor a file exists, for example after a
                // failed copy; the method then ends with no chooser and no fallback.
                if (newFileContentUri == null) {
                    return;
                }

                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(newFileContentUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // The grant flags let the app chosen by the user open the content Uri; NEW_TASK is
                // added to the chooser intent itself.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent = Intent.createChooser(intent,
                        getString(R.string.set_as_chooser_title));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);
                // Returning here skips the fallback below, which runs only after an
                // ActivityNotFoundException.
                return;
            } catch (ActivityNotFoundException e) {
                // no "set as" handler, fall back below
            }

            if (WallpaperSupport.hasFallbackHandler()) {
                WallpaperSupport.handleFallback(this);
            } else {
                try {
                    if (!"".equals(fileName)) {
                        try {
                            InputStream inputStream;
                            // Same direct path as in applyWallpaper: the flag is set first so the
                            // receiver shows the success toast.
                            wallpaperPending = true;
                            inputStream = this.getResources().getAssets().open(fileName);
                            try {
                                WallpaperManager.getInstance(this).setStream(inputStream);
                            } finally {
                                inputStream.close();
                            }

                        } catch (IOException e2) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (NullPointerException e1) {
                }
            }
		}
	}

    /**
     * Resolves the detail activity by class name at run time and passes the tapped position as
     * "index_position". CLEAR_TOP brings back an existing instance above in the stack instead of
     * stacking a new one. If the class cannot be found, nothing happens.
     */
    @Override
    public final void openPhoto(final int position) {
        Intent intent = null;
        Class<?> clazz = null;

        try {
            clazz = Class.forName("com.ixlerel.dev14304.app606782.Photogallery_1582009850_6cb81c81d3_Content");
            intent = new Intent(Photogallery_1582009850_6cb81c81d3.this, clazz);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(Photogallery_1582009850_6cb81c81d3.this, intent);
        } catch (ClassNotFoundException e1) { return; }
    }

    @Override
    protected final boolean usesDrawer() {
        return false;
    }

    @Override
    public final String[] getActivityClassNames() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenTitle() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Photogallery_1582009850_6cb81c81d3_activity_title);
    }

    @Override
    protected final boolean isAdsEnabled() {
        // Ads follow the value the preference store holds for the key "none".
        return preferenceHelper.isEnabled(this, "none");
    }

    @Override
	protected final void applyLayout() {
		setContentView(R.layout.photo_index_main);
	}

    @Override
    public final void loadAd() {
        super.loadAd();
        // Shows the banner in contentAdLayout once the base class has loaded the ad; onCreate also
        // shows it.
        AdBannerHelper.show(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The item id carries the adapter position and the group id the action: 1 sets a wallpaper and
     * 3 shares, as set up in onCreateContextMenu. Group 2 is consumed without an action. Other
     * groups, and a position of -1, go to the base class.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int position = item.getItemId();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperAllowed) {
                        // Both values are stored before the permission check because a granted
                        // result arrives later, in onRequestPermissionsResult.
                        pendingAction = 2;
                        pendingItemPosition = position;

                        // Write access is needed because the "set as" path copies the photo into
                        // public Pictures storage.
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Show an explanation to the user *asynchronously* -- don't block
                                // this thread waiting for the user's response! After the user
                                // sees the explanation, try again to request the permission.

                                String message = getString(R.string.file_save_permission_request);
                                final android.content.DialogInterface.OnClickListener dialogOnClickListener =
                                    new android.content.DialogInterface.OnClickListener() {
                                        // negativeButtonOnClickListener and positiveButtonOnClickListener
                                        @Override
                                        public final void onClick(DialogInterface dialog, int which) {
                                            // OK requests the permission with pendingAction (2) as
                                            // the request code, which matches the case in
                                            // onRequestPermissionsResult; Cancel does nothing, so
                                            // no wallpaper is applied.
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    ActivityCompat.requestPermissions(Photogallery_1582009850_6cb81c81d3.this,
                                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                            pendingAction);
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    break;
                                            }
                                        }
                                    };
                                android.support.v7.app.AlertDialog.Builder adb = new android.support.v7.app.AlertDialog.Builder(this);
                                adb.setMessage(message).setPositiveButton(android.R.string.ok, dialogOnClickListener).setNegativeButton(android.R.string.cancel, dialogOnClickListener);
                                android.support.v7.app.AlertDialog aDialog = adb.create();
                                aDialog.show();
                            } else {

                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this,
                                        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                        } else {
                            // permission already granted
                            applyWallpaper(pendingItemPosition);
                        }
                    }
                    break;
                case 2:
                    break;
                case 3:
                    // Sharing needs no permission because nothing is copied. The receiving app
                    // reads the asset through the app's file-asset provider, whose Uri is the
                    // provider authority followed by the asset path, for example
                    // ".../FileAssetProvider/<gallery folder>/gallery_0/a.jpg". The type is always
                    // image/jpeg, whatever the extension.
                    if (shareAllowed){
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        String fileName = getPhotoPath(position);
                        if (!"".equals(fileName)) {
                            Uri uri = Uri.parse("content://com.ixlerel.dev14304.app606782.provider.FileAssetProvider/"
                                    .concat(fileName));
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent = Intent.createChooser(intent, getString(R.string.share_using));
                        } else {
                            // An empty asset path leaves a null intent, so nothing is started.
                            intent = null;
                        }
                        if (intent != null) {
                            startActivity(intent);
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

        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        if (configId == -1) {
            configId = AppConfig.getConfigId(this);
        }

        setupViews();

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // If the layout has no recycler view, the whole grid setup is skipped.
        if (recyclerView != null) {
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // The shorter side is split into thirds and the column count is rounded up to fill the
            // width. At 1080x1920, the width is min(360,640)=360 and the count is 1080/360=3,
            // exact, so the columns are 360 wide. At 1920x1080, the width is 360, 1920/360=5 with
            // 5<5.33, so there are 6 columns of 1920/6=320.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;
            if (columnCount < (double)display.getWidth() / columnWidth)
                columnCount++;
            columnWidth = display.getWidth() / columnCount;
            // improve performance if possible
            recyclerView.setHasFixedSize(true);
            // layoutMode is 1 in this class, so the grid branch runs; unknown values fall back to
            // a list.
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);
            // The final column width becomes the square thumbnail size, and the activity receives
            // taps as the click listener.
            adapter = new PhotoAdapter(this, columnWidth, this);
            if (layoutMode == 1) {
                // The spacing decoration is added only in grid mode.
                RecyclerView.ItemDecoration decor = new GridSpacingDecoration(this, 4.0F);
                recyclerView.addItemDecoration(decor);
            }
            recyclerView.setAdapter(adapter);
        }

        AdBannerHelper.show(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
    	super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Code 2 is the wallpaper storage request. A cancelled request gives empty results and a
        // denial does nothing; other codes go to the base class.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    applyWallpaper(pendingItemPosition);
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
    	super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Lists one item per entry of the photo_index_files array and binds each thumbnail through the
     * shared ImageCache. The class is static, so it keeps no reference to the activity beyond the
     * listener it is given.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ImageCache imageLoader = null;
        String[] photoFiles;
        Resources resources;
        int arrayResId = R.array.Photogallery_1582009850_6cb81c81d3_photo_index_files;
        private int thumbSize;
        private PhotoClickListener clickListener;

        public PhotoAdapter(final Context context,
                            final int thumbSize,
                            final PhotoClickListener clickListener)
        {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageCache.getInstance(context);
            // load photo path into array
            this.resources = context.getResources();
            // The array is read once here; getItemCount is its length.
            this.photoFiles = resources.getStringArray(arrayResId);
            this.thumbSize = thumbSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final PhotoViewHolder thisHolder = (PhotoViewHolder) holder;
            if (thisHolder != null && thisHolder.thumbnail != null) {
                // The thumbnail comes from the same gallery folder as getPhotoPath, but it is
                // named from the index array.
                String thumbSource = "Photogallery_1582009850_6cb81c81d3/gallery_0/" + photoFiles[position];
                ThumbnailTarget target = new ThumbnailTarget(thisHolder.thumbnail, thumbSource);
                // The tag records which source this view expects. A null result from load leaves
                // the image to the target; a drawable that is ready at once is shown immediately
                // and the tag is cleared.
                thisHolder.thumbnail.setTag(thumbSource);
                BitmapDrawable bitmap = imageLoader.load(thumbSource, target);
                if (bitmap != null) {
                    thisHolder.thumbnail.setImageDrawable(bitmap);
                    thisHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int mType) {
            // Inflated without attaching, because RecyclerView adds the item view itself.
            final View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(itemView, thumbSize, clickListener);
        }

        /**
         * Forwards taps to the listener with the current adapter position. The context-menu
         * listener is registered only if at least one menu action is enabled.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnCreateContextMenuListener
        {

            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public PhotoViewHolder(final View itemView, final int thumbSize,
                                   final PhotoClickListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                if (wallpaperAllowed || shareAllowed) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // The thumbnail is sized to a thumbSize-by-thumbSize square so that every grid
                    // cell matches the computed column width.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (this.clickListener != null) {
                    // getAdapterPosition reflects the item's current place in the adapter at click
                    // time.
                    final int position = getAdapterPosition();
                    clickListener.openPhoto(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                final int position = getAdapterPosition();
                // Each entry uses the position as its item id and 1 (wallpaper) or 3 (share) as
                // its group, which onContextItemSelected decodes.
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperAllowed) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareAllowed) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}

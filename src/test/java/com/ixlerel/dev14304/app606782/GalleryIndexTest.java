/*
 * Drives the gallery index screen under Robolectric: each test instance sets up its own screen and
 * reads its grid for cells, thumbnails, taps and long-press menus. Menu items are picked by group
 * id and passed to onContextItemSelected, which leads either to sharing the asset through
 * FileAssetProvider or to the wallpaper path of storage permission, copy to the public pictures
 * folder, media store insert and set-as chooser. Glide decodes off the main thread, so
 * waitForImages alternates idling the main looper and sleeping. The static helpers take the
 * activity as an argument and touch no field of the test.
 */
package com.ixlerel.dev14304.app606782;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryIndexTest {

    /**
     * Asset shown in cell 0; the share and wallpaper tests long-press that cell and compare
     * against this file.
     */
    static final String PHOTO = "Photogallery_1582009850_6cb81c81d3/gallery_0/photo1.jpg";

    /**
     * JUnit makes a new instance for each test, so every test gets a freshly set-up screen and
     * grid.
     */
    private final ActivityController<Photogallery_1582009850_6cb81c81d3> controller =
            Robolectric.buildActivity(Photogallery_1582009850_6cb81c81d3.class).setup();
    private final Photogallery_1582009850_6cb81c81d3 activity = controller.get();
    private final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);

    /* Idles the main looper while Glide decodes off it. */
    static void waitForImages() throws InterruptedException {
        // 40 rounds of an idle plus a 10 ms sleep give the decoder about 400 ms; results it posts
        // back run at the next idle.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static byte[] read(InputStream in) throws Exception {
        // The finally closes the stream even when the read throws.
        try {
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }

    /* The context menu a long press on the view builds, as the window builds it. */
    static ContextMenu contextMenu(Activity activity, View view) {
        // createContextMenu fills the builder through the view's context-menu listeners, which
        // registerForContextMenu points at the activity, as a long press would.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        view.createContextMenu(menu);
        return menu;
    }

    /* A media store that takes file paths, as on a device with legacy storage. */
    static void legacyMediaStore() {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
    }

    /**
     * Returns the first item of the given group in that cell's menu; the tests use group 1 for
     * wallpaper and group 3 for share, and no match fails the test.
     */
    private MenuItem longPress(int position, int group) {
        ContextMenu menu = contextMenu(activity, grid.getChildAt(position));
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) return menu.getItem(i);
        }
        throw new AssertionError("no item of group " + group);
    }

    @Test
    public void launcherScreenBindsOneCellPerPhoto() throws Exception {
        // Three photos, and all three cells are laid out, so getChildAt reaches each by its
        // position.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(3, grid.getChildCount());
        waitForImages();
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
            // A null tag shows the ThumbnailTarget found the view still waiting for its source and
            // cleared the tag after setting the drawable.
            assertNull(thumbnail.getTag());
        }
        // The content ad stand-in leaves its container empty.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    public void reusedViewKeepsItsNewSource() {
        ImageView view = new ImageView(activity);
        view.setTag("Photogallery_1582009850_6cb81c81d3/gallery_0/photo2.jpg");
        // The bitmap of the source the view was bound to before arrives late.
        new ThumbnailTarget(view, PHOTO).onResourceReady(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), null);
        // The tag names photo2 while the target carries PHOTO, so neither drawable nor tag
        // changes; a null animation is passed since onResourceReady never reads it.
        assertNull(view.getDrawable());
        assertEquals("Photogallery_1582009850_6cb81c81d3/gallery_0/photo2.jpg", view.getTag());
    }

    @Test
    public void tapOpensViewerAtThatPhoto() {
        grid.getChildAt(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Photogallery_1582009850_6cb81c81d3_Content.class.getName(),
                intent.getComponent().getClassName());
        // The tapped position travels as index_position; -1 only appears if the extra is missing.
        assertEquals(2, intent.getIntExtra("index_position", -1));
    }

    @Test
    public void longPressOffersWallpaperAndShare() {
        ContextMenu menu = contextMenu(activity, grid.getChildAt(1));
        // Two items: wallpaper first, then share, whose item id is 1.
        assertEquals(2, menu.size());
        assertEquals(activity.getString(R.string.photo_context_menu_wallpaper), menu.getItem(0).getTitle());
        assertEquals(activity.getString(R.string.photo_context_menu_share), menu.getItem(1).getTitle());
        assertEquals(1, menu.getItem(1).getItemId());
    }

    @Test
    public void shareSendsTheAssetThroughTheProvider() throws Exception {
        // Handling the share item returns true and starts a chooser wrapping the SEND intent.
        assertTrue(activity.onContextItemSelected(longPress(0, 3)));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is the provider's authority followed by the asset path.
        assertEquals("content://com.ixlerel.dev14304.app606782.provider.FileAssetProvider/" + PHOTO,
                uri.toString());

        // Bytes served through the provider must equal the asset's own bytes.
        byte[] expected = read(activity.getAssets().open(PHOTO));
        assertArrayEquals(expected, read(activity.getContentResolver().openInputStream(uri)));
        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        // Columns 0 and 3 hold the file name, 1 its byte length and 2 its MIME type.
        assertEquals("photo1.jpg", cursor.getString(0));
        assertEquals(expected.length, cursor.getLong(1));
        assertEquals("image/jpeg", cursor.getString(2));
        assertEquals("photo1.jpg", cursor.getString(3));
        cursor.close();
        assertEquals("image/jpeg", activity.getContentResolver().getType(uri));

        Uri missing = Uri.parse("content://com.ixlerel.dev14304.app606782.provider.FileAssetProvider/none.jpg");
        try {
            // An asset that doesn't exist must fail with FileNotFoundException carrying
            // unable_to_open_file formatted with the URI.
            activity.getContentResolver().openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals(activity.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    @Test
    public void wallpaperAsksForStorageThenOffersSetAs() throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.onContextItemSelected(longPress(0, 1)));
        // Request code 2 marks the storage request; the results below are reported with the same
        // code.
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        shadow.clearNextStartedActivities();

        // Denied or cancelled: nothing happens.
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        // Neither the empty result above nor this denial may start an activity.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadow.getNextStartedActivity());

        // A rationale first shows a dialog whose positive button asks again.
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        // With a rationale due, the wallpaper item shows a dialog instead of requesting at once;
        // its positive button requests again, giving a new request with code 2.
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.onContextItemSelected(longPress(0, 1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, shadow.getLastRequestedPermission());
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        shadow.clearNextStartedActivities();

        legacyMediaStore();
        // The permission is granted in the shadow app before the grant is reported, so the handler
        // can write the copy.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The first copy lands as wallpaper.jpg in this folder under the public pictures
        // directory.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Dark Wallpapers HD");
        assertArrayEquals(read(activity.getAssets().open(PHOTO)),
                read(new FileInputStream(new File(dir, "wallpaper.jpg"))));
        Intent chooser = shadow.getNextStartedActivity();
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // The set-as intent points at a media store image row whose DATA column holds the copy's
        // absolute path.
        assertTrue(setAs.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        assertEquals(new File(dir, "wallpaper.jpg").getAbsolutePath(), shadowOf(activity.getContentResolver())
                .getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));

        // The next copy takes the next free name.
        activity.onContextItemSelected(longPress(0, 1));
        // With wallpaper.jpg taken, the second copy becomes wallpaper1.jpg; the grant already
        // holds, so no new request comes first.
        assertTrue(new File(dir, "wallpaper1.jpg").exists());
    }

    @Test
    public void wallpaperChangeShowsToastOnlyAfterASetFromHere() throws Exception {
        // A wallpaper change not started from this screen shows no toast.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        assertDirectSetToastsOnce(activity, longPress(0, 1));
    }

    /* With no app to take the "set as" chooser, the wallpaper is set directly: two changes, one toast. */
    static void assertDirectSetToastsOnce(Activity activity, MenuItem wallpaperItem) {
        legacyMediaStore();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // checkActivities(true) makes starting an intent that no activity resolves throw, so the
        // set-as chooser can't be started here.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.onContextItemSelected(wallpaperItem);
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The count covers every toast of the test, so the second broadcast must have shown none.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheScreenDetachesTheListAdapter() {
        // After destroy the grid must hold no adapter, so the adapter is not kept alive through
        // the grid's view.
        controller.pause().stop().destroy();
        assertNull(grid.getAdapter());
    }
}

/*
 * Tests the photo viewer activity, which pages through a gallery's photos starting at the intent's
 * index_position. Each test instance opens a fresh controller at position 1; page() reaches a
 * page's view through the adapter's fragments, and caption() reports the caption text or null when
 * it is hidden. Tests check paging and image loading, AspectRatioImageView measuring, the caption
 * toggle across recreation, sharing through a FileProvider copy, the wallpaper permission flow and
 * home navigation. Shared steps such as reading streams, waiting for images and building context
 * menus come from GalleryIndexTest.
 */
package com.ixlerel.dev14304.app606782;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    /**
     * PHOTO2 is the photo on page 1, where the activity opens, and PHOTO3 is on page 2.
     */
    static final String PHOTO2 = "Photogallery_1582009850_6cb81c81d3/gallery_0/photo2.jpg";
    static final String PHOTO3 = "Photogallery_1582009850_6cb81c81d3/gallery_0/photo3.jpg";

    /**
     * JUnit builds a new test instance for each test method, so every test starts from its own
     * activity opened at position 1.
     */
    private ActivityController<Photogallery_1582009850_6cb81c81d3_Content> controller =
            open(new Intent().putExtra("index_position", 1));
    private Photogallery_1582009850_6cb81c81d3_Content activity = controller.get();

    static ActivityController<Photogallery_1582009850_6cb81c81d3_Content> open(Intent intent) {
        return Robolectric.buildActivity(Photogallery_1582009850_6cb81c81d3_Content.class, intent).setup();
    }

    private View page(int position) {
        return activity.adapter.fragments.get(position).get().getView();
    }

    private String caption(int position) {
        TextView caption = (TextView) page(position).findViewById(R.id.caption);
        // Returning null for a hidden caption lets the toggle tests use assertNull.
        return caption.getVisibility() == View.VISIBLE ? caption.getText().toString() : null;
    }

    private byte[] asset() throws Exception {
        // The raw bytes of page 1's photo, which every shared or saved copy must match byte for
        // byte.
        return GalleryIndexTest.read(activity.getAssets().open(PHOTO2));
    }

    @Test
    public void opensAtIndexPositionAndPagesShowTheirPhotos() throws Exception {
        assertEquals(1, activity.pager.getCurrentItem());
        // A missing index_position and a negative one both open at page 0.
        assertEquals(0, open(new Intent()).get().pager.getCurrentItem());
        assertEquals(0, open(new Intent().putExtra("index_position", -1)).get().pager.getCurrentItem());

        GalleryIndexTest.waitForImages();
        AspectRatioImageView photo = (AspectRatioImageView) page(1).findViewById(R.id.photo);
        // The decoded bitmap widths, 160 here and 200 on page 2, come from the asset files.
        assertEquals(160, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        assertEquals("Blue", ((TextView) page(1).findViewById(R.id.title)).getText().toString());
        assertEquals("A blue portrait", caption(1));

        activity.pager.setCurrentItem(2);
        GalleryIndexTest.waitForImages();
        photo = (AspectRatioImageView) page(2).findViewById(R.id.photo);
        assertEquals(200, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        assertEquals("Red", ((TextView) page(2).findViewById(R.id.title)).getText().toString());
        assertEquals("A red square", caption(2));

        // A portrait photo held before its page is built, as after the index, leaves room for
        // its title and caption.
        ImageCache cache = ImageCache.getInstance(activity);
        // A 300 x 500 portrait bitmap goes into the shared cache before a new activity opens, so
        // page 2 finds it already loaded.
        cache.put(PHOTO3, new BitmapDrawable(activity.getResources(),
                Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888)));
        try {
            activity = open(new Intent()).get();
            activity.pager.setCurrentItem(2);
            // Idling lets the pager build page 2 and lay it out before its heights are read.
            shadowOf(Looper.getMainLooper()).idle();
            View caption = page(2).findViewById(R.id.caption);
            assertTrue(page(2).findViewById(R.id.title).getHeight() > 0);
            assertTrue(caption.getHeight() > 0);
            // The caption ending within the page's height shows the photo was sized to leave room
            // below it.
            assertTrue(caption.getBottom() <= page(2).getHeight());
        } finally {
            // The cache outlives the test: the real photo goes back for the others.
            cache.put(PHOTO3, new BitmapDrawable(activity.getResources(),
                    BitmapFactory.decodeStream(activity.getAssets().open(PHOTO3))));
        }
    }

    private AspectRatioImageView measured(String fit, String widthRatio, int width, int height) {
        // parentId names the ancestor whose width widthRatio is applied to, here the FrameLayout
        // given id photo_page below.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.fit, fit)
                .addAttribute(R.attr.parentId, "@id/photo_page")
                .addAttribute(R.attr.widthRatio, widthRatio).build();
        AspectRatioImageView view = new AspectRatioImageView(activity, attrs);
        ShapeDrawable drawable = new ShapeDrawable();
        // A 200 x 100 drawable fixes a 2:1 shape for every case in the test.
        drawable.setIntrinsicWidth(200);
        drawable.setIntrinsicHeight(100);
        view.setImageDrawable(drawable);
        FrameLayout parent = new FrameLayout(activity);
        parent.setId(R.id.photo_page);
        // A 200 px wide ancestor: with widthRatio 0.5 the view is limited to 100 px.
        parent.setLayoutParams(new FrameLayout.LayoutParams(200, 200));
        parent.addView(view);
        // The EXACTLY specs only offer space; the view may measure itself smaller or larger to
        // keep the drawable's shape.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        return view;
    }

    @Test
    public void aspectRatioImageViewKeepsThePhotosShape() {
        // Fitting width: 300 wide at 2:1 gives 150 high. Fitting height: 300 high gives 600 wide.
        // With both at 400 x 400, width scales by 2 and height by 4, so 2 wins and gives 400 x
        // 200.
        AspectRatioImageView view = measured("width", "1", 300, 1000);
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(150, view.getMeasuredHeight());
        view = measured("height", "1", 1000, 300);
        assertEquals(600, view.getMeasuredWidth());
        assertEquals(300, view.getMeasuredHeight());
        // Both: the smaller scale wins.
        view = measured("width|height", "1", 400, 400);
        assertEquals(400, view.getMeasuredWidth());
        assertEquals(200, view.getMeasuredHeight());
        // Half the width of the 200 px ancestor.
        view = measured("width|height", "0.5", 400, 400);
        assertEquals(100, view.getMeasuredWidth());
        assertEquals(50, view.getMeasuredHeight());
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRecreation() {
        // One click is expected to hide the captions on all three live pages, not only the current
        // one.
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertNull(caption(0));
        assertNull(caption(1));
        assertNull(caption(2));

        // After recreation the caption stays hidden, and a second click shows it again on pages 0
        // and 1.
        controller.recreate();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(caption(1));
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertEquals("A green landscape", caption(0));
        assertEquals("A blue portrait", caption(1));
    }

    private void assertSharedCopy(Intent chooser) throws Exception {
        // The shared copy must be an ACTION_SEND with read permission granted, point through the
        // app's provider authority, and name a file in getFilesDir() whose bytes equal the asset.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ixlerel.dev14304.app606782.provider", uri.getAuthority());
        File copy = new File(activity.getFilesDir(), uri.getLastPathSegment());
        assertArrayEquals(asset(), GalleryIndexTest.read(new FileInputStream(copy)));
    }

    @Test
    public void shareSendsACopyThroughTheFileProvider() throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(R.id.share);
        assertSharedCopy(shadow.getNextStartedActivity());

        View photo = page(1).findViewById(R.id.photo);
        ContextMenu menu = GalleryIndexTest.contextMenu(activity, photo);
        // Item 1 of the photo's context menu is share, in group 3; selecting it must report
        // handled.
        assertEquals(3, menu.getItem(1).getGroupId());
        assertTrue(activity.onContextItemSelected(menu.getItem(1)));
        assertSharedCopy(shadow.getNextStartedActivity());

        // A copy that can't be written starts nothing.
        File files = activity.getFilesDir();
        // Replacing the files directory with a plain file means the copy cannot be written, so
        // neither the menu share nor the context share may start an activity.
        for (File file : files.listFiles()) file.delete();
        files.delete();
        files.createNewFile();
        shadow.clickMenuItem(R.id.share);
        activity.onContextItemSelected(menu.getItem(1));
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void wallpaperAsksForStorageThenOffersSetAsForTheCurrentPhoto() throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // With a rationale required, the menu first shows a dialog; its positive button leads to a
        // permission request with code 2.
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        shadow.clickMenuItem(R.id.set_as_wallpaper);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        // Clears what was started so far, so the next started activity read below is the set-as
        // chooser.
        shadow.clearNextStartedActivities();

        GalleryIndexTest.legacyMediaStore();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission result is delivered by hand with the same request code 2, now marked as
        // granted.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The wallpaper copy is expected under the public Pictures directory, with bytes equal to
        // the asset.
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Dark Wallpapers HD/wallpaper.jpg");
        assertArrayEquals(asset(), GalleryIndexTest.read(new FileInputStream(copy)));
        // The first MediaStore insert must record the copy's absolute path as its DATA column.
        assertEquals(copy.getAbsolutePath(), shadowOf(activity.getContentResolver())
                .getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
        Intent setAs = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // The chooser wraps an ACTION_ATTACH_DATA whose data is a MediaStore external images URI.
        assertTrue(setAs.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    @Test
    public void wallpaperSetDirectlyShowsToastOnce() {
        ContextMenu menu = GalleryIndexTest.contextMenu(activity, page(1).findViewById(R.id.photo));
        // Item 0 of the photo's context menu sets the wallpaper directly; the shared helper checks
        // its toast.
        GalleryIndexTest.assertDirectSetToastsOnce(activity, menu.getItem(0));
    }

    @Test
    public void homeLeadsBackToTheGallery() {
        // Home starts the gallery screen and finishes this one.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(Photogallery_1582009850_6cb81c81d3.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

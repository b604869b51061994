/*
 * Tests the list-screen base activity under Robolectric through a small subclass whose layout,
 * decoration, root, cache and reload settings come from integer intent extras. start() turns
 * "name=value" strings into those extras and runs the activity through setup, and list() fetches
 * the screen's RecyclerView so tests can check its layout manager, decorations and adapter.
 * spanCount() instead lays out a separate RecyclerView inside a started screen, to read the span
 * count a given grid manager settles on at a chosen width. The same six-item adapter() backs both
 * paths. Other tests cover data loading, the toolbar menu, up navigation with the nav index, and
 * AudioItem parceling.
 */
package com.ixlerel.dev14304.app606782;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /* The smallest list screen: its settings come from the starting intent. */
    public static class ListScreen extends DashboardActivity {
        int loads = 0;
        RecyclerView.Adapter created;

        private int setting(String name) {
            // A missing extra reads as 0, so start() with no settings gives layout type 0,
            // decoration type 0, not root, not cached and no forced reload.
            return getIntent().getIntExtra(name, 0);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate runs, so the flag is already in place for anything the
            // base class decides during its own onCreate.
            forceReload = setting("forceReload") == 1;
            super.onCreate(savedInstanceState);
        }

        @Override protected int getLayoutType() { return setting("layoutType"); }
        @Override protected int getColumnCount() { return 3; }
        @Override protected int getAdaptiveMinSpanCount() { return 1; }
        @Override protected int getAdaptiveMaxSpanCount() { return 4; }
        @Override protected int getAdaptiveItemWidth() { return 100; }
        @Override protected float getAdaptiveMinRatio() { return 0.8f; }
        @Override protected float getAdaptiveMaxRatio() { return 1.2f; }
        @Override protected boolean isAdaptiveStretch() { return setting("stretch") == 1; }
        @Override protected int getDecorationType() { return setting("decorationType"); }
        @Override protected float getDecorationSpacing() { return 4f; }
        @Override protected boolean isRootScreen() { return setting("root") == 1; }
        @Override protected boolean showContentAd() { return true; }
        @Override protected boolean usesDrawer() { return true; }
        /**
         * start() puts this class's name at index 1 of the array, which is the nav index the
         * up-navigation test expects.
         */
        @Override public String[] getActivityClassNames() { return getIntent().getStringArrayExtra("names"); }
        @Override protected String getScreenTitle() { return "List"; }
        @Override protected String getActivityTitle() { return "List"; }
        @Override protected boolean isAdsEnabled() { return false; }
        @Override protected boolean hasCachedData(android.content.Context context) { return setting("cached") == 1; }
        /**
         * Only counts the call, which is all dataLoadsWithoutCacheOrWhenForced needs.
         */
        @Override protected void loadData() { loads++; }

        @Override
        protected void applyLayout() {
            // This layout holds R.id.recycler and R.id.toolbar, which list() and the menu test
            // look up.
            setContentView(R.layout.photo_index_main);
            setupViews();
        }

        @Override
        protected RecyclerView.Adapter createAdapter() {
            // Kept so a test can check that the RecyclerView holds the very adapter this method
            // returned.
            created = adapter();
            return created;
        }
    }

    /**
     * A fresh adapter on each call, with six entries inflated from index_grid_entry and no
     * binding, so the cells show the layout's defaults.
     */
    static RecyclerView.Adapter adapter() {
        return new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                // attachToRoot is false because the RecyclerView attaches the view itself; the
                // empty subclass is needed since ViewHolder is abstract.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.index_grid_entry, parent, false)) { };
            }

            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            @Override public int getItemCount() { return 6; }
        };
    }

    private static ListScreen start(String... settings) {
        Intent intent = new Intent().putExtra("names", new String[]{"Other", "ListScreensTest$ListScreen"});
        for (String setting : settings) {
            // Each setting must be "key=integer": "layoutType=1" puts the int extra layoutType =
            // 1, a non-numeric value throws NumberFormatException and a missing '=' throws
            // ArrayIndexOutOfBoundsException.
            String[] pair = setting.split("=");
            intent.putExtra(pair[0], Integer.parseInt(pair[1]));
        }
        // setup() takes the activity through create, start, post-create, resume and visible before
        // it is returned.
        return Robolectric.buildActivity(ListScreen.class, intent).setup().get();
    }

    private static RecyclerView list(ListScreen screen) {
        return (RecyclerView) screen.findViewById(R.id.recycler);
    }

    @Test
    public void layoutTypesGiveTheirLayoutManagerAndDecoration() {
        // Decoration type 2 gives a DividerItemDecoration here with layout type 0, but a
        // ListDividerDecoration with layout type 2 below, so the decoration class depends on both
        // settings.
        RecyclerView linear = list(start("layoutType=0", "decorationType=2"));
        assertEquals(LinearLayoutManager.class, linear.getLayoutManager().getClass());
        assertTrue(linear.getItemDecorationAt(0) instanceof DividerItemDecoration);

        ListScreen columns = start("layoutType=1", "decorationType=1");
        RecyclerView grid = list(columns);
        // 3 is getColumnCount() unchanged, since the default test device is not a tablet.
        assertEquals(3, ((ColumnGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(grid.getItemDecorationAt(0) instanceof GridSpacingDecoration);
        assertEquals(columns.created, grid.getAdapter());

        RecyclerView adaptive = list(start("layoutType=2", "decorationType=2"));
        assertTrue(adaptive.getLayoutManager() instanceof AdaptiveGridLayoutManager);
        assertTrue(adaptive.getItemDecorationAt(0) instanceof ListDividerDecoration);
    }

    @Test
    public void dataLoadsWithoutCacheOrWhenForced() {
        // No cache loads once, a cache skips loading, and forceReload loads even with a cache.
        assertEquals(1, start().loads);
        assertEquals(0, start("cached=1").loads);
        assertEquals(1, start("cached=1", "forceReload=1").loads);
    }

    /* Lays out a list of the given width, wider than the screen if need be, and gives its span count. */
    private static int spanCount(RecyclerView.LayoutManager manager, int width) {
        // The started screen only hosts the new list; its own RecyclerView is not used here.
        ListScreen screen = start();
        RecyclerView rv = new RecyclerView(screen);
        ((FrameLayout) screen.findViewById(android.R.id.content)).addView(rv, new FrameLayout.LayoutParams(width, 400));
        rv.setAdapter(adapter());
        rv.setLayoutManager(manager);
        // Runs the pending layout pass, which is when the manager settles its span count.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast needs each manager passed in to be a GridLayoutManager, as both grid managers
        // tested here are.
        return ((android.support.v7.widget.GridLayoutManager) manager).getSpanCount();
    }

    @Test
    @Config(qualifiers = "sw600dp-w1200dp-h900dp")
    public void columnGridOnATabletTakesTheClosestItemWidth() {
        // Screen 1200 / 3 gives items of 400: a 2400 px list best fits 6 of them.
        assertEquals(6, spanCount(new ColumnGridLayoutManager(start(), 3), 2400));
    }

    @Test
    public void columnGridOnAPhoneKeepsItsCount() {
        // Without the tablet qualifiers, a 2400 px list still keeps the 3 columns it was given.
        assertEquals(3, spanCount(new ColumnGridLayoutManager(start(), 3), 2400));
    }

    @Test
    public void adaptiveGridFollowsTheWidthWithinItsLimits() {
        ListScreen screen = start();
        // 320 px gives 3 spans, 1000 px is capped at the maximum of 4, and 50 px is held at the
        // minimum of 1.
        assertEquals(3, spanCount(new AdaptiveGridLayoutManager(screen, 1, 4, 100, 0.8f, 1.2f, false), 320));
        assertEquals(4, spanCount(new AdaptiveGridLayoutManager(screen, 1, 4, 100, 0.8f, 1.2f, false), 1000));
        assertEquals(1, spanCount(new AdaptiveGridLayoutManager(screen, 1, 4, 100, 0.8f, 1.2f, false), 50));
        // Items of 75 are below minRatio: one fewer span.
        assertEquals(1, spanCount(new AdaptiveGridLayoutManager(screen, 1, 4, 100, 0.8f, 1.2f, false), 150));
        // Stretched items of 145 are above maxRatio: one more span.
        assertEquals(3, spanCount(new AdaptiveGridLayoutManager(screen, 1, 4, 100, 0.8f, 1.2f, true), 290));
    }

    @Test
    public void decorationsPutSpacingAndDividersBetweenItems() {
        // The 4 px spacing is expected as 2 px on the first cell's left and bottom edges, half the
        // spacing on each edge.
        RecyclerView grid = list(start("layoutType=1", "decorationType=1"));
        shadowOf(Looper.getMainLooper()).idle();
        View item = grid.getChildAt(0);
        assertEquals(2, grid.getLayoutManager().getLeftDecorationWidth(item));
        assertEquals(2, grid.getLayoutManager().getBottomDecorationHeight(item));

        RecyclerView list = list(start("layoutType=2", "decorationType=2"));
        shadowOf(Looper.getMainLooper()).idle();
        item = list.getChildAt(0);
        // The first row gets no divider above it, only below.
        assertEquals(0, list.getLayoutManager().getTopDecorationHeight(item));
        assertTrue(list.getLayoutManager().getBottomDecorationHeight(item) > 0);
    }

    @Test
    public void dashboardMenuSharesTheAppAndOpensTheAppsItems() {
        ListScreen screen = start();
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        // The toolbar menu holds exactly two items, share and about.
        assertEquals(2, menu.size());
        assertTrue(shadowOf(screen).clickMenuItem(R.id.share));
        // Share starts a chooser whose EXTRA_INTENT is an ACTION_SEND, and its text must contain
        // the package name.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(screen.getPackageName()));
        assertTrue(shadowOf(screen).clickMenuItem(R.id.about));
        assertEquals(AndromoAboutActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rootHidesUpAndOtherScreensFindTheirNavIndex() {
        ListScreen root = start("root=1");
        // A root screen clears the home-as-up bit and has no nav index (-1).
        assertEquals(0, root.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals(-1, root.navIndex);

        ListScreen listed = start();
        assertTrue((listed.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(1, listed.navIndex);
        // A class missing from the names array also gets -1, even though it is not a root screen.
        Intent notListed = new Intent().putExtra("names", new String[]{"Other"});
        assertEquals(-1, Robolectric.buildActivity(ListScreen.class, notListed).setup().get().navIndex);
    }

    @Test
    public void audioItemComesBackFromAParcel() {
        Parcel parcel = Parcel.obtain();
        // Reads an AudioItem from the empty parcel and writes it back into the same parcel;
        // setDataPosition(0) then rewinds so the second read starts from the written data.
        AudioItem.CREATOR.createFromParcel(parcel).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertTrue(AudioItem.CREATOR.createFromParcel(parcel) instanceof AudioItem);
        assertEquals(2, AudioItem.CREATOR.newArray(2).length);
        // Returns the parcel to the system pool once the test is done with it.
        parcel.recycle();
    }
}

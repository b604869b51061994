/*
 * Abstract dashboard screen on top of the recycler base. After the list is set up, it turns off
 * the up arrow on the root screen, or else finds this activity's position among the navigation
 * class names. It can show a content ad and always refreshes ads. The menu offers a share action
 * plus items handled by AppConfig, and onDestroy clears the header image's drawables.
 */
package com.ixlerel.dev14304.app606782;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Base dashboard screen with a share menu item and an optional content ad. Implementations
 * fill in the items and layout details.
 */
public abstract class DashboardActivity extends AndromoRecyclerActivity {

    private ImageView headerImage;
    /**
     * Position of this activity in getActivityClassNames; stays -1 on the root screen or when no
     * name matches.
     */
    int navIndex = -1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The root screen has nothing to go up to, so the up arrow is turned off.
        if (isRootScreen()) {

            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        } else if (navIndex == -1) {

            // Compare the navigation class names with the current class name to get nav index
            final String[] navClassNames = getActivityClassNames();
            final String currentClassName = getClass().getName();
            // Navigation names are relative to the package, so the package name and a dot are
            // prefixed before comparing with the runtime class name. Example: package a.b and
            // entry Foo match class a.b.Foo.
            final String packagePrefix = getPackageName() + ".";

            int index = -1;
            for (int i = 0; i < navClassNames.length; ++i) {
                String activityClassName = packagePrefix + navClassNames[i];
                if (currentClassName.equals(activityClassName)) {
                    index = i;
                    break;
                }
            }
            navIndex = index;
        }

        if (showContentAd()) {

            LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
            // The ad goes into the layout's contentAdLayout container.
            AdBannerHelper.show(this, contentAdLayout);
        }

        AdBannerHelper.refreshAds();

    }

    protected abstract boolean isRootScreen();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) menuInflater.inflate(R.menu.dashboard_options_menu, menu);

        // Added in code after the XML menu, with SHOW_AS_ACTION_ALWAYS so share stays on the
        // toolbar rather than in the overflow.
        MenuItem shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareMenuItem != null) {
            shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (headerImage != null) {
            // Clearing both drawables and the field drops this activity's references to the header
            // images once it is destroyed.
            headerImage.setImageDrawable(null);
            headerImage.setBackgroundDrawable(null);
            headerImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Share builds its intent through BuildFlags and consumes the event; other items go to
        // AppConfig first and reach the superclass only when AppConfig does not handle them.
        if (item.getItemId() == R.id.share) {

            Intent sendIntent = BuildFlags.createShareIntent(this);
            startActivity(sendIntent);
            return true;
        } else {
            if (AppConfig.handleMenuItem(this, item)) return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() { super.onResume(); }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected abstract boolean showContentAd();
}

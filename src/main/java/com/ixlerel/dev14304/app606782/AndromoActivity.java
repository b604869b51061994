package com.ixlerel.dev14304.app606782;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the theme and the layout, sets up the toolbar and handles the
 * app's options menu.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected boolean transitionPending = false;
    protected boolean forceReload = false;

    /**
     * Reads whether an ad network is enabled; "none" means the screen shows no ads.
     */
    public static class PrefsStore {

        /**
         * Only the exact text "none" disables ads; a null network counts as enabled, and the
         * context is not read.
         */
        public boolean isEnabled(Context context, String network) {
            return !"none".equals(network);
        }
    }

    protected abstract boolean usesDrawer();

    public abstract String[] getActivityClassNames();

    protected abstract String getScreenTitle();

    protected abstract String getActivityTitle();

    protected abstract boolean isAdsEnabled();

    /* Sets the content view; subclasses look their views up right after onCreate. */
    protected abstract void applyLayout();

    protected int getThemeStyle() {
        return R.style.AppTheme;
    }

    public void loadAd() {
    }

    protected boolean hasCachedData(Context context) {
        return false;
    }

    protected void loadData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before the views are created.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        // The layout is in place before loadAd runs, so an ad can find its views.
        applyLayout();
        if (isAdsEnabled()) {
            loadAd();
        }
    }

    /* Makes the layout's toolbar the action bar and shows the screen title. */
    protected void setupViews() {
        // A layout without a toolbar keeps whatever action bar the theme gives, possibly none.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getActivityTitle());
            // The home button shows only on drawer screens, the same screens whose home press is
            // handled below.
            actionBar.setDisplayHomeAsUpEnabled(usesDrawer());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Screens that inflated the app's menu themselves keep their single copy of it.
        if (menu.findItem(R.id.about) == null) {
            getMenuInflater().inflate(R.menu.dashboard_options_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && usesDrawer()) {
            // The home button leads back to the gallery, the first screen of the navigation list.
            Intent intent = new Intent();
            // getActivityClassNames() must not be empty; its entries are class names relative to
            // the package name.
            intent.setClassName(this, getPackageName() + "." + getActivityClassNames()[0]);
            // When the gallery is already in the back stack, the screens above it close instead of
            // a second copy opening.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // This screen closes even when the gallery was not below it in the stack.
            finish();
            return true;
        }
        // Shared app items, such as about, are handled before the default handling.
        if (AppConfig.handleMenuItem(this, item)) return true;
        return super.onOptionsItemSelected(item);
    }
}

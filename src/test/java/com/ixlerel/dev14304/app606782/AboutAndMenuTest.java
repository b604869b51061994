/*
 * Checks under Robolectric the application object, the about screen and the app's options menu on
 * both photo screens. Each screen is built with setup(), so it has passed through create, start
 * and resume before its views, toolbar and menu are read. Texts, links and visibility are compared
 * with fixed values from this build's resources. Shared statics (AdBannerHelper.initialized, the
 * tracking flag) are set by each test right before the call whose effect it checks.
 */
package com.ixlerel.dev14304.app606782;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutAndMenuTest {

    /**
     * setup() runs the screen through its whole start, so the toolbar and text views are filled
     * when the caller reads them.
     */
    private static AndromoAboutActivity about() {
        return Robolectric.buildActivity(AndromoAboutActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void applicationKeepsContextAndResourcesAndStartsAds() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AndromoApplication);
        assertSame(RuntimeEnvironment.getApplication(), AndromoApplication.getAppContext());
        assertNotNull(AndromoApplication.getAppResources().getString(R.string.app_name));
        // Cleared first, so only the onCreate call below can set the flag back to true.
        AdBannerHelper.initialized = false;
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(AdBannerHelper.initialized);
    }

    private static void assertAboutFromMenu(Activity activity) {
        // Pending main-thread work runs first, so the toolbar's menu is filled before it is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertNotNull(menu.findItem(R.id.about));
        // The click goes through onOptionsItemSelected, where AppConfig.handleMenuItem starts the
        // about screen; the started intent's class is then compared.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.about));
        assertEquals(AndromoAboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bothPhotoScreensOpenAboutFromTheAppMenu() {
        assertAboutFromMenu(Robolectric.buildActivity(Photogallery_1582009850_6cb81c81d3.class).setup().get());
        assertAboutFromMenu(Robolectric.buildActivity(Photogallery_1582009850_6cb81c81d3_Content.class).setup().get());
    }

    @Test
    public void aboutShowsTheAppsDetails() {
        AndromoAboutActivity activity = about();
        assertEquals("About Wallpapers", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Version 1.0", text(activity, R.id.app_version));
        assertEquals("Developed by Example Developer", text(activity, R.id.app_developer));
        Spanned developer = (Spanned) ((TextView) activity.findViewById(R.id.app_developer)).getText();
        // Exactly one link span must sit on the developer line.
        assertEquals(1, developer.getSpans(0, developer.length(), URLSpan.class).length);
        assertEquals("Build version 5.1.2/2.0", text(activity, R.id.build_version));
        assertEquals("Copyright 2019", text(activity, R.id.copyright));

        // Home on the about screen must finish it.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void analyticsNoticeShowsOnlyWhileTracking() {
        // The flag is read when the screen is built, so a fresh about screen follows each change.
        AndromoApplication.setTrackingEnabled(true);
        assertEquals(View.VISIBLE, about().findViewById(R.id.analytics_notice).getVisibility());
        AndromoApplication.setTrackingEnabled(false);
        assertEquals(View.GONE, about().findViewById(R.id.analytics_notice).getVisibility());
    }

    @Test
    public void madeWithOpensTheLinkOrSaysItCannot() {
        AndromoAboutActivity activity = about();
        activity.findViewById(R.id.andromo_logo).performClick();
        activity.findViewById(R.id.andromo_banner).performClick();
        // Each of the two clicks starts one VIEW intent with an http link; they are read back in
        // order.
        for (int i = 0; i < 2; i++) {
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http", view.getData().getScheme());
        }

        // checkActivities(true) makes starting an intent that no activity resolves throw, so this
        // third click can't open the link and the screen must show the error toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.andromo_banner).performClick();
        assertEquals(activity.getString(R.string.error_loading_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void configIdIsThePositionInTheNavigationList() {
        Photogallery_1582009850_6cb81c81d3 index =
                Robolectric.buildActivity(Photogallery_1582009850_6cb81c81d3.class).setup().get();
        // The index screen is first in activity_000_classes, so its position is 0, and its
        // configId field holds the same value; the about screen is not listed, hence -1.
        assertEquals(0, AppConfig.getConfigId(index));
        assertEquals(0, index.configId);
        assertEquals(-1, AppConfig.getConfigId(about()));
    }
}

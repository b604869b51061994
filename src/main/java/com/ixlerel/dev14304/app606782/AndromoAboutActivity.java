/*
 * Builds an about screen. onCreate tints the status bar, installs the layout's toolbar as the
 * action bar with an up arrow and a title built from the app name, then fills each optional text
 * view with formatted strings, HTML links and visibility settings. Every view lookup is
 * null-checked, so a layout that lacks a given view still loads. The logo and banner share one
 * click listener that opens a web page, and selecting the home item finishes the activity.
 */
package com.ixlerel.dev14304.app606782;

import android.content.ActivityNotFoundException;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

public class AndromoAboutActivity extends AppCompatActivity {

    protected Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour call exists only from API 21, and the system bar background flag
        // must be set for that colour to be drawn at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Lollipop and up
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(DisplayUtils.getThemeColor(this, R.attr.colorPrimaryDark));
        }
        // Must run before any findViewById call, since every lookup below searches the content
        // view set here.
        setContentView(R.layout.about_layout);

        // Attaching the layout to the toolbar object
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Without a toolbar no support action bar is installed, so getSupportActionBar below can
        // return null and the title setup is skipped.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        } else {
            Log.e("AndromoAboutActivity", "Could not find toolbar in layout.");
        }

        // Configure the action bar and set its title
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);

            // The app name string is substituted into the about title format string.
            String aboutMenu = getString(R.string.about_dialog_title, getString(R.string.app_name));
            actionBar.setTitle(aboutMenu);
        }

        /*------------------- Minimal Configurations ----------------------- */
        // App version
        TextView appVersion = (TextView) findViewById(R.id.app_version);
        if (appVersion != null) {
            // Html.fromHtml lets the version format string carry markup; the version name itself
            // comes from ActivityLauncher.
            appVersion.setText(Html.fromHtml(
                getString(R.string.about_dialog_app_version, ActivityLauncher.getVersionName(this))));
        }

        // App developer
        TextView appDev = (TextView) findViewById(R.id.app_developer);
        if (appDev != null) {
            // LinkMovementMethod makes the anchor produced by Html.fromHtml respond to taps;
            // without it the link text is shown but cannot be clicked.
            appDev.setMovementMethod(LinkMovementMethod.getInstance());
            String link = getString(R.string.about_dialog_developed_by,
                "<b><a href=\"https://www.andromo.com\">Example Developer</a></b>");
            appDev.setText(Html.fromHtml(link));
            appDev.setVisibility(View.VISIBLE);
        }

        /*------------------- Custom Configurations ----------------------- */
        // Build version
        TextView buildVersion = (TextView) findViewById(R.id.build_version);
        if (buildVersion != null) {
            buildVersion.setText(getString(R.string.about_dialog_build_version, "5.1.2/2.0"));
        }

        // Copyright
        TextView copyright = (TextView) findViewById(R.id.copyright);
        if (copyright != null) {
            copyright.setText(getString(R.string.about_dialog_copyright, "2019"));
        }

        // Analytics notice
        View analyticsNotice = findViewById(R.id.analytics_notice);
        if (analyticsNotice != null) {
            // Visible only while AnalyticsHelper reports analytics as enabled; GONE otherwise, so
            // it also reserves no space.
            analyticsNotice.setVisibility(AnalyticsHelper.isEnabled() ? View.VISIBLE : View.GONE);
        }
        /*--------------------------------------------------------- */

        // 'Made with' panel
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing handler for the URL surfaces as ActivityNotFoundException, which is
                // caught and reported with a short toast instead of escaping the click handler.
                try {
                    BuildFlags.openUrl(view.getContext(),
                        "http://www.andromo.com/?utm_source=about&utm_medium=app&utm_campaign=andromo_app");
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(view.getContext(), R.string.error_loading_url,
                        Toast.LENGTH_SHORT).show();
                }
            }
        };
        View separator = findViewById(R.id.about_separator);
        if (separator != null) {
            separator.setVisibility(View.VISIBLE);
        }
        TextView aboutAndromo = (TextView) findViewById(R.id.about_andromo);
        if (aboutAndromo != null) {
            aboutAndromo.setMovementMethod(LinkMovementMethod.getInstance());
            String link = getString(R.string.about_dialog_andromo_blurb,
                "<b><a href=\"https://www.andromo.com\">Andromo</a></b>");
            aboutAndromo.setText(Html.fromHtml(link));
        }
        View andromoLogo = findViewById(R.id.andromo_logo);
        if (andromoLogo != null) {
            // Logo and banner share the one listener, so both open the same page.
            andromoLogo.setOnClickListener(onClickListener);
        }
        View andromoBanner = findViewById(R.id.andromo_banner);
        if (andromoBanner != null) {
            andromoBanner.setOnClickListener(onClickListener);
        }

        TextView customText = (TextView) findViewById(R.id.custom_text);
        if (customText != null) {
            // The custom text view is always hidden here.
            customText.setVisibility(View.GONE);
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home, and finishing returns to
        // the previous screen; the item is still passed on to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

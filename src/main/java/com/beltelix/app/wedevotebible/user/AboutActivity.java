/*
 * Fills the about screen: it sets the title bar text, then writes the app name, the installed
 * version name and the about text into one TextView, with a blank line before the about text.
 */
package com.beltelix.app.wedevotebible.user;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.base.RootActivity;
import com.beltelix.app.wedevotebible.tools.widget.layout.CommTopTitleLayout;

/** About the app: its name and the installed version. */
public class AboutActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_layout);
        ((CommTopTitleLayout) findViewById(R.id.about_title_Layout)).setTitle(getString(R.string.setting_about));
        String version;
        try {
            // The version comes from this app's own package info; if the lookup fails, the version
            // shown is blank.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        ((TextView) findViewById(R.id.about_content_TextView)).setText(getString(R.string.app_name) + "\n"
                + getString(R.string.about_version, version) + "\n\n" + getString(R.string.about_text));
    }
}

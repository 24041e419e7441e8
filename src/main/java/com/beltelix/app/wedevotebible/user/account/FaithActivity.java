/*
 * Shows a fixed page: it inflates the faith layout, puts the setting_faith string in the shared
 * title bar and fills the content view with the faith_statement string. It reads no extras and
 * keeps no state, so a bare Intent starts it.
 */
package com.beltelix.app.wedevotebible.user.account;

import android.os.Bundle;
import android.widget.TextView;

import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.base.RootActivity;
import com.beltelix.app.wedevotebible.tools.widget.layout.CommTopTitleLayout;

/** The statement of faith. */
public class FaithActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faith_layout);
        ((CommTopTitleLayout) findViewById(R.id.faith_title_Layout)).setTitle(getString(R.string.setting_faith));
        ((TextView) findViewById(R.id.faith_content_TextView)).setText(R.string.faith_statement);
    }
}

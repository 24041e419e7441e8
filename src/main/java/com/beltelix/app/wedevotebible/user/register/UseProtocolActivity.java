/*
 * Shows the registration protocol. onCreate inflates the layout, finds the content view, fetches
 * the protocol text from the platform account business layer and displays it.
 */
package com.beltelix.app.wedevotebible.user.register;

import common.BusinessLayerInstance;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.beltelix.app.lib.businesslayer.AccountBl;
import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.base.RootActivity;

public final class UseProtocolActivity extends RootActivity {
    public TextView contentTextView;

    public void findViewByIdFromXML() {
        this.contentTextView = findViewById(R.id.protocol_content_TextView);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_protocol_layout);
        findViewByIdFromXML();
        AccountBl accountBl = BusinessLayerInstance.getPlatAccount();
        String registerProtocol = accountBl.getRegisterProtocol();
        // Html.fromHtml turns the protocol's HTML markup into styled text, so tags appear as
        // formatting instead of raw characters.
        this.contentTextView.setText(Html.fromHtml(registerProtocol));
    }
}

/*
 * Reads the wx_app_id string resource through the application context, so callers need no Context.
 */
package common;

import com.beltelix.app.wedevotebible.base.APP;
import com.pelnetec.R;

public final class AppConfig {
    private AppConfig() {
    }

    /** The app's WeChat AppID, as registered for the package com.pelnetec. */
    public static String getWxAppId() {
        return APP.getAppContext().getString(R.string.wx_app_id);
    }
}

/*
 * Lets library code reach the application context without a Context argument by delegating to APP;
 * the class has no instances.
 */
package com.ralterix.lib.tools;

import android.content.Context;

import com.beltelix.app.wedevotebible.base.APP;

/** The tools library's handle on the application context. */
public final class ToolsLibAPP {
    private ToolsLibAPP() {
    }

    public static Context getAppContext() {
        return APP.getAppContext();
    }
}

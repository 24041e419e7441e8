/*
 * On start it passes the application to common.ThemeUtil.watch; other code reads the context
 * through the companion, which initContext fills.
 */
package com.beltelix.app.wedevotebible.base

import android.content.Context

/** The Application: Hilt_APP injects it once, which hands every part the application context. */
class APP : Hilt_APP() {

    override fun onCreate() {
        super.onCreate()
        common.ThemeUtil.watch(this)
    }

    companion object {
        @JvmField
        var appContext: Context? = null

        /**
         * Throws NullPointerException if read before initContext has run.
         */
        @JvmStatic
        val context: Context
            get() = appContext!!

        @JvmStatic
        fun getAppContext(): Context = context

        @JvmStatic
        fun initContext(context: Context) {
            // Keeps the application context rather than a screen's, so holding it in the companion
            // does not keep an activity alive.
            appContext = context.applicationContext ?: context
        }
    }
}

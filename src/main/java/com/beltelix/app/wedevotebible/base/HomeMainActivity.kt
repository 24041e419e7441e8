/*
 * Shows one TextView holding the app_name string, with home_title as its view id.
 */
package com.beltelix.app.wedevotebible.base

import android.os.Bundle
import android.widget.TextView
import com.pelnetec.R

/** The launcher: the app's home screen. */
class HomeMainActivity : RootActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { id = R.id.home_title; setText(R.string.app_name) })
    }
}

/*
 * Gives screens a FragmentActivity base with empty initViews and bindViews hooks.
 * shouldSkipDestroy is final and returns shouldSkipCreate, so one override of shouldSkipCreate
 * decides both checks.
 */
package com.beltelix.app.wedevotebible.base

import androidx.fragment.app.FragmentActivity

/** The base of the app's screens. Screens call initViews/bindViews themselves. */
open class RootActivity : FragmentActivity() {

    protected open fun initViews() {}

    protected open fun bindViews() {}

    /** True when onCreate should stop early. */
    open fun shouldSkipCreate(): Boolean = false

    /** The onDestroy twin of shouldSkipCreate(): true when onDestroy should skip the screen's own clean-up. */
    fun shouldSkipDestroy(): Boolean = shouldSkipCreate()
}

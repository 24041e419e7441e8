package com.beltelix.app.wedevotebible.base

import androidx.fragment.app.FragmentActivity

/** The base of the app's screens. Screens call initViews/bindViews themselves. */
open class RootActivity : FragmentActivity() {

    protected open fun initViews() {}

    protected open fun bindViews() {}

    /** True when onCreate should stop early; the obfuscated twin is j1(). */
    open fun shouldSkipCreate(): Boolean = false

    fun shouldAbortCreate(): Boolean = shouldSkipCreate()

    fun j1(): Boolean = shouldSkipCreate()

    /** The onDestroy twin of j1(): true when onDestroy should skip the screen's own clean-up. */
    fun m1(): Boolean = shouldSkipCreate()
}

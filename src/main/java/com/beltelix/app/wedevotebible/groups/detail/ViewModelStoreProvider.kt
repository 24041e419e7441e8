/*
 * Wraps an activity as a zero-argument function returning its ViewModelStore, so the store is
 * looked up only when the function is called.
 */
package com.beltelix.app.wedevotebible.groups.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(private val activity: ComponentActivity) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }


}

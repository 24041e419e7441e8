/*
 * Supplies CreationExtras for view-model creation as a zero-argument function, preferring the
 * given producer and falling back to the activity's defaults when there is no producer or it
 * returns null.
 */
package com.beltelix.app.wedevotebible.groups.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DefaultCreationExtrasProvider(private val extrasProducer : Function0<CreationExtras?>?, private val activity: ComponentActivity) : Lambda<CreationExtras>(0),
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }

}

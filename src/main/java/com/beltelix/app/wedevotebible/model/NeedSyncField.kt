/*
 * Singleton property reference for the Boolean property isNeedSync of BibleTrackerDetail, whose
 * getter is named isNeedSync().
 */
package com.beltelix.app.wedevotebible.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object `BibleTrackerDetail$Companion$io_realm_kotlin_fields$9` : MutablePropertyReference1Impl(BibleTrackerDetail::class.java, "isNeedSync", "isNeedSync()Z", 0){
    override fun get(receiver: Any?): Any? {
        return (receiver as BibleTrackerDetail).isNeedSync;
    }

    /**
     * Only a Boolean passes the cast; there is no numeric conversion here, so passing 1 throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as BibleTrackerDetail).isNeedSync = (value as Boolean)
    }

}

/*
 * Singleton property reference for the Long property BibleTrackerDetail.syncKey, with untyped get
 * and set.
 */
package com.beltelix.app.wedevotebible.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object `BibleTrackerDetail$Companion$io_realm_kotlin_fields$8` : MutablePropertyReference1Impl(BibleTrackerDetail::class.java, "syncKey", "getSyncKey()J", 0){
    override fun get(receiver: Any?): Any? {
        return (receiver as BibleTrackerDetail).syncKey;
    }

    /**
     * Numbers of any type convert with toLong, so a Float 3.7 stores 3.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as BibleTrackerDetail).syncKey = (value as Number).toLong()
    }

}

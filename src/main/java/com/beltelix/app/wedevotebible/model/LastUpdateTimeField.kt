/*
 * Singleton property reference for the Long property BibleTrackerDetail.lastUpdateTime, read and
 * written on an untyped receiver.
 */
package com.beltelix.app.wedevotebible.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object `BibleTrackerDetail$Companion$io_realm_kotlin_fields$7` : MutablePropertyReference1Impl(BibleTrackerDetail::class.java, "lastUpdateTime", "getLastUpdateTime()J", 0){
    override fun get(receiver: Any?): Any? {
        return (receiver as BibleTrackerDetail).lastUpdateTime;
    }

    /**
     * Any Number converts through toLong, so an Int 1000 stores 1000L.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as BibleTrackerDetail).lastUpdateTime = (value as Number).toLong()
    }

}

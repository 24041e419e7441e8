/*
 * Singleton property reference for the Long property BibleTrackerDetail.trackerDataId, read and
 * written on an untyped receiver.
 */
package com.beltelix.app.wedevotebible.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object `BibleTrackerDetail$Companion$io_realm_kotlin_fields$2` : MutablePropertyReference1Impl(BibleTrackerDetail::class.java, "trackerDataId", "getTrackerDataId()J",0){
    override fun get(receiver: Any?): Any? {
        return (receiver as BibleTrackerDetail).trackerDataId;
    }

    /**
     * Any Number is widened or truncated by toLong, and a null value throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as BibleTrackerDetail).trackerDataId = (value as Number).toLong()
    }
}

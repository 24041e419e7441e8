/*
 * Singleton property reference for the String property BibleTrackerDetail.trackerId, read and
 * written on an untyped receiver.
 */
package com.beltelix.app.wedevotebible.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object `BibleTrackerDetail$Companion$io_realm_kotlin_fields$3` : MutablePropertyReference1Impl(BibleTrackerDetail::class.java, "trackerId", "getTrackerId()Ljava/lang/String;",0){
    override fun get(receiver: Any?): Any? {
        return (receiver as BibleTrackerDetail).trackerId;
    }

    /**
     * There is no conversion: the value must already be a non-null String, or the cast throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as BibleTrackerDetail).trackerId = (value as String)
    }

}

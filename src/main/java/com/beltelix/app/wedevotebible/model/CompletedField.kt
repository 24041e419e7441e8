/*
 * Singleton property reference for the Int property BibleTrackerDetail.completed, used through
 * untyped get and set.
 */
package com.beltelix.app.wedevotebible.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object `BibleTrackerDetail$Companion$io_realm_kotlin_fields$6` : MutablePropertyReference1Impl(BibleTrackerDetail::class.java, "completed", "getCompleted()I", 0){
    override fun get(receiver: Any?): Any? {
        return (receiver as BibleTrackerDetail).completed;
    }

    /**
     * Accepts any Number; a Double such as 1.9 is truncated to 1 by toInt.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as BibleTrackerDetail).completed = (value as Number).toInt()
    }

}

/*
 * Singleton property reference for the Long property BibleTrackerDetail.dataId, with untyped get
 * and set.
 */
package com.beltelix.app.wedevotebible.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object `BibleTrackerDetail$Companion$io_realm_kotlin_fields$1` : MutablePropertyReference1Impl(BibleTrackerDetail::class.java, "dataId", "getDataId()J",0){
    override fun get(receiver: Any?): Any? {
        return (receiver as BibleTrackerDetail).dataId;
    }

    /**
     * Int input widens without loss, so 42 becomes 42L; a non-Number value throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as BibleTrackerDetail).dataId = (value as Number).toLong()
    }
}

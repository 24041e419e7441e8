/*
 * Singleton property reference to BibleTrackerDetail.dataId, a separate object whose get and set
 * match the fields$1 reference for the same property.
 */
package com.beltelix.app.wedevotebible.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object `BibleTrackerDetail$Companion$io_realm_kotlin_primaryKey$1` : MutablePropertyReference1Impl(BibleTrackerDetail::class.java, "dataId", "getDataId()J", 0){
    override fun get(receiver: Any?): Any? {
        return (receiver as BibleTrackerDetail).dataId;
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as BibleTrackerDetail).dataId = (value as Number).toLong()
    }

}

package com.beltelix.app.wedevotebible.model

import a.gt7

/**
 * Accessor for trackerDataId. The setter converts any Number with toLong; a value that is not a
 * Number throws ClassCastException.
 */
internal object `BibleTrackerDetail$Companion$io_realm_kotlin_fields$2` : gt7(BibleTrackerDetail::class.java, "trackerDataId", "getTrackerDataId()J",0){
    override fun get(receiver: Any?): Any? {
        return (receiver as BibleTrackerDetail).trackerDataId;
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as BibleTrackerDetail).trackerDataId = (value as Number).toLong()
    }
}

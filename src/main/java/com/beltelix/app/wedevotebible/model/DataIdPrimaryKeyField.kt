package com.beltelix.app.wedevotebible.model

import a.gt7

/**
 * This repeats the dataId field accessor. A change to dataId's type must be made here as well.
 */
internal object `BibleTrackerDetail$Companion$io_realm_kotlin_primaryKey$1` : gt7(BibleTrackerDetail::class.java, "dataId", "getDataId()J", 0){
    override fun get(receiver: Any?): Any? {
        return (receiver as BibleTrackerDetail).dataId;
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as BibleTrackerDetail).dataId = (value as Number).toLong()
    }

}

/*
 * Singleton property reference that reads and writes BibleTrackerDetail.bookUsfm on an untyped
 * receiver.
 */
package com.beltelix.app.wedevotebible.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object `BibleTrackerDetail$Companion$io_realm_kotlin_fields$4` : MutablePropertyReference1Impl(BibleTrackerDetail::class.java, "bookUsfm", "getBookUsfm()Ljava/lang/String;",0){
    override fun get(receiver: Any?): Any? {
        return (receiver as BibleTrackerDetail).bookUsfm;
    }

    /**
     * A receiver of another type, or a null or non-String value, makes the cast throw.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as BibleTrackerDetail).bookUsfm = (value as String)
    }

}

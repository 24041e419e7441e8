/*
 * Singleton property reference for BibleTrackerDetail.chapterNumber, read and written on an
 * untyped receiver.
 */
package com.beltelix.app.wedevotebible.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object `BibleTrackerDetail$Companion$io_realm_kotlin_fields$5` : MutablePropertyReference1Impl(BibleTrackerDetail::class.java, "chapterNumber", "getChapterNumber()I", 0){
    override fun get(receiver: Any?): Any? {
        return (receiver as BibleTrackerDetail).chapterNumber;
    }

    /**
     * Any Number is narrowed with toInt, so 4294967297L keeps only its low 32 bits and stores 1.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as BibleTrackerDetail).chapterNumber = (value as Number).toInt()
    }

}

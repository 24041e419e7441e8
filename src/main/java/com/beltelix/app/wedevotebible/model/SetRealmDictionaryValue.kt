package com.beltelix.app.wedevotebible.model

import a.eo9
import a.lgc
import a.ln9
import a.q90
import a.vl9

import io.realm.kotlin.internal.interop.f

import kotlin.jvm.functions.Function1

class `BibleTrackerDetail$special$$inlined$setValue$io_realm_kotlin_library$12`(
    private val obj: eo9,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: lgc,
    private val cache: MutableMap<q90, q90>
) : Function1<vl9, Unit> {
    /**
     * Same steps as the collection setter that clears the collection under key and refills it from
     * value.
     */
    override fun invoke(p1: vl9) {
        val dictPtr = f.a_5.T0(obj.d(), key)
        f.a_5.x(dictPtr)
        val realmDictionary = ln9.a(obj.p(), obj.r(), dictPtr, false, false)
        // A value that is not a vl9 throws ClassCastException here, after x has already run on the
        // pointer.
        val elements = (value as vl9).d()
        realmDictionary.v(elements, updatePolicy, cache)
    }
}

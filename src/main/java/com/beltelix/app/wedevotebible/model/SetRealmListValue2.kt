package com.beltelix.app.wedevotebible.model

import a.eo9
import a.fn9
import a.lgc
import a.q90
import a.vl9

import io.realm.kotlin.internal.interop.f

import kotlin.jvm.functions.Function1

class `BibleTrackerDetail$special$$inlined$setValue$io_realm_kotlin_library$15`(
    private val obj: eo9,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: lgc,
    private val cache: MutableMap<q90, q90>
) : Function1<vl9, Any?> {
    override fun invoke(p1: vl9): Any? {
        val sublistPtr = f.a_5.Z0(obj.d(), key)
        f.a_5.e0(sublistPtr)
        val realmList = fn9.d(obj.p(), obj.r(), sublistPtr, false, false)

        // A value that is not a vl9 makes this cast throw, but only after e0 has already run on
        // the sublist.
        return realmList.i(0, (value as vl9).m(), updatePolicy, cache)
    }
}

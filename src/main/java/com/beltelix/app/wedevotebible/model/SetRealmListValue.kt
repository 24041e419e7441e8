package com.beltelix.app.wedevotebible.model

import a.eo9
import a.fn9
import a.lgc
import a.q90
import a.vl9

import io.realm.kotlin.internal.interop.f

import kotlin.jvm.functions.Function1

class `BibleTrackerDetail$special$$inlined$setValue$io_realm_kotlin_library$11`(
    private val obj: eo9,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: lgc,
    private val cache: MutableMap<q90, q90>
) : Function1<vl9, Any?> {
    override fun invoke(p1: vl9): Any? {
        val sublistPtr = f.a_5.Z0(obj.d(), key)
        // e0 runs on the sublist pointer before the list is wrapped and written to.
        f.a_5.e0(sublistPtr)
        // Inserts value's m() at index 0 with the given policy and cache, and returns what i
        // returns.
        return fn9.d(obj.p(), obj.r(), sublistPtr, false, false)
            .i(0, (value as vl9).m(), updatePolicy, cache)
    }
}

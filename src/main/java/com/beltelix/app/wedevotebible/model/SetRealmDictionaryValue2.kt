package com.beltelix.app.wedevotebible.model

import a.eo9
import a.lgc
import a.ln9
import a.q90
import a.vl9

import io.realm.kotlin.internal.interop.f

import kotlin.jvm.functions.Function1

/**
 * Clears the collection stored under [key] and fills it with the elements of the given value.
 */
class `BibleTrackerDetail$special$$inlined$setValue$io_realm_kotlin_library$16`(
    private val obj: eo9,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: lgc,
    private val cache: MutableMap<q90, q90>
) : Function1<vl9, Unit> {
    override fun invoke(p1: vl9) {
        val dictPtr = f.a_5.T0(obj.d(), key)
        // x runs before the cast below, so a failing cast leaves the collection already cleared.
        f.a_5.x(dictPtr)
        val realmDictionary = ln9.a(obj.p(), obj.r(), dictPtr, false, false)

        realmDictionary.v((value as vl9).d(), updatePolicy, cache)
    }
}

package com.beltelix.app.wedevotebible.model

import a.eo9
import a.fn9
import a.lgc
import a.vl9
import io.realm.kotlin.internal.interop.f
import kotlin.jvm.functions.Function1

/**
 * The result of i is returned to the caller. realmValue itself is not read.
 */
class BibleTrackerSpecialSetValue11(private val obj: eo9, private val key: Long, private val value: Any?, private val updatePolicy: lgc, private val cache: Map<Any?, Any?>) : Function1<vl9, Any?> {
    override fun invoke(realmValue: vl9): Any? {
        val interop = f.a_5
        val nativePointer = interop.Z0(obj.d(), key)
        interop.e0(nativePointer)
        // value is cast to vl9 here, so null or any other type throws before i runs.
        return fn9.d(obj.p(), obj.r(), nativePointer, false, false).i(0, (value as vl9).m(), updatePolicy, cache)
    }
}

package com.beltelix.app.wedevotebible.model

import a.eo9
import a.lgc
import a.ln9
import a.vl9
import io.realm.kotlin.internal.interop.f
import kotlin.jvm.functions.Function1

/**
 * value, not realmValue, supplies the data. The result of v is discarded.
 */
class BibleTrackerSpecialSetValue12(private val obj: eo9, private val key: Long, private val value: Any?, private val updatePolicy: lgc, private val cache: Map<Any?, Any?>) : Function1<vl9, Unit> {
    override fun invoke(realmValue: vl9) {
        val interop = f.a_5
        val nativePointer = interop.T0(obj.d(), key)
        interop.x(nativePointer)
        // value is cast to vl9 here, so null or any other type throws before v runs.
        ln9.a(obj.p(), obj.r(), nativePointer, false, false).v((value as vl9).d(), updatePolicy, cache)
    }
}

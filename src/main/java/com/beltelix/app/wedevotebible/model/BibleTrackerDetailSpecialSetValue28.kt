package com.beltelix.app.wedevotebible.model

import a.eo9
import a.lgc
import a.ln9
import a.vl9
import io.realm.kotlin.internal.interop.f

class `BibleTrackerDetail$special$$inlined$setValue$io_realm_kotlin_library$28`(
    private val obj: eo9,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: lgc,
    private val cache: MutableMap<Any, Any?>
) : (vl9) -> Unit {
    /**
     * The realmValue argument is ignored. The captured value is cast to vl9, which throws
     * ClassCastException for any other type.
     */
    override fun invoke(realmValue: vl9) {
        // Resolve the dictionary backing the property and store the value in it
        val interop = f.a_5
        val pointer = interop.T0(obj.d(), key)
        interop.x(pointer)
        // The result of v is discarded, so nothing is returned.
        ln9.a(obj.p(), obj.r(), pointer, false, false).v((value as vl9).d(), updatePolicy, cache)
    }
}

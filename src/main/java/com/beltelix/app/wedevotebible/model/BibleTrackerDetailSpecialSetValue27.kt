package com.beltelix.app.wedevotebible.model

import a.eo9
import a.fn9
import a.lgc
import a.vl9
import io.realm.kotlin.internal.interop.f

class `BibleTrackerDetail$special$$inlined$setValue$io_realm_kotlin_library$27`(
    private val obj: eo9,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: lgc,
    private val cache: MutableMap<Any, Any?>
) : (vl9) -> Any? {
    /**
     * The realmValue argument is ignored. The captured value is cast to vl9, which throws
     * ClassCastException for any other type.
     */
    override fun invoke(realmValue: vl9): Any? {
        // Resolve the list backing the property and store the value in it
        val interop = f.a_5
        val pointer = interop.Z0(obj.d(), key)
        interop.e0(pointer)
        // Index 0 is always passed, and the result of i is returned to the caller.
        return fn9.d(obj.p(), obj.r(), pointer, false, false).i(0, (value as vl9).m(), updatePolicy, cache)
    }
}

package com.beltelix.app.wedevotebible.model

import a.cu5
import a.eo9
import a.et9
import a.go9
import a.lgc
import a.mg7
import a.mp9
import a.q90
import a.ro9
import a.tn9
import a.vl9

import kotlin.jvm.functions.Function1

class `BibleTrackerDetail$special$$inlined$setValue$io_realm_kotlin_library$10`(
    private val obj: eo9,
    private val key: Long,
    private val updatePolicy: lgc,
    private val cache: MutableMap<q90, q90>
) : Function1<vl9, Unit> {
    override fun invoke(p1: vl9) {
        var q: q90? = p1.g(et9.b(q90::class.java))
        obj.f()
        val mediator: mg7 = obj.p()
        val owner: ro9 = obj.r()
        if (q != null) {
            val reference = go9.c(q)
            if (reference != null) {
                // A managed object whose owner differs from this object's owner is rejected
                // instead of being linked.
                if (reference.r() != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // Unmanaged objects are copied into the realm before being linked
                q = mp9.a(mediator, owner.A(), q, updatePolicy, cache)
            }
        }
        // A null input skips the import and is passed on to the write as null.
        val linkedObject: eo9? = if (q != null) go9.c(q) else null
        val allocator = cu5()
        try {
            tn9.a_5.D(obj, key, allocator.c(linkedObject))
        } finally {
            // This runs only after D has used the value built by allocator.c.
            allocator.b()
        }
    }
}

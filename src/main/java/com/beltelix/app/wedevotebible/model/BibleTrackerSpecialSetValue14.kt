package com.beltelix.app.wedevotebible.model

import a.cu5
import a.eo9
import a.et9
import a.go9
import a.lgc
import a.mp9
import a.q90
import a.tn9
import a.vl9
import kotlin.jvm.functions.Function1

/**
 * Resolves realmValue to q90 and imports it if it has no ref. It then passes that ref, or null, to
 * tn9.a_5.D for key.
 */
class BibleTrackerSpecialSetValue14(private val obj: eo9, private val key: Long, private val updatePolicy: lgc, private val cache: Map<Any?, Any?>) : Function1<vl9, Unit> {
    override fun invoke(realmValue: vl9) {
        var value: q90? = realmValue.g<q90>(et9.b(q90::class.java))
        obj.f()
        val mediator = obj.p()
        val owner = obj.r()
        if (value != null) {
            val valueRef = go9.c(value)
            if (valueRef != null) {
                // A ref whose owner differs from obj.r() throws here, so D is never reached.
                if (valueRef.r() != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // Unmanaged objects are copied into the realm before being linked
                value = mp9.a(mediator, owner.A(), value, updatePolicy, cache)
            }
        }
        val memory = cu5()
        try {
            // A null value skips go9.c, and null goes to memory.c.
            tn9.a_5.D(obj, key, memory.c(if (value != null) go9.c(value) else null))
        } finally {
            memory.b()
        }
    }
}

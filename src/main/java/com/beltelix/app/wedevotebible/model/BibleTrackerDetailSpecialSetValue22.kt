package com.beltelix.app.wedevotebible.model

import a.cu5
import a.eo9
import a.go9
import a.lgc
import a.mp9
import a.q90
import a.tn9
import a.vl9

class `BibleTrackerDetail$special$$inlined$setValue$io_realm_kotlin_library$22`(
    private val obj: eo9,
    private val key: Long,
    private val updatePolicy: lgc,
    private val cache: MutableMap<Any, Any?>
) : (vl9) -> Unit {
    /**
     * Accepts a value, possibly null, for the object property named by key.
     */
    override fun invoke(realmValue: vl9) {
        var value: q90? = realmValue.g(q90::class)
        obj.f()
        val mediator = obj.p()
        val realmReference = obj.r()
        if (value != null) {
            val existing = go9.c(value)
            if (existing != null) {
                // A managed object from another realm reference is rejected, never copied. Only
                // unmanaged values get imported.
                if (existing.r() != realmReference) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // Unmanaged object: import it into this realm first
                value = mp9.a(mediator, realmReference.A(), value, updatePolicy, cache)
            }
        }
        // The value is looked up again after any import. A null value still reaches D as a null
        // target, so the write is not skipped.
        val target = if (value != null) go9.c(value) else null
        val scope = cu5()
        try {
            tn9.a_5.D(obj, key, scope.c(target))
        } finally {
            scope.b()
        }
    }
}

package com.beltelix.app.wedevotebible.model

import a.cu5
import a.eo9
import a.go9
import a.lgc
import a.mg7
import a.mp9
import a.q90
import a.ro9
import a.tn9
import a.vl9

import kotlin.jvm.functions.Function1

class `BibleTrackerDetail$special$$inlined$setValue$io_realm_kotlin_library$14`(
    private val obj: eo9,
    private val key: Long,
    private val updatePolicy: lgc,
    private val cache: MutableMap<q90, q90>
) : Function1<vl9, Unit> {
    /**
     * This will set a link to an unmanaged object and import it into the realm at
     * the same time. But if the provided object is managed, it will link to the
     * existing managed object.
     *
     * A managed object that does not belong to this object's realm version is rejected.
     */
    @Suppress("NestedBlockDepth")
    override fun invoke(p1: vl9) {
        var nativeObject: q90? = (p1).g(q90::class)
        obj.f()
        val mediator: mg7 = obj.p()
        val owner: ro9 = obj.r()
        if (nativeObject != null) {
            val reference = go9.c(nativeObject)
            if (reference != null) {
                if (reference.r() != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // The imported copy replaces nativeObject, so the link below points at the managed
                // copy and not at the caller's unmanaged instance.
                nativeObject = mp9.a(
                    mediator,
                    owner.A(),
                    nativeObject,
                    updatePolicy,
                    cache
                )
            }
        }
        // go9.c gives the managed reference. A null input stays null through to the write.
        val linkedObject: eo9? = if (nativeObject != null) go9.c(nativeObject) else null
        val allocator = cu5()
        try {
            tn9.a_5.D(
                obj,
                key,
                allocator.c(linkedObject)
            )
        } finally {
            // Released only after D, because the value from allocator.c has to stay valid during the
            // write.
            allocator.b()
        }
    }
}

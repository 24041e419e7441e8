package com.beltelix.app.wedevotebible.model

import a.ObjectImporter
import a.ObjectScope
import a.RealmObjectHelper
import a.RealmStore
import a.RealmValue
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.types.RealmObject

import kotlin.jvm.functions.Function1

class `BibleTrackerDetail$special$$inlined$setValue$io_realm_kotlin_library$14`(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<RealmObject, RealmObject>
) : Function1<RealmValue, Unit> {
    /**
     * This will set a link to an unmanaged object and import it into the realm at
     * the same time. But if the provided object is managed, it will link to the
     * existing managed object.
     *
     * A managed object that does not belong to this object's realm version is rejected.
     */
    @Suppress("NestedBlockDepth")
    override fun invoke(realmValue: RealmValue) {
        var value: RealmObject? = realmValue.asRealmObject(RealmObject::class)
        obj.checkValid()
        val mediator = obj.mediator()
        val owner = obj.owner()
        if (value != null) {
            val reference = RealmObjectHelper.referenceOf(value)
            if (reference != null) {
                if (reference.owner() != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // The imported copy replaces value, so the link below points at the managed
                // copy and not at the caller's unmanaged instance.
                value = ObjectImporter.copyToRealm(
                    mediator,
                    owner.asLiveReference(),
                    value,
                    updatePolicy,
                    cache
                )
            }
        }
        // RealmObjectHelper.referenceOf gives the managed reference. A null input stays null through
        // to the write.
        val linkedObject: RealmObjectReference? = if (value != null) RealmObjectHelper.referenceOf(value) else null
        val scope = ObjectScope()
        try {
            RealmStore.setValue(
                obj,
                key,
                scope.objectTransport(linkedObject)
            )
        } finally {
            // Released only after setValue, because the value from scope.objectTransport has to
            // stay valid during the write.
            scope.free()
        }
    }
}

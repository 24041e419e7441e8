/*
 * Links an object field, chosen by key, on obj to the RealmObject carried by a RealmValue. A
 * managed value is accepted only if it has obj's owner. An unmanaged one is copied in through
 * ObjectImporter with updatePolicy and cache, so repeated objects reuse that cache. The resulting
 * reference is passed to RealmStore.setValue through an ObjectScope transport.
 */
package com.beltelix.app.wedevotebible.model

import a.ObjectImporter
import a.ObjectScope
import a.RealmObjectHelper
import a.RealmStore
import a.RealmValue
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.types.RealmObject

class `BibleTracker$special$$inlined$setValue$io_realm_kotlin_library$2`(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, RealmObject>,
) : (RealmValue) -> Unit {
    override operator fun invoke(realmValue: RealmValue) {
        var value: RealmObject? = realmValue.asRealmObject(RealmObject::class)
        // The object is checked before its mediator and owner are used for the copy.
        obj.checkValid()
        val mediator = obj.mediator
        val owner = obj.owner
        if (value != null) {
            val reference = RealmObjectHelper.referenceOf(value)
            if (reference != null) {
                // Owner equality is the only test for managed values; a mismatch throws
                // IllegalArgumentException and leaves the field unchanged.
                if (reference.owner != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // Unmanaged objects are copied into the realm before being linked
                value = ObjectImporter.copyToRealm(mediator, owner.asLiveReference(), value, updatePolicy, cache)
            }
        }
        // For null this is null, and the transport then carries no object.
        val objectReference = value?.let { RealmObjectHelper.referenceOf(it) }
        val scope = ObjectScope()
        try {
            RealmStore.setValue(obj, key, scope.objectTransport(objectReference))
        } finally {
            // The scope is freed whether or not the write succeeds.
            scope.free()
        }
    }
}

/*
 * Writes an object-link property of a managed object from a RealmValue. A value managed by another
 * owner is rejected, and an unmanaged one is copied in using the captured update policy and cache.
 * The resulting reference is then written through RealmStore.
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

class `BibleTrackerDetail$special$$inlined$setValue$io_realm_kotlin_library$18`(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any?>
) : (RealmValue) -> Unit {
    override fun invoke(realmValue: RealmValue) {
        var value: RealmObject? = realmValue.asRealmObject(RealmObject::class)
        // Validity is checked before the mediator and owner are read, so an invalid target fails
        // before any import is attempted.
        obj.checkValid()
        val mediator = obj.mediator()
        val realmReference = obj.owner()
        if (value != null) {
            val existing = RealmObjectHelper.referenceOf(value)
            if (existing != null) {
                // A managed value whose owner is not equal to the target's owner is refused rather
                // than copied.
                if (existing.owner() != realmReference) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // Unmanaged object: import it into this realm first
                value = ObjectImporter.copyToRealm(mediator, realmReference.asLiveReference(), value, updatePolicy, cache)
            }
        }
        // The value is looked up again after any import. A null value still reaches setValue as a
        // null target, so the write is not skipped.
        val target = if (value != null) RealmObjectHelper.referenceOf(value) else null
        // The scope owns the native transport of the reference, and the finally block frees it
        // even when setValue throws.
        val scope = ObjectScope()
        try {
            RealmStore.setValue(obj, key, scope.objectTransport(target))
        } finally {
            scope.free()
        }
    }
}

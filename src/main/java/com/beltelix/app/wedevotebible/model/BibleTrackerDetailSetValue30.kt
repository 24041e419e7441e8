/*
 * Stores a link to a realm object in one property of a managed object. The value is unwrapped to a
 * RealmObject. A managed object must share the target's owner, and an unmanaged one is first
 * copied into the realm using the shared cache and update policy. The resulting reference is then
 * written through a temporary scope.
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

/**
 * Links the realm object held by the given value to the property at [key],
 * copying it into the realm first when it is not managed yet.
 */
public class `BibleTrackerDetail$special$$inlined$setValue$io_realm_kotlin_library$30` (private val obj: RealmObjectReference, private val key: Long, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<Any?, Any?>) : Function1<RealmValue, Unit> {
    override operator fun invoke(realmValue: RealmValue): Unit {
        var value: RealmObject? = realmValue.asRealmObject(RealmObject::class)
        // The target is checked before its mediator and owner are read and before anything is
        // copied.
        obj.checkValid()
        val mediator = obj.mediator()
        val owner = obj.owner()
        if (value != null) {
            val reference = RealmObjectHelper.referenceOf(value)
            if (reference != null) {
                // A managed object held by a different owner is rejected instead of linked.
                if (reference.owner() != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                value = ObjectImporter.copyToRealm(mediator, owner.asLiveReference(), value, updatePolicy, cache)
            }
        }
        // A null value stays null and is written as a null reference.
        val newReference = if (value != null) RealmObjectHelper.referenceOf(value) else null
        val scope = ObjectScope()
        RealmStore.setValue(obj, key, scope.objectTransport(newReference))
        // The scope is freed only after setValue has used the transport made from it.
        scope.free()
    }
}

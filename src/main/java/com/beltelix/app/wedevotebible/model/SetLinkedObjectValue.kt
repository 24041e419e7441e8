/*
 * Writes a link-typed value into the property with the given key on obj. The incoming RealmValue
 * is turned into a RealmObject. A managed object from a different owner is rejected, and an
 * unmanaged one is imported using the given update policy and cache. The resulting reference, or
 * null, is then passed to RealmStore.setValue inside an ObjectScope.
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

import kotlin.jvm.functions.Function1

class `BibleTrackerDetail$special$$inlined$setValue$io_realm_kotlin_library$10`(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<RealmObject, RealmObject>
) : Function1<RealmValue, Unit> {
    override fun invoke(realmValue: RealmValue) {
        var value: RealmObject? = realmValue.asRealmObject(RealmObject::class)
        // obj.checkValid runs before mediator and owner are read and before any import is done.
        obj.checkValid()
        val mediator = obj.mediator()
        val owner = obj.owner()
        if (value != null) {
            val reference = RealmObjectHelper.referenceOf(value)
            if (reference != null) {
                // If a managed object's owner differs from obj's owner, this throws and nothing is
                // written.
                if (reference.owner() != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // Unmanaged objects are copied into the realm before being linked
                value = ObjectImporter.copyToRealm(mediator, owner.asLiveReference(), value, updatePolicy, cache)
            }
        }
        // A null input reaches setValue as a null link.
        val linkedObject: RealmObjectReference? = if (value != null) RealmObjectHelper.referenceOf(value) else null
        val scope = ObjectScope()
        try {
            RealmStore.setValue(obj, key, scope.objectTransport(linkedObject))
        } finally {
            // This runs only after setValue has used the value built by scope.objectTransport.
            scope.free()
        }
    }
}

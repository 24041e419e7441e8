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

/**
 * Resolves realmValue to a RealmObject and imports it if it has no ref. It then passes that ref, or
 * null, to RealmStore.setValue for key.
 */
class BibleTrackerSpecialSetValue14(private val obj: RealmObjectReference, private val key: Long, private val updatePolicy: UpdatePolicy, private val cache: Map<Any?, Any?>) : Function1<RealmValue, Unit> {
    override fun invoke(realmValue: RealmValue) {
        var value: RealmObject? = realmValue.asRealmObject(RealmObject::class)
        obj.checkValid()
        val mediator = obj.mediator()
        val owner = obj.owner()
        if (value != null) {
            val valueRef = RealmObjectHelper.referenceOf(value)
            if (valueRef != null) {
                // A ref whose owner differs from obj.owner() throws here, so setValue is never
                // reached.
                if (valueRef.owner() != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // Unmanaged objects are copied into the realm before being linked
                value = ObjectImporter.copyToRealm(mediator, owner.asLiveReference(), value, updatePolicy, cache)
            }
        }
        val scope = ObjectScope()
        try {
            // A null value skips RealmObjectHelper.referenceOf, and null goes to
            // scope.objectTransport.
            RealmStore.setValue(obj, key, scope.objectTransport(if (value != null) RealmObjectHelper.referenceOf(value) else null))
        } finally {
            scope.free()
        }
    }
}

/*
 * Overwrites one dictionary column of a Realm object with a stored value's entries each time it is
 * invoked.
 */
package com.beltelix.app.wedevotebible.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.RealmInterop

class BibleTrackerSetValue8(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any, Any>,
) : (a.RealmValue) -> Unit {
    override fun invoke(realmValue: a.RealmValue) {
        val pointer = RealmInterop.realm_set_dictionary(obj.objectPointer(), key)
        // Clearing before the copy means old entries are dropped, not merged.
        RealmInterop.realm_dictionary_clear(pointer)
        // The cast throws if value is not an a.RealmValue.
        a.MapAdapter.create(obj.mediator(), obj.owner(), pointer, false, false).putAll((value as a.RealmValue).asDictionary(), updatePolicy, cache)
    }
}

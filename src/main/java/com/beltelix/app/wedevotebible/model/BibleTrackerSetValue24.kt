/*
 * Overwrites the dictionary field at key on obj with the captured value's entries. It obtains the
 * native dictionary, clears it, and then calls putAll on a MapAdapter over that same pointer.
 */
package com.beltelix.app.wedevotebible.model

import a.MapAdapter
import a.RealmValue
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.types.RealmObject

import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.RealmInterop

class `BibleTracker$special$$inlined$setValue$io_realm_kotlin_library$24`(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, RealmObject>,
) : (RealmValue) -> Unit {
    override operator fun invoke(realmValue: RealmValue) {
        val ptr: NativePointer<Any> = RealmInterop.realm_set_dictionary(obj.objectPointer, key)
        // Without this clear, earlier entries whose keys are not in value would remain beside the
        // new ones.
        RealmInterop.realm_dictionary_clear(ptr)
        // updatePolicy and cache are passed to putAll; value must be a RealmValue or the cast
        // throws.
        MapAdapter.create(obj.mediator, obj.owner, ptr, false, false).putAll(
            (value as RealmValue).asDictionary(),
            updatePolicy,
            cache
        )
    }
}

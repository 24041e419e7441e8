/*
 * Replaces the list at key on obj with the elements of the captured value and returns the result
 * of insertAll.
 */
package com.beltelix.app.wedevotebible.model

import a.ListAdapter
import a.RealmValue
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.types.RealmObject

import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.RealmInterop

class `BibleTracker$special$$inlined$setValue$io_realm_kotlin_library$27`(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, RealmObject>,
) : (RealmValue) -> Any {
    override operator fun invoke(realmValue: RealmValue): Any {
        val ptr: NativePointer<Any> = RealmInterop.realm_set_list(obj.objectPointer, key)
        // Clearing and then inserting from index 0 leaves only value's elements; for example, 4
        // old items and 3 new ones give 3.
        RealmInterop.realm_list_clear(ptr)
        // value must be a RealmValue or the cast throws; updatePolicy and cache apply to the
        // inserted elements.
        return ListAdapter.create(obj.mediator, obj.owner, ptr, false, false).insertAll(
            0,
            (value as RealmValue).asList(),
            updatePolicy,
            cache
        )
    }
}

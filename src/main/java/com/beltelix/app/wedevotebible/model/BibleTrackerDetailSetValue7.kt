/*
 * Overwrites one list property of a managed object with the elements of the captured value, not
 * the invoke argument.
 */
package com.beltelix.app.wedevotebible.model

import a.ListAdapter
import a.RealmValue
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.RealmInterop

/**
 * Replaces the list stored in the property at [key] with the list held by [value].
 */
public class `BibleTrackerDetail$special$$inlined$setValue$io_realm_kotlin_library$7` (private val obj: RealmObjectReference, private val key: Long, private val value: Any, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<Any?, Any?>) : Function1<RealmValue, Any> {
    override operator fun invoke(realmValue: RealmValue): Any {
        val listPointer = RealmInterop.realm_set_list(obj.objectPointer(), key)
        // Clearing first means insertAll at index 0 leaves just the new elements in their order,
        // and an empty source leaves the list empty.
        RealmInterop.realm_list_clear(listPointer)
        // The update policy and cache go to insertAll for any objects it copies, and its result is
        // returned.
        return ListAdapter.create(
            obj.mediator(),
            obj.owner(),
            listPointer,
            false,
            false,
        )
            .insertAll(0, (value as RealmValue).asList(), updatePolicy, cache)
    }
}

/*
 * Rewrites one list field of a Realm object from value. invoke looks up the list for the column
 * key, empties it, then inserts value's elements. Because the list is emptied first, inserting at
 * index 0 leaves exactly value's elements, in value's order.
 */
package com.beltelix.app.wedevotebible.model

import a.ListAdapter
import a.RealmValue
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.types.RealmObject

import io.realm.kotlin.internal.interop.RealmInterop

import kotlin.jvm.functions.Function1

/**
 * The constructor values fix which object and column key are written, the new value, and the
 * update policy and cache used for linked objects.
 */
class `BibleTrackerDetail$special$$inlined$setValue$io_realm_kotlin_library$11`(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<RealmObject, RealmObject>
) : Function1<RealmValue, Any?> {
    override fun invoke(realmValue: RealmValue): Any? {
        // Every later step works on this native list pointer for the object's column key.
        val listPointer = RealmInterop.realm_set_list(obj.objectPointer(), key)
        // realm_list_clear runs on the list pointer before the list is wrapped and written to.
        RealmInterop.realm_list_clear(listPointer)
        // Inserts value's asList() at index 0 with the given policy and cache, and returns what
        // insertAll returns.
        return ListAdapter.create(obj.mediator(), obj.owner(), listPointer, false, false)
            .insertAll(0, (value as RealmValue).asList(), updatePolicy, cache)
    }
}

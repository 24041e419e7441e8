/*
 * Replaces the contents of a list-valued property of a stored Realm object with the elements of a
 * given value. invoke sets a list at the property key and takes its native pointer, empties that
 * list, wraps it in a list adapter bound to the object's mediator and owner, then inserts the
 * value's elements starting at index 0 under the given update policy and object cache.
 */
package com.beltelix.app.wedevotebible.model

import a.ListAdapter
import a.RealmValue
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.types.RealmObject

import io.realm.kotlin.internal.interop.RealmInterop

import kotlin.jvm.functions.Function1

class `BibleTrackerDetail$special$$inlined$setValue$io_realm_kotlin_library$15`(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<RealmObject, RealmObject>
) : Function1<RealmValue, Any?> {
    override fun invoke(realmValue: RealmValue): Any? {
        val listPointer = RealmInterop.realm_set_list(obj.objectPointer(), key)
        RealmInterop.realm_list_clear(listPointer)
        val realmList = ListAdapter.create(obj.mediator(), obj.owner(), listPointer, false, false)

        // A value that is not a RealmValue makes this cast throw, but only after realm_list_clear
        // has already run on the list.
        return realmList.insertAll(0, (value as RealmValue).asList(), updatePolicy, cache)
    }
}

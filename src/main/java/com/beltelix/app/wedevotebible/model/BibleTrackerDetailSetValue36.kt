/*
 * Overwrites one dictionary property of a managed object with the entries of the captured value,
 * not the invoke argument.
 */
package com.beltelix.app.wedevotebible.model

import a.MapAdapter
import a.RealmValue
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.RealmInterop

/**
 * Replaces the dictionary stored in the property at [key] with the dictionary held by [value].
 */
public class `BibleTrackerDetail$special$$inlined$setValue$io_realm_kotlin_library$36` (private val obj: RealmObjectReference, private val key: Long, private val value: Any, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<Any?, Any?>) : Function1<RealmValue, Unit> {
    override operator fun invoke(realmValue: RealmValue): Unit {
        val mapPointer = RealmInterop.realm_set_dictionary(obj.objectPointer(), key)
        // Clearing first means keys missing from the new dictionary do not survive, and an empty
        // source leaves the dictionary empty.
        RealmInterop.realm_dictionary_clear(mapPointer)
        // putAll then adds the source's entries, and the update policy and cache go along for any
        // objects it copies.
        MapAdapter.create(
            obj.mediator(),
            obj.owner(),
            mapPointer,
            false,
            false,
        ).putAll((value as RealmValue).asDictionary(), updatePolicy, cache)
    }
}

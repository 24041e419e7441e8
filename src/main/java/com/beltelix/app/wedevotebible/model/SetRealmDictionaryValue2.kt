/*
 * Rewrites one dictionary field of a Realm object from value in a single call chain: pointer for
 * the column key, clear, wrap with MapAdapter.create, then putAll from value's dictionary with
 * updatePolicy and cache.
 */
package com.beltelix.app.wedevotebible.model

import a.MapAdapter
import a.RealmValue
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.types.RealmObject

import io.realm.kotlin.internal.interop.RealmInterop

import kotlin.jvm.functions.Function1

/**
 * Clears the collection stored under [key] and fills it with the elements of the given value.
 */
class `BibleTrackerDetail$special$$inlined$setValue$io_realm_kotlin_library$16`(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<RealmObject, RealmObject>
) : Function1<RealmValue, Unit> {
    override fun invoke(realmValue: RealmValue) {
        // Every later step works on this native dictionary pointer for the object's column key.
        val dictPtr = RealmInterop.realm_set_dictionary(obj.objectPointer(), key)
        // realm_dictionary_clear runs before the cast below, so a failing cast leaves the
        // collection already cleared.
        RealmInterop.realm_dictionary_clear(dictPtr)
        // The wrapper is built on the already-cleared pointer, so putAll starts from an empty
        // dictionary.
        val realmDictionary = MapAdapter.create(obj.mediator(), obj.owner(), dictPtr, false, false)

        // updatePolicy and cache are passed through unchanged, and the cache map is the caller's
        // own object.
        realmDictionary.putAll((value as RealmValue).asDictionary(), updatePolicy, cache)
    }
}

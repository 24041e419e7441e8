/*
 * Replaces the dictionary held in one field of a Realm object. invoke gets the dictionary for the
 * column key, clears it, wraps it with MapAdapter.create, and puts in every entry of value's
 * dictionary, using updatePolicy and cache for the objects it writes. Because the clear comes
 * first, the field ends up holding exactly value's entries.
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
 * The five constructor values fix a single write: which object, which column key, the new value,
 * and how linked objects are written.
 */
class `BibleTrackerDetail$special$$inlined$setValue$io_realm_kotlin_library$12`(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<RealmObject, RealmObject>
) : Function1<RealmValue, Unit> {
    /**
     * Same steps as the collection setter that clears the collection under key and refills it from
     * value.
     */
    override fun invoke(realmValue: RealmValue) {
        // Every later step works on this native dictionary pointer for the object's column key.
        val dictPtr = RealmInterop.realm_set_dictionary(obj.objectPointer(), key)
        RealmInterop.realm_dictionary_clear(dictPtr)
        val realmDictionary = MapAdapter.create(obj.mediator(), obj.owner(), dictPtr, false, false)
        // A value that is not a RealmValue throws ClassCastException here, after
        // realm_dictionary_clear has already run on the pointer.
        val elements = (value as RealmValue).asDictionary()
        // updatePolicy and cache come unchanged from the constructor, and the cache map is the
        // caller's own object.
        realmDictionary.putAll(elements, updatePolicy, cache)
    }
}

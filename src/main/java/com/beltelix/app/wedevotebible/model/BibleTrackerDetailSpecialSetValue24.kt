package com.beltelix.app.wedevotebible.model

import a.MapAdapter
import a.RealmValue
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.RealmInterop

class `BibleTrackerDetail$special$$inlined$setValue$io_realm_kotlin_library$24`(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any?>
) : (RealmValue) -> Unit {
    /**
     * The realmValue argument is ignored. The captured value is cast to RealmValue, which throws
     * ClassCastException for any other type.
     */
    override fun invoke(realmValue: RealmValue) {
        // Resolve the dictionary backing the property and store the value in it
        val pointer = RealmInterop.realm_set_dictionary(obj.objectPointer(), key)
        RealmInterop.realm_dictionary_clear(pointer)
        // The result of putAll is discarded, so nothing is returned.
        MapAdapter.create(obj.mediator(), obj.owner(), pointer, false, false).putAll((value as RealmValue).asDictionary(), updatePolicy, cache)
    }
}

package com.beltelix.app.wedevotebible.model

import a.ListAdapter
import a.RealmValue
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.RealmInterop

class `BibleTrackerDetail$special$$inlined$setValue$io_realm_kotlin_library$3`(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any?>
) : (RealmValue) -> Any? {
    /**
     * The realmValue argument is ignored. The captured value is cast to RealmValue, which throws
     * ClassCastException for any other type.
     */
    override fun invoke(realmValue: RealmValue): Any? {
        // Resolve the list backing the property and store the value in it
        val pointer = RealmInterop.realm_set_list(obj.objectPointer(), key)
        RealmInterop.realm_list_clear(pointer)
        // Index 0 is always passed, and the result of insertAll is returned to the caller.
        return ListAdapter.create(obj.mediator(), obj.owner(), pointer, false, false).insertAll(0, (value as RealmValue).asList(), updatePolicy, cache)
    }
}

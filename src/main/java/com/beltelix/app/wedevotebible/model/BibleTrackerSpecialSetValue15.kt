package com.beltelix.app.wedevotebible.model

import a.ListAdapter
import a.RealmValue
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.RealmInterop
import kotlin.jvm.functions.Function1

/**
 * The result of insertAll is returned to the caller. realmValue itself is not read.
 */
class BibleTrackerSpecialSetValue15(private val obj: RealmObjectReference, private val key: Long, private val value: Any?, private val updatePolicy: UpdatePolicy, private val cache: Map<Any?, Any?>) : Function1<RealmValue, Any?> {
    override fun invoke(realmValue: RealmValue): Any? {
        val nativePointer = RealmInterop.realm_set_list(obj.objectPointer(), key)
        RealmInterop.realm_list_clear(nativePointer)
        // value is cast to RealmValue here, so null or any other type throws before insertAll runs.
        return ListAdapter.create(obj.mediator(), obj.owner(), nativePointer, false, false).insertAll(0, (value as RealmValue).asList(), updatePolicy, cache)
    }
}

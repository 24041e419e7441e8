package com.beltelix.app.wedevotebible.model

import a.MapAdapter
import a.RealmValue
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.RealmInterop
import kotlin.jvm.functions.Function1

/**
 * value, not realmValue, supplies the data. The result of putAll is discarded.
 */
class BibleTrackerSpecialSetValue12(private val obj: RealmObjectReference, private val key: Long, private val value: Any?, private val updatePolicy: UpdatePolicy, private val cache: Map<Any?, Any?>) : Function1<RealmValue, Unit> {
    override fun invoke(realmValue: RealmValue) {
        val nativePointer = RealmInterop.realm_set_dictionary(obj.objectPointer(), key)
        RealmInterop.realm_dictionary_clear(nativePointer)
        // value is cast to RealmValue here, so null or any other type throws before putAll runs.
        MapAdapter.create(obj.mediator(), obj.owner(), nativePointer, false, false).putAll((value as RealmValue).asDictionary(), updatePolicy, cache)
    }
}

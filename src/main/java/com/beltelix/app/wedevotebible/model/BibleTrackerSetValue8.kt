package com.beltelix.app.wedevotebible.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.f

class BibleTrackerSetValue8(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any, Any>,
) : (a.RealmValue) -> Unit {
    override fun invoke(realmValue: a.RealmValue) {
        val pointer = f.a_5.T0(obj.pointer(), key)
        f.a_5.x(pointer)
        // Throws ClassCastException unless the constructor's value is a RealmValue; updatePolicy
        // and cache are passed on unchanged.
        a.ObjectHelper.create(obj.realm(), obj.schema(), pointer, false, false).set((value as a.RealmValue).value(), updatePolicy, cache)
    }
}

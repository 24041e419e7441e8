/*
 * Sets a plain value on the field at key of obj: invoke unwraps the ValueHolder to realm_value_t,
 * and invoke_g0SX6DQ passes it to RealmStore.setValue.
 */
package com.beltelix.app.wedevotebible.model

import a.RealmStore
import a.ValueHolder
import io.realm.kotlin.internal.RealmObjectReference

import io.realm.kotlin.internal.interop.realm_value_t

class `BibleTracker$special$$inlined$setValue$io_realm_kotlin_library$29`(
    private val obj: RealmObjectReference,
    private val key: Long
) : (ValueHolder) -> Unit {
    override operator fun invoke(value: ValueHolder) = invoke_g0SX6DQ(value.nativeValue())

    fun invoke_g0SX6DQ(realmValue: realm_value_t) {
        RealmStore.setValue(obj, key, realmValue)
    }
}

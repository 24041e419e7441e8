/*
 * Writes an already converted native value straight into the property with the given key on obj,
 * with no type check or import step.
 */
package com.beltelix.app.wedevotebible.model

import a.RealmStore
import a.ValueHolder
import io.realm.kotlin.internal.RealmObjectReference

import io.realm.kotlin.internal.interop.realm_value_t

import kotlin.jvm.functions.Function1

class `BibleTrackerDetail$special$$inlined$setValue$io_realm_kotlin_library$1`(
    private val obj: RealmObjectReference,
    private val key: Long
) : Function1<ValueHolder, Unit> {
    override fun invoke(realmValue: ValueHolder) {
        // invoke only unwraps the holder, and invoke_g0SX6DQ does the write.
        invoke_g0SX6DQ(realmValue.nativeValue())
    }

    fun invoke_g0SX6DQ(realmValue: realm_value_t) {
        RealmStore.setValue(obj, key, realmValue)
    }
}

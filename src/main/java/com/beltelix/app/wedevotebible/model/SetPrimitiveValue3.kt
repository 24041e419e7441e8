package com.beltelix.app.wedevotebible.model

import a.RealmStore
import a.ValueHolder
import io.realm.kotlin.internal.RealmObjectReference

import io.realm.kotlin.internal.interop.realm_value_t

import kotlin.jvm.functions.Function1

class `BibleTrackerDetail$special$$inlined$setValue$io_realm_kotlin_library$17`(
    private val obj: RealmObjectReference,
    private val key: Long
) : Function1<ValueHolder, Unit> {

    /**
     * Function1 entry point. It unwraps value.nativeValue() and writes it through the same path as
     * invoke_g0SX6DQ.
     */
    override fun invoke(value: ValueHolder) {
        invoke_g0SX6DQ(value.nativeValue())
    }

    fun invoke_g0SX6DQ(realmValue: realm_value_t) {
        RealmStore.setValue(
            obj,
            key,
            realmValue
        )
    }
}

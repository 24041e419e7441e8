package com.beltelix.app.wedevotebible.model

import a.eo9
import a.op9
import a.tn9

import io.realm.kotlin.internal.interop.realm_value_t

import kotlin.jvm.functions.Function1

class `BibleTrackerDetail$special$$inlined$setValue$io_realm_kotlin_library$17`(
    private val obj: eo9,
    private val key: Long
) : Function1<op9, Unit> {

    /**
     * Function1 entry point. It unwraps value.f() and writes it through the same path as
     * invoke_g0SX6DQ.
     */
    override fun invoke(value: op9) {
        invoke_g0SX6DQ(value.f())
    }

    fun invoke_g0SX6DQ(realmValue: realm_value_t) {
        tn9.a_5.D(
            obj,
            key,
            realmValue
        )
    }
}

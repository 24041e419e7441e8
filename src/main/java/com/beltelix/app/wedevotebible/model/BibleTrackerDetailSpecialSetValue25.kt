package com.beltelix.app.wedevotebible.model

import a.eo9
import a.op9
import a.tn9
import io.realm.kotlin.internal.interop.realm_value_t

class `BibleTrackerDetail$special$$inlined$setValue$io_realm_kotlin_library$25`(
    private val obj: eo9,
    private val key: Long,
) : (op9) -> Unit {
    override fun invoke(realmValue: op9) {
        invoke_g0SX6DQ(realmValue.f())
    }

    /**
     * Writes an already converted value straight through, with no import and no outdated-object
     * check.
     */
    fun invoke_g0SX6DQ(realmValue: realm_value_t) {
        tn9.a_5.D(obj, key, realmValue)
    }
}

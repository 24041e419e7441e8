/*
 * Writes a raw native value into one property of a managed object. invoke unwraps the ValueHolder,
 * and invoke_g0SX6DQ hands it with the key to RealmStore.setValue, with no validity check or
 * import.
 */
package com.beltelix.app.wedevotebible.model

import a.RealmStore
import a.ValueHolder
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.realm_value_t

class `BibleTrackerDetail$special$$inlined$setValue$io_realm_kotlin_library$25`(
    private val obj: RealmObjectReference,
    private val key: Long,
) : (ValueHolder) -> Unit {
    override fun invoke(realmValue: ValueHolder) {
        invoke_g0SX6DQ(realmValue.nativeValue())
    }

    fun invoke_g0SX6DQ(realmValue: realm_value_t) {
        RealmStore.setValue(obj, key, realmValue)
    }
}

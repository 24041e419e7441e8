/*
 * Writes the holder's native value into column key of the referenced Realm object each time it is
 * invoked.
 */
package com.beltelix.app.wedevotebible.model

import io.realm.kotlin.internal.RealmObjectReference

class BibleTrackerSetValue9(
    private val obj: RealmObjectReference,
    private val key: Long
) : (a.ValueHolder) -> Unit {
    override fun invoke(holder: a.ValueHolder) {
        a.RealmStore.setValue(obj, key, holder.nativeValue())
    }
}

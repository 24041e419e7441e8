package com.beltelix.app.wedevotebible.model

import a.RealmStore
import a.ValueHolder
import io.realm.kotlin.internal.RealmObjectReference
import kotlin.jvm.functions.Function1

/**
 * Forwards realmValue.nativeValue() unchanged to RealmStore.setValue with obj and key. Its body is
 * identical to BibleTrackerSpecialSetValue1.
 */
class BibleTrackerSpecialSetValue13(private val obj: RealmObjectReference, private val key: Long) : Function1<ValueHolder, Unit> {
    override fun invoke(realmValue: ValueHolder) {
        RealmStore.setValue(obj, key, realmValue.nativeValue())
    }
}

package com.beltelix.app.wedevotebible.model

import a.RealmStore
import a.ValueHolder
import io.realm.kotlin.internal.RealmObjectReference

/**
 * Writes the given value transport into the property at [key].
 */
public class `BibleTrackerDetail$special$$inlined$setValue$io_realm_kotlin_library$5` (private val obj: RealmObjectReference, private val key: Long) : Function1<ValueHolder, Unit> {
    /**
     * The holder is passed straight through, with no import or conversion here.
     */
    override operator fun invoke(realmValue: ValueHolder): Unit {
        RealmStore.setValue(obj, key, realmValue)
    }
}

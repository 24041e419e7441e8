package com.beltelix.app.wedevotebible.model

import a.eo9
import a.op9
import a.tn9
import kotlin.jvm.functions.Function1

/**
 * Forwards realmValue.f() unchanged to tn9.a_5.D with obj and key. Its body is identical to
 * BibleTrackerSpecialSetValue1.
 */
class BibleTrackerSpecialSetValue17(private val obj: eo9, private val key: Long) : Function1<op9, Unit> {
    override fun invoke(realmValue: op9) {
        tn9.a_5.D(obj, key, realmValue.f())
    }
}

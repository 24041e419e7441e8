/*
 * Realm object storing a network type and a carrier name as plain strings.
 */
package com.beltelix.app.wedevotebible.analytics

import io.realm.kotlin.types.RealmObject

class NetworkInfo : RealmObject {
    var networkType: String = ""
    var carrier: String = ""
}

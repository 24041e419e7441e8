/*
 * Stores one geographic location, with coordinates, country, region and city, as a persisted Realm
 * object.
 */
package com.beltelix.app.wedevotebible.analytics

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class IpLocationInfo : RealmObject {

    /**
     * Instances whose id is left unset all share the key "current", so only one such record can be
     * stored.
     */
    @PrimaryKey
    var id: String = "current"

    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var country: String = ""
    var region: String = ""
    var city: String = ""
}

/*
 * Stores device, platform, locale and timezone details as a Realm-persisted object whose string
 * fields all default to empty.
 */
package com.beltelix.app.wedevotebible.analytics

import io.realm.kotlin.types.RealmObject

/**
 * The empty primary constructor lets Realm create instances when reading stored objects.
 */
class DeviceInfo() : RealmObject {
    public var deviceId: String = ""

    public var localeCode: String = ""

    public var localeCountry: String = ""

    public var localeLanguage: String = ""

    public var make: String = ""

    public var model: String = ""

    public var platformName: String = ""

    public var platformVersion: String = ""

    public var timezone: String = ""
}

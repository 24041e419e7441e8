/*
 * Describes one tracker to migrate, with progress held as a list of strings; every field has a
 * default, so partially filled input still decodes.
 */
package com.beltelix.app.wedevotebible.model

import kotlinx.serialization.Serializable

@Serializable
data class MigrateTracker(var name: String = "", var translation: String = "", var completed: Boolean = false,
                          var bibleProgress: List<String> = listOf())

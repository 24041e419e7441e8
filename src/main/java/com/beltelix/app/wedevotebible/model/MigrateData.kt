/*
 * Serializable holder for migrated trackers; if the field is missing, it decodes as an empty list.
 */
package com.beltelix.app.wedevotebible.model

import kotlinx.serialization.Serializable

@Serializable
data class MigrateData(var trackers: List<MigrateTracker> = listOf())

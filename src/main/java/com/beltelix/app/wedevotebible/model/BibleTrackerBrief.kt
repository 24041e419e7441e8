/*
 * Serializable pairing of a required tracker entity with a resource abbreviation name and a
 * progress value.
 */
package com.beltelix.app.wedevotebible.model

import kotlinx.serialization.Serializable

@Serializable
class BibleTrackerBrief (
    var tracker: BibleTrackerEntity,
    var resourceAbbrName: String = "",
    var progress: Double = 0.0
)

/*
 * Holds a day identifier with its associated string, serializable via kotlinx.serialization.
 */
package com.beltelix.app.wedevotebible.model

import kotlinx.serialization.Serializable

@Serializable
data class RandomStringInfo(
    val dayId: String,
    val randomString: String,
)

package com.beltelix.app.wedevotebible.model

import kotlinx.serialization.Serializable

/** One plan (activity) a group reads together. */
@Serializable
data class GroupActivity(
    val activityId: String = "",
    val title: String = "",
    val totalDays: Int = 0,
    val doneDays: Int = 0,
    val finished: Boolean = false,
)

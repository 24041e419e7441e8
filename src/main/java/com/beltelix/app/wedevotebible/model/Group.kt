package com.beltelix.app.wedevotebible.model

import kotlinx.serialization.Serializable

/** A group as the group screens show it; roleType is the current user's role in it. */
@Serializable
data class Group(
    val groupId: String = "",
    val groupName: String? = null,
    val groupAvatarUrl: String? = null,
    val memberCounts: Long = 0L,
    val needApproval: Boolean = false,
    val roleType: GroupRoleType? = null,
)

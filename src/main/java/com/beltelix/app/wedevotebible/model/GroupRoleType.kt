/*
 * Admin and Owner both have admin privilege; only Owner counts as owner.
 */
package com.beltelix.app.wedevotebible.model

import kotlinx.serialization.Serializable

/** The current user's role in a group. */
@Serializable
enum class GroupRoleType {
    Unknown, Member, Admin, Owner;

    val hasAdminPrivilege: Boolean get() = this == Admin || this == Owner

    val isOwner: Boolean get() = this == Owner
}

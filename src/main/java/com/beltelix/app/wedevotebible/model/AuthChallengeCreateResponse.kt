/*
 * Carries a challenge-creation reply decoded by kotlinx.serialization.
 */
package com.beltelix.app.wedevotebible.model

import kotlinx.serialization.Serializable

/**
 * Missing keys decode to empty strings and zero expiry.
 */
@Serializable
data class AuthChallengeCreateResponse(
    val challengeId: String? = "",
    val challenge: String?   = "",
    val expireIn: Int        = 0
)

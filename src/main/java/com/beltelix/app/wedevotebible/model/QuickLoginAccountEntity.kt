package com.beltelix.app.wedevotebible.model

import kotlinx.serialization.Serializable

/** An account offered for one-tap login: the account (a phone number after its countryCode, or an email) and a session token the server issued for it. */
@Serializable
data class QuickLoginAccountEntity(
    val account: String,
    val token: String,
    val countryCode: String = "",
    val nickname: String = "",
)

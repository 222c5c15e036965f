package com.torlera.snb.mvvm.entities

/**
 * Only expires_in and token_type lack defaults, so construction must always pass them, even as
 * null.
 */
data class AuthEntity(
    val id: String = "",
    val access_token: String? = "",
    val expires_in: Int?,
    val token_type: String?
)

/*
 * Plain holder, not a Room table, pairing a profile with its verification result.
 */
package com.torlera.snb.mvvm.entities

data class VerificationStatus(
    val id: String = "",
    val userprofile: UserProfileEntity,
    val userMessage: String?,
    val status: String?,
    val isVerified: Boolean
)

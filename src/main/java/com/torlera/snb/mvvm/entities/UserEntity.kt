/*
 * Holds one user's account data, with its role and profile, as a data class compared by value.
 */
package com.torlera.snb.mvvm.entities

/**
 * Only id, role and userprofile are required; omitted fields default to "" or false but still
 * accept null.
 */
data class UserEntity(
        val id: String,
        val username: String? = "",
        val lastName: String? = "",
        val firstName: String? = "",
        val email: String? = "",
        val provider: String? = "",
        val confirmed: Boolean? = false,
        val blocked: Boolean? = false,
        val role: RoleEntity,
        val userprofile: UserProfileEntity
)

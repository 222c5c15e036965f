/*
 * Holds a social provider's name and the user's names, email and picture URL.
 */
package com.torlera.snb.mvvm.network.apiBodies

data class LoginWithSocialMediaBody (
    val provider: String,
    val userName: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val profilePicUrl: String
)

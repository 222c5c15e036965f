/*
 * Holds sign-up data: names, email, password, phone, country and a profile picture ID.
 */
package com.torlera.snb.mvvm.network.apiBodies

data class RegisterBody (
    val firstName: String,
    val lastName: String,
    val email: String,
    val password: String,
    val Phone: String,
    val Country: String,
    val profilePictureId: String
)

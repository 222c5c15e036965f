/*
 * Holds email login credentials with grant type, client ID, secret and scope.
 */
package com.torlera.snb.mvvm.network.apiBodies

data class LoginWithEmailBody (
    val userName: String,
    val password: String,
    val grantType: String,
    val clientId: String,
    val clientSecret: String,
    val scope: String
)

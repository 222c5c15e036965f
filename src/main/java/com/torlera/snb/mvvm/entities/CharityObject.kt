/*
 * Immutable value pairing a user profile string and a message with an integer price.
 */
package com.torlera.snb.mvvm.entities

data class CharityObject(
    val userProfile: String,
    val message: String,
    val price: Int
)

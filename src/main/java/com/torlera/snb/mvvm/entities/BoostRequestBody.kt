/*
 * Data holder of four required non-null strings, none with defaults.
 */
package com.torlera.snb.mvvm.entities

data class BoostRequestBody(
    val userProfile: String,
    val productId: String,
    val categoryId: String,
    val duration: String
)

/*
 * Pairs a token string with a product id; both are required and non-null.
 */
package com.torlera.snb.mvvm.entities

data class Token(
    val token: String,
    val productId: String
)

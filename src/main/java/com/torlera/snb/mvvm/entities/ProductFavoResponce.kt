/*
 * Links a product id to a favoredById id, both kept as strings.
 */
package com.torlera.snb.mvvm.entities

data class ProductFavoResponce (
        val productId: String,
        val favoredById: String
)

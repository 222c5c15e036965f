/*
 * Plain data holder for four strings and two integers, compared by all six fields.
 */
package com.torlera.snb.sabri.product.productRecyclerView.utils

data class ProductItemList(
    val image: String,
    val name: String,
    val price: String,
    val description: String,
    val messageNumber: Int,
    val followersNumber: Int
)

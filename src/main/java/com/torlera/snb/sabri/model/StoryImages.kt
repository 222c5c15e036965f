/*
 * One story image: the product's details, a price that defaults to zero and an Int picId.
 */
package com.torlera.snb.sabri.model

data class StoryImages(
        val productName: String,
        val descp: String? = "",
        val url: String? = "",
        val price: Float = 00f,
        val picId: Int
)

/*
 * Groups a story's coordinates, product details, userProfileId and its list of StoryImages; descp
 * defaults to an empty string and price to zero.
 */
package com.torlera.snb.sabri.model

import com.torlera.snb.mvvm.entities.CoordinatesEntity

data class StoryPostEntity(
        val coordinates: CoordinatesEntity,
        val productName: String,
        val descp: String? = "",
        val price: Float = 00f,
        val userProfileId :String,
        val images: List<StoryImages>
)

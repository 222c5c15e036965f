/*
 * StoryBodyItemEntity bundles one story's location, product details, poster and media into one
 * immutable record.
 */
package com.torlera.snb.mvvm.entities

import com.torlera.snb.sabri.model.StoryImages

data class StoryBodyItemEntity(
    val coordinates: CoordinatesEntity,
    val cityName: String,
    val productName: String,
    val descp: String,
    val price: String,
    val postBy: String,
    val userName:String,
    val profilePic:String,
    val images: List<StoryImages>,
    val views: List<ViewStoryEntity>
)

/*
 * Gathers a product's fields, photo IDs, tags, attributes and coordinates into one immutable
 * value.
 */
package com.torlera.snb.sabri.model.bodyrequest.product

import com.torlera.snb.mvvm.entities.Attributes
import com.torlera.snb.mvvm.entities.CoordinatesEntity

/**
 * Only description, isRequest and price have defaults, and description may still be passed as
 * null.
 */
data class ProductBody(
    val name: String,
    val description: String? = "",
    val isRequest: Boolean = false,
    val price: Float = 0f,
    val userId: String,
    val imperfections: String,
    val parentCategoryId: String,
    val productPhotosIds: List<Int>,
    val tags: List<String>,
    val attributes: List<Attributes>,
    val coordinates: CoordinatesEntity
)

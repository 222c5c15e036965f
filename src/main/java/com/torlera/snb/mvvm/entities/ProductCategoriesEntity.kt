package com.torlera.snb.mvvm.entities

/**
 * storeSectionId has no default, so callers must pass it even when null.
 */
data class ProductCategoriesEntity(

        val id: String,
        val name: String? = "",
        val storeSectionId:String?
)

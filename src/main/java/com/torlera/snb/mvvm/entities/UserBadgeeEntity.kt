/*
 * Badge record needing only id; its other fields are mutable and nullable, defaulting to empty
 * strings or false.
 */
package com.torlera.snb.mvvm.entities

data class UserBadgeeEntity(
        val id: String,
        var name: String? = "",
        var iconURL: String? = "",
        var tier: String? = "",
        var price: String? = "",
        var maxPrice: String? = "",
        var maxProduct: String? = "",
        var duration: String? = "",
        var active:Boolean? = false
)

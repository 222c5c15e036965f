/*
 * Badge data held as strings; id and price have no defaults, so every constructor call supplies
 * both.
 */
package com.torlera.snb.mvvm.entities

data class BadgesUpdateEntity(
    val id: String,
    val name: String? = "",
    val tier: String? = "",
    val maxPrice: String? = "",
    val maxProduct: String? = "",
    val duration: String? = "",
    val iconId: String? = "",
    val iconURL: String? = "",
    val userCount: String? = "",
    val price: String?,
)

/*
 * Holds one product's display fields, including its owner's name, picture and verification flag,
 * and a whole-number price.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.home.models

data class Product(
    val owner_name: String,
    val release_date: String,
    val product_condition: String,
    val is_owner_verified: Boolean,
    val title: String,
    val price: Int,
    val owner_pic_url: String,
    val product_main_pic_url: String
)

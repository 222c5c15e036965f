/*
 * Plain holder for one map product's title, distance, category and picture URL.
 */
package com.torlera.snb.appFeatures.appCore.map.model

class ProductMap(
    val title: String,
    val distance: Int,
    val category: String,
    val product_main_pic_url: String
)

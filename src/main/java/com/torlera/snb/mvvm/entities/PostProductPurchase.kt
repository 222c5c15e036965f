/*
 * Holds one purchase order's seller, buyer, product, quantity, shipping and price details, all as
 * strings; var fields can be reassigned later.
 */
package com.torlera.snb.mvvm.entities

data class PostProductPurchase(
    val sellerId: String,
    val buyerId: String,
    val productId: String,
    var count: String,
    var amount: String,
    var comment: String,
    var contry: String,
    val name: String,
    val familyName: String,
    var adress: String,
    val zipCode: String,
    var phoneNumber: String,
    val createdAt: String,
    var price: String


)

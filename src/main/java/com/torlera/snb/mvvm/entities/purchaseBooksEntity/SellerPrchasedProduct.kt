/*
 * User details used as the type of both the seller and the buyer in PurchaseProductEntity.
 */
package com.torlera.snb.mvvm.entities.purchaseBooksEntity

data class SellerPrchasedProduct(
    val profilePictureId: String,
    val id: String,
    val userName: String,
    val phone: String,
    val firstName: String,
)

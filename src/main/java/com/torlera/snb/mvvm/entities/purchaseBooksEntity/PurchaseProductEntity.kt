/*
 * Holds one purchase order: seller and buyer ids with nested user records, the bought product, and
 * delivery and order details. Counts, prices, amounts and dates are all plain strings; paymentId
 * alone is nullable, defaulting to null.
 */
package com.torlera.snb.mvvm.entities.purchaseBooksEntity

data class PurchaseProductEntity(
    val id:String,
    val sellerId: String,
    val productPhoto: String,
    val seller: SellerPrchasedProduct,
    val buyerId: String,
    val buyer: SellerPrchasedProduct,
    val productId: String,
    val product: ProductPrchasedEntity,
    val count: String,
    val status: String,
    val price: String,
    val productName:String,
    val buyerName:String,
    val sellerName:String,
    val paymentId: String? = null,
    val amount:String,
    val comment: String,
    val qte: String,
    val message: String,
    val contry: String,
    val name: String,
    val familyName: String,
    val adress: String,
    val zipCode: String,
    val createdAt: String,
    val orderDate: String,
    val phoneNumber: String


)

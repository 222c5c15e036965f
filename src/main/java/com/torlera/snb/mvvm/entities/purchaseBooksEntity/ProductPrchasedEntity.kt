/*
 * Holds one purchased product record as an immutable value whose generated equality compares every
 * field, the four flags included.
 */
package com.torlera.snb.mvvm.entities.purchaseBooksEntity

data class ProductPrchasedEntity(
    val id: String,
    val productName: String,
    val alproductConversations: String,
    val isRequest: Boolean,
    val price: String,
    val deleted: Boolean,
    val active: Boolean,
    val visible: Boolean,
    val available: Boolean,
    val reationTime: String,
    val userProfileId: String,
    val userBadgeId: String,
    val parentId: String
)

/*
 * Holds one conversation's summary: its buyer, seller, product, last message and last sender.
 */
package com.torlera.snb.mvvm.entities

/**
 * All fields are var, so any can change in place; seenByRecipient is nullable and defaults to
 * false when omitted.
 */
data class LastSenderEntity(
    var path: String,
    var buyerId: String,
    var sellerId: String,
    var lastMessage: String,
    var product: ProductsEntity,
    var lastSender: UserProfileEntity,
    var seller: UserProfileEntity,
    var buyer: UserProfileEntity,
    var lastActivity: String,
    var bEAUtiFulMEsSaGetiMe: String,
    var seenByRecipient: Boolean? = false,
)

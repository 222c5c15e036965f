/*
 * Pairs a notification id with a message time; both are required.
 */
package com.torlera.snb.mvvm.entities

data class NotificationSeenEntity (
    val id: String,
    val messageTime: String
)

/*
 * Wraps a list of NotificationSeenEntity id and time pairs as tokens.
 */
package com.torlera.snb.mvvm.entities

data class NotificationStateRequestEntity (
    val tokens: List<NotificationSeenEntity>
)

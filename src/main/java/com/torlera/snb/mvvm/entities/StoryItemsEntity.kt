/*
 * StoryItemsEntity is an immutable record for one story entry, including the iShowIt flag.
 */
package com.torlera.snb.mvvm.entities

data class StoryItemsEntity(
    val id: String,
    val postBy: String,
    val name: String,
    val photoUrl: String,
    val iShowIt :Boolean
)

/*
 * Pairs a photo URL with a story name and a connected flag, false by default.
 */
package com.torlera.snb.sabri.storyView.adapter

data class StoryItemList(
    val urlPhoto: String,
    val userStoryName: String,
    val isConnected: Boolean = false
)

/*
 * Carries one user's story: a name, a photo and the image URLs shown in sequence.
 */
package com.torlera.snb.sabri.storyView.adapter

data class StoryData (
                      val userName:String,
                      val userPhoto:String,
                      val currentStoryList:MutableList<String>,
                      val isItYou:Boolean? = false
)

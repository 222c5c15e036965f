/*
 * Single-method callback for moving on to the next story.
 */
package com.torlera.snb.sabri.storyView.storyViewInterface

interface ViewToNextStory {
    fun goToNextStory()
}

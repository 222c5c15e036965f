/*
 * Fills in the base story viewer's three hooks for one story of a strip: the id comes from the
 * injected story, a poster tap navigates through StoryParent's action, and the end of the story is
 * handed to the parent.
 */
package com.torlera.snb.sabri.storyView.viewStory

import com.torlera.snb.mvvm.entities.StoryItemsEntity
import com.torlera.snb.sabri.storyView.storyViewInterface.ViewToNextStory

/**
 * A page of StoryParent: the story at [position] of the strip. When its last image has run, the
 * parent moves on to the next story; a tap opens the poster's profile.
 */
class ViewStoryFragment(
    private val storyParent: ViewToNextStory,
    private val story: StoryItemsEntity,
    val position: Int
) : StoryUserFragment() {

    override val storyId: String get() = story.id

    override fun openPoster(postBy: String) {
        navController.navigate(StoryParentDirections.actionStoryParentToOtherUser(postBy))
    }

    override fun onStoryEnd() {
        storyParent.goToNextStory()
    }
}

package com.torlera.snb.sabri.storyView.viewStory

import androidx.core.os.bundleOf
import com.torlera.snb.mvvm.entities.StoryItemsEntity
import com.torlera.snb.sabri.storyView.storyViewInterface.ViewToNextStory

/**
 * A page of StoryParent: the story at [position] of the strip. When its last image has run, the
 * parent moves on to the next story; a tap opens the poster's profile. The story's id and the
 * position are kept in the arguments, so a rebuilt page still has them.
 */
class ViewStoryFragment() : StoryUserFragment() {
    constructor(story: StoryItemsEntity, position: Int) : this() {
        arguments = bundleOf("id" to story.id, "position" to position)
    }

    private val storyParent get() = requireParentFragment() as ViewToNextStory
    val position get() = requireArguments().getInt("position")

    override fun openPoster(postBy: String) {
        navController.navigate(StoryParentDirections.actionStoryParentToOtherUser(postBy))
    }

    override fun onStoryEnd() {
        storyParent.goToNextStory()
    }
}

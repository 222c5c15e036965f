/*
 * Builds the navigation actions that leave the story screen. The insight action carries no
 * arguments. The other-user action puts UserId into its Bundle under the key "User_id".
 */
package com.torlera.snb.sabri.storyView.viewStory

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torlera.snb.R

class StoryParentDirections private constructor() {
    /**
     * Private, so callers can only get it as a NavDirections through the companion factory.
     */
    private data class ActionStoryParentToOtherUser(
        val UserId: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_storyParent_to_other_user

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("User_id", this.UserId)
            return result
        }
    }

    companion object {
        fun actionStoryParentToInsightFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_storyParent_to_insightFragment)

        fun actionStoryParentToOtherUser(UserId: String): NavDirections =
                ActionStoryParentToOtherUser(UserId)
    }
}

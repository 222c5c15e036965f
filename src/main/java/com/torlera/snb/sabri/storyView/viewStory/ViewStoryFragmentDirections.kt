/*
 * Builds the navigation directions for leaving the story-viewing screen toward two other-user
 * actions. Both wrap a user id the same way and differ only in the action id they return, so each
 * destination receives the id under the same "User_id" key.
 */
package com.torlera.snb.sabri.storyView.viewStory

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torlera.snb.R

class ViewStoryFragmentDirections private constructor() {
  private data class ActionViewStoryFragmentToOtherUser(
    val UserId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_viewStoryFragment_to_other_user

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("User_id", this.UserId)
      return result
    }
  }

  /**
   * Identical to the class above except for its action id, so the two can be reached from one
   * screen with the same argument.
   */
  private data class ActionViewStoryFragmentToOtherUser2(
    val UserId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_viewStoryFragment_to_other_user2

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("User_id", this.UserId)
      return result
    }
  }

  companion object {
    fun actionViewStoryFragmentToOtherUser(UserId: String): NavDirections =
        ActionViewStoryFragmentToOtherUser(UserId)

    fun actionViewStoryFragmentToOtherUser2(UserId: String): NavDirections =
        ActionViewStoryFragmentToOtherUser2(UserId)
  }
}

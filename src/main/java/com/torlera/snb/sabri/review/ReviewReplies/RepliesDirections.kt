/*
 * Builds the navigation action from the replies screen to another user's screen; callers get it
 * only through the factory, since the data class is private.
 */
package com.torlera.snb.sabri.review.ReviewReplies

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torlera.snb.R

class RepliesDirections private constructor() {
  private data class ActionReplies2ToOtherUser(
    val UserId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_replies2_to_other_user

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The destination reads the id under "User_id", not under the property's name.
      result.putString("User_id", this.UserId)
      return result
    }
  }

  companion object {
    fun actionReplies2ToOtherUser(UserId: String): NavDirections =
        ActionReplies2ToOtherUser(UserId)
  }
}

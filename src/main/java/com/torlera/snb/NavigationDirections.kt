/*
 * Builds the navigation actions shared across the reviews graph. Each companion factory returns a
 * private data class that pairs an action id with a Bundle of its argument. Because the holder
 * classes are private, callers see only NavDirections.
 */
package com.torlera.snb

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * The global actions of the nested graph "navigation" (the reviews of a user).
 */
class NavigationDirections private constructor() {
  private data class ActionGlobalOtherUser(
    val UserId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_other_user

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The id is stored under "User_id", the same key that NavigationArgs.fromBundle reads.
      result.putString("User_id", this.UserId)
      return result
    }
  }

  private data class ActionGlobalReplies2(
    val lastMessage: Array<String>
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_replies2

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putStringArray("lastMessage", this.lastMessage)
      return result
    }
  }

  private data class ActionGlobalOtherUser2(
    val UserId: String
  ) : NavDirections {
    /**
     * This differs from ActionGlobalOtherUser only in its action id; both send the user id under
     * the same key.
     */
    override fun getActionId(): Int = R.id.action_global_other_user2

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("User_id", this.UserId)
      return result
    }
  }

  companion object {
    fun actionGlobalOtherUser(UserId: String): NavDirections = ActionGlobalOtherUser(UserId)

    fun actionGlobalReplies2(lastMessage: Array<String>): NavDirections =
        ActionGlobalReplies2(lastMessage)

    fun actionGlobalOtherUser2(UserId: String): NavDirections = ActionGlobalOtherUser2(UserId)
  }
}

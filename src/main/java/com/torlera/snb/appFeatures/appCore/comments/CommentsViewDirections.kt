/*
 * Builds the navigation actions that leave the comments screen, each a NavDirections pairing a
 * navigation action id with a Bundle of arguments. The private constructor means callers get
 * instances only through the companion factory functions, which return the NavDirections interface
 * and keep the concrete data classes hidden. Each action builds a fresh Bundle on every
 * getArguments call under fixed string keys, and the target destination must read back those exact
 * keys.
 */
package com.torlera.snb.appFeatures.appCore.comments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torlera.snb.R
import java.util.Arrays

class CommentsViewDirections private constructor() {
  private data class ActionCommentsToPopUpReplay(
    val productId: String,
    val userprofileId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_comments_to_popUpReplay

    /**
     * Keys are case-sensitive and must match the argument names the popUpReplay destination reads.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("product_id", this.productId)
      result.putString("userprofile_id", this.userprofileId)
      return result
    }
  }

  private data class ActionCommentsToOtherUser(
    val UserId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_comments_to_other_user

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The key keeps its capital U, so a destination reading user_id would not find the value.
      result.putString("User_id", this.UserId)
      return result
    }
  }

  private data class ActionCommentsToReplayCommentsFragment(
    val mainComment: Array<String>
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_comments_to_replayCommentsFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putStringArray("mainComment", this.mainComment)
      return result
    }

    /**
     * Overridden because a data class toString prints an array's identity rather than its
     * elements, while Arrays.toString lists them, e.g. mainComment=[a, b].
     */
    override fun toString(): String = "ActionCommentsToReplayCommentsFragment(mainComment=" +
        Arrays.toString(mainComment) + ")"
  }

  private data class ActionCommentsToReplies2(
    val lastMessage: Array<String>
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_comments_to_replies2

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putStringArray("lastMessage", this.lastMessage)
      return result
    }

    /**
     * The same array-printing override as the reply-comments action, here for lastMessage.
     */
    override fun toString(): String = "ActionCommentsToReplies2(lastMessage=" +
        Arrays.toString(lastMessage) + ")"
  }

  companion object {
    fun actionCommentsToPopUpReplay(productId: String, userprofileId: String): NavDirections =
        ActionCommentsToPopUpReplay(productId, userprofileId)

    fun actionCommentsToOtherUser(UserId: String): NavDirections =
        ActionCommentsToOtherUser(UserId)

    fun actionCommentsToReplayCommentsFragment(mainComment: Array<String>): NavDirections =
        ActionCommentsToReplayCommentsFragment(mainComment)

    fun actionCommentsToReplies2(lastMessage: Array<String>): NavDirections =
        ActionCommentsToReplies2(lastMessage)
  }
}

/*
 * Supplies two navigation actions out of the reply-comments screen: one to another user's screen
 * carrying a user id, and one to a further replies screen carrying a string array. Each factory
 * returns a private NavDirections whose getArguments fills a fresh Bundle and whose getActionId
 * returns its action resource.
 */
package com.torlera.snb.sabri.replayComments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torlera.snb.R

class ReplyCommentsFragmentDirections private constructor() {
    companion object {
        fun actionReplayCommentsFragmentToOtherUser(UserId: String): NavDirections =
                ActionReplayCommentsFragmentToOtherUser(UserId)

        fun actionReplayCommentsFragmentToReplies2(lastMessage: Array<String>): NavDirections = ActionReplayCommentsFragmentToReplies2(lastMessage)
    }

    private data class ActionReplayCommentsFragmentToOtherUser(
        val UserId: String
    ) : NavDirections {
        override fun getArguments(): Bundle {
            val result = Bundle()
            // The Bundle key is "User_id" while the property is UserId, so the receiving screen
            // must read that exact key.
            result.putString("User_id", this.UserId)
            return result
        }

        override fun getActionId(): Int = R.id.action_replayCommentsFragment_to_other_user
    }

    private data class ActionReplayCommentsFragmentToReplies2(
        val lastMessage: Array<String>
    ) : NavDirections {
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putStringArray("lastMessage", this.lastMessage)
            return result
        }

        override fun getActionId(): Int = R.id.action_replayCommentsFragment_to_replies2
    }
}

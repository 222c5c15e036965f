/*
 * Builds the NavDirections for the two actions leaving FollowingFragment toward the other_user
 * destinations. The private constructor leaves the companion factories as the only entry point.
 * Each factory returns a private data class with a fixed action id, whose arguments bundle carries
 * the user id under User_id. Because they are data classes, two directions of the same kind with
 * the same id compare equal.
 */
package com.torlera.snb.sabri

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torlera.snb.R

class FollowingFragmentDirections private constructor() {
    private data class ActionFollowingFragmentToOtherUser(
        val UserId: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_followingFragment_to_other_user

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putString("User_id", this.UserId)
                return result
            }
    }

    private data class ActionFollowingFragmentToOtherUser2(
        val UserId: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_followingFragment_to_other_user2

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putString("User_id", this.UserId)
                return result
            }
    }

    companion object {
        fun actionFollowingFragmentToOtherUser(UserId: String): NavDirections = ActionFollowingFragmentToOtherUser(UserId)

        fun actionFollowingFragmentToOtherUser2(UserId: String): NavDirections = ActionFollowingFragmentToOtherUser2(UserId)
    }
}

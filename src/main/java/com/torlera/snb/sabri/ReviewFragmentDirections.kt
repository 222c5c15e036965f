/*
 * Exposes the navigation actions available from the review screen: one local action to replies
 * that carries no arguments, and three global actions whose construction is delegated to
 * NavigationDirections with the given user id or message array.
 */
package com.torlera.snb.sabri

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torlera.snb.NavigationDirections
import com.torlera.snb.R

class ReviewFragmentDirections private constructor() {
    companion object {
        fun actionReviewFragmentToReplies(): NavDirections = ActionOnlyNavDirections(R.id.action_reviewFragment_to_replies)

        fun actionGlobalOtherUser(UserId: String): NavDirections = NavigationDirections.actionGlobalOtherUser(UserId)

        fun actionGlobalReplies2(lastMessage: Array<String>): NavDirections = NavigationDirections.actionGlobalReplies2(lastMessage)

        fun actionGlobalOtherUser2(UserId: String): NavDirections = NavigationDirections.actionGlobalOtherUser2(UserId)
    }
}

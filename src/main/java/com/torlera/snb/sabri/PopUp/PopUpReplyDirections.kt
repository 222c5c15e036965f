/*
 * Builds the navigation directions that leave the reply screen: one with no arguments toward the
 * home parent destination, one that carries a user id under "User_id".
 */
package com.torlera.snb.sabri.popUp

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torlera.snb.R

/**
 * The private constructor leaves the companion factories as the only entry points.
 */
class PopUpReplyDirections private constructor() {
    /**
     * As a data class, two instances with the same UserId compare equal.
     */
    private data class ActionPopUpReplayToOtherUser(val UserId: String) : NavDirections {
        override fun getActionId(): Int
            = R.id.action_popUpReplay_to_other_user

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putString("User_id", this.UserId)
                return result
            }
    }

    companion object {
        fun actionPopUpReplayToDestinationHomeParent(): NavDirections =
            ActionOnlyNavDirections(R.id.action_popUpReplay_to_destination_home_parent)

        fun actionPopUpReplayToOtherUser(UserId: String): NavDirections =
            ActionPopUpReplayToOtherUser(UserId)
    }
}

/*
 * Builds the navigation action from the followers screen to the other_user destination, carrying
 * only that user's id under the key "User_id".
 */
package com.torlera.snb.sabri

import android.os.Bundle

import androidx.navigation.NavDirections

import com.torlera.snb.R

class FollowersFragmentDirections private constructor() {
    companion object {
        fun actionFollowersFragmentToOtherUser(UserId: String): NavDirections = 
            ActionFollowersFragmentToOtherUser(
                 UserId
                )
        
    }

    private data class ActionFollowersFragmentToOtherUser(val UserId:String) : NavDirections {
        override fun getActionId(): Int = R.id.action_followersFragment_to_other_user

        /**
         * A fresh Bundle is built on each call.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("User_id", this.UserId)
            return result
        }
    }
}

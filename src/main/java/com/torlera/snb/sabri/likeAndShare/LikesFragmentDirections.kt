/*
 * Builds the navigation actions that leave the likes screen, one to another user's profile and one
 * to a product profile. Each action pairs a destination action id with an argument Bundle. The
 * private constructor leaves the companion factories as the only way to obtain them.
 */
package com.torlera.snb.sabri.likeAndShare

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torlera.snb.R

class LikesFragmentDirections private constructor() {
  private data class ActionLikesFragmentToOtherUser(
    val UserId: String
  ) : NavDirections {
    override fun getActionId(): Int
      = R.id.action_likesFragment_to_other_user

    override fun getArguments(): Bundle
      {
        val result = Bundle()
        // The Bundle key is "User_id", not the property name, so the receiving screen must read
        // that exact key.
        result.putString("User_id", this.UserId)
        return result
      }
  }

  private data class ActionLikesFragmentToDestinationProductProfile(
    val productId: String,
    val transNames: Array<String>? = null
  ) : NavDirections {
    override fun getActionId(): Int
      = R.id.action_likesFragment_to_destination_productProfile

    override fun getArguments(): Bundle
      {
        val result = Bundle()
        result.putString("product_id", this.productId)
        // transNames defaults to null, and in that case null is stored under "transNames".
        result.putStringArray("transNames", this.transNames)
        return result
      }
  }

  companion object {
    fun actionLikesFragmentToOtherUser(UserId: String): NavDirections =
        ActionLikesFragmentToOtherUser(UserId)

    fun actionLikesFragmentToDestinationProductProfile(productId: String,
        transNames: Array<String>? = null): NavDirections =
        ActionLikesFragmentToDestinationProductProfile(productId, transNames)
  }
}

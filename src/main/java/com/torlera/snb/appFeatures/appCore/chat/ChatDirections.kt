/*
 * Creates the actions that leave the chat screen. Each companion factory returns a private data
 * class that gives the action id and a Bundle of its arguments, so callers see only NavDirections.
 */
package com.torlera.snb.appFeatures.appCore.chat

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torlera.snb.R

/**
 * Actions leaving the chat destination: the product talked about, or the other user.
 */
class ChatDirections private constructor() {
  private data class ActionDestinationChatToDestinationProductProfile(
    val productId: String,
    val transNames: Array<String>? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_destination_chat_to_destination_productProfile

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("product_id", this.productId)
      // A null transNames is still written, so the key is present with a null value. Leaving the
      // argument out of the factory call gives that null.
      result.putStringArray("transNames", this.transNames)
      return result
    }
  }

  private data class ActionDestinationChatToOtherUser(
    val UserId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_destination_chat_to_other_user

    override fun getArguments(): Bundle {
      val result = Bundle()
      // "User_id" is the key that NavigationArgs reads.
      result.putString("User_id", this.UserId)
      return result
    }
  }

  companion object {
    fun actionDestinationChatToDestinationProductProfile(productId: String,
        transNames: Array<String>? = null): NavDirections =
        ActionDestinationChatToDestinationProductProfile(productId, transNames)

    fun actionDestinationChatToOtherUser(UserId: String): NavDirections =
        ActionDestinationChatToOtherUser(UserId)
  }
}

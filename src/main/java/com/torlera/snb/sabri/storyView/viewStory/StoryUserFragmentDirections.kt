/*
 * Builds the navigation directions for leaving the story-user screen. Each companion factory wraps
 * its argument in a private NavDirections object that pairs a fixed action id with a Bundle built
 * fresh on each getArguments call. Callers only see the NavDirections interface.
 */
package com.torlera.snb.sabri.storyView.viewStory

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torlera.snb.R

class StoryUserFragmentDirections private constructor() {
  private data class ActionStoryUserFragmentToStoryPost(
    val ListOFPhoto: Array<Uri>
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_storyUserFragment_to_storyPost

    @Suppress("UNCHECKED_CAST")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Uri implements Parcelable, so the array is stored as a Parcelable array under the key
      // "ListOFPhoto", which the destination must read with that exact key.
      result.putParcelableArray("ListOFPhoto", this.ListOFPhoto as Array<Parcelable>)
      return result
    }
  }

  private data class ActionStoryUserFragmentToOtherUser(
    val UserId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_storyUserFragment_to_other_user

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The key is "User_id", not the property name, so the receiving screen must use that
      // spelling.
      result.putString("User_id", this.UserId)
      return result
    }
  }

  companion object {
    fun actionStoryUserFragmentToStoryPost(ListOFPhoto: Array<Uri>): NavDirections =
        ActionStoryUserFragmentToStoryPost(ListOFPhoto)

    fun actionStoryUserFragmentToOtherUser(UserId: String): NavDirections =
        ActionStoryUserFragmentToOtherUser(UserId)

    /**
     * This action carries no arguments, so it needs no custom class.
     */
    fun actionStoryUserFragmentToInsightFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_storyUserFragment_to_insightFragment)
  }
}

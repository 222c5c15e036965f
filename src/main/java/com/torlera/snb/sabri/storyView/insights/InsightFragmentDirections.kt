/*
 * Builds the navigation requests for the two actions that leave the insight screen. The class and
 * both data classes are private, so the companion factory methods are the only way to get one.
 * Each returned object gives the navigation controller its action id from getActionId and its
 * arguments as a fresh Bundle from getArguments.
 */
package com.torlera.snb.sabri.storyView.insights

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.torlera.snb.R

class InsightFragmentDirections private constructor() {
  private data class ActionInsightFragmentToOtherUser(
    public val UserId: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_insightFragment_to_other_user

    public override fun getArguments(): Bundle
      {
        val result = Bundle()
        // The Bundle key is "User_id", not the property name, so the receiving screen has to read
        // that exact key.
        result.putString("User_id", this.UserId)
        return result
      }
  }

  private data class ActionInsightFragmentToAddStoryImageFragment(
    public val photouri: Array<Uri>
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_insightFragment_to_addStoryImageFragment

    @Suppress("UNCHECKED_CAST") 
    public override fun getArguments(): Bundle
      {
        val result = Bundle()
        // Uri implements Parcelable, so this cast lets the array be stored as a parcelable array;
        // the unchecked-cast warning is suppressed above.
        result.putParcelableArray("photouri", this.photouri as Array<out Parcelable?>)
        return result
      }
  }

  public companion object {
    public fun actionInsightFragmentToOtherUser(UserId: String): NavDirections =
        ActionInsightFragmentToOtherUser(UserId)

    public fun actionInsightFragmentToAddStoryImageFragment(photouri: Array<Uri>): NavDirections =
        ActionInsightFragmentToAddStoryImageFragment(photouri)
  }
}

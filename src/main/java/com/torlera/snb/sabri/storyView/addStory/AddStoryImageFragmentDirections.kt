/*
 * Builds the navigation action from the add-story image screen to the story post screen, carrying
 * an array of Uri values packed into a Bundle under the key ListOFPhoto.
 */
package com.torlera.snb.sabri.storyView.addStory

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.torlera.snb.R

class AddStoryImageFragmentDirections private constructor() {
  private data class ActionAddStoryImageFragmentToStoryPost(
    val ListOFPhoto: Array<Uri>
  ) : NavDirections {
    override fun getActionId(): Int
      = R.id.action_addStoryImageFragment_to_storyPost

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle
      {
        val result = Bundle()
        result.putParcelableArray("ListOFPhoto", this.ListOFPhoto as Array<out Parcelable>)
        return result
      }
  }

  companion object {
    /**
     * This factory is the only way to create the action, since both the outer class's constructor
     * and the data class are private.
     */
    fun actionAddStoryImageFragmentToStoryPost(ListOFPhoto: Array<Uri>): NavDirections =
        ActionAddStoryImageFragmentToStoryPost(ListOFPhoto)
  }
}

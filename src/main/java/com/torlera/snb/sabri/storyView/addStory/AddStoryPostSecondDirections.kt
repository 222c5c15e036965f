/*
 * Builds the navigation action from AddStoryPostSecond to AddStoryLastView, reachable only through
 * the companion factory because both the outer constructor and the action class are private. The
 * URI array is passed under the key "listOfUri", so the receiving destination must read that exact
 * name.
 */
package com.torlera.snb.sabri.storyView.addStory

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torlera.snb.R

class AddStoryPostSecondDirections private constructor() {
    private data class ActionAddStoryPostSecondToAddStoryLastView(
        val listOfUri: Array<String>
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_addStoryPostSecond_to_addStoryLastView
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putStringArray("listOfUri", this.listOfUri)
            return result
        }
    }

    companion object {
        fun actionAddStoryPostSecondToAddStoryLastView(listOfUri: Array<String>): NavDirections =
                ActionAddStoryPostSecondToAddStoryLastView(listOfUri)
    }
}

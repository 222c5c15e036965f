/*
 * Builds NavDirections for the two destinations reachable from StoriesHistory. Neither action
 * takes arguments, so ActionOnlyNavDirections wraps only the action id.
 */
package com.torlera.snb.sabri.storyView.viewStory

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.torlera.snb.R

class StoriesHistoryDirections private constructor() {
  companion object {
    fun actionStoriesHistoryToStoryUserFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_storiesHistory_to_storyUserFragment)

    fun actionStoriesHistoryToInsightFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_storiesHistory_to_insightFragment)
  }
}

package com.torlera.snb.sabri.storyView.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.sabri.storyView.viewStory.StoriesHistoryDirections

/**
 * Shows one thumbnail per string in currentStoryListItem; the count and the bound URL both come
 * from that list, so it must not change without notifying the adapter.
 */
class AdapterStoryHistory(
    private val context: Context,
    val currentStoryListItem: List<String>,
    val navController: NavController,
) : RecyclerView.Adapter<StoryHistoryPagingAdapter>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StoryHistoryPagingAdapter {
        val inflater = LayoutInflater.from(parent.context)
        return StoryHistoryPagingAdapter(inflater, parent)
    }

    override fun getItemCount(): Int = currentStoryListItem.size


    override fun onBindViewHolder(holder: StoryHistoryPagingAdapter, position: Int) {
        // Every row opens the same destination with no arguments, so the tapped position is not
        // passed on.
        holder.itemView.setOnClickListener{
            navController.navigate(
                StoriesHistoryDirections.actionStoriesHistoryToStoryUserFragment()
            )
        }

        holder.bind(currentStoryListItem[position])
    }
}

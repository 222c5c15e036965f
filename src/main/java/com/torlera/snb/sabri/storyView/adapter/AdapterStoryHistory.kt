package com.torlera.snb.sabri.storyView.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.mvvm.entities.StoryItemsEntity
import com.torlera.snb.sabri.storyView.viewStory.StoriesHistoryDirections

/**
 * Shows one thumbnail per story in currentStoryListItem; the count and the bound URL both come
 * from that list, so it must not change without notifying the adapter.
 */
class AdapterStoryHistory(
    private val context: Context,
    val currentStoryListItem: List<StoryItemsEntity>,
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
        // A row opens the tapped story by its id.
        holder.itemView.setOnClickListener{
            navController.navigate(
                StoriesHistoryDirections.actionStoriesHistoryToStoryUserFragment().actionId, bundleOf("id" to currentStoryListItem[position].id)
            )
        }

        holder.bind(currentStoryListItem[position].photoUrl)
    }
}

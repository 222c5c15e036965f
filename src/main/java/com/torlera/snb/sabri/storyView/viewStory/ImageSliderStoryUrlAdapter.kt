/*
 * Supplies a RecyclerView with one ImageSliderStoryUrlAdapter holder per StoryData entry.
 * onCreateViewHolder builds each holder from the parent's inflater, and onBindViewHolder passes
 * the entry at the bound position to that holder's bind.
 */
package com.torlera.snb.sabri.storyView.viewStory

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torlera.snb.sabri.storyView.adapter.ImageSlideStoryPagingAdapter
import com.torlera.snb.sabri.storyView.adapter.StoryData

class ImageSliderStoryUrlAdapter(
    private val context: Context,
    private var storyData: List<StoryData>
) : RecyclerView.Adapter<ImageSlideStoryPagingAdapter>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageSlideStoryPagingAdapter {
        return ImageSlideStoryPagingAdapter (LayoutInflater.from(parent.context),parent)
    }

    override fun getItemCount(): Int {

          // An empty list yields zero rows, so onBindViewHolder is never called.
          return storyData.size

    }


    override fun onBindViewHolder(holder: ImageSlideStoryPagingAdapter, position: Int) {
        holder.bind(storyData[position])
    }

}

/*
 * Row holder for the story history list: it inflates story_history_item and uses Glide to load one
 * photo URL into its image.
 */
package com.torlera.snb.sabri.storyView.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.GlideApp
import com.torlera.snb.R

class StoryHistoryPagingAdapter(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(
        inflater.inflate(R.layout.story_history_item, parent, false)
    ) {

    val imageHolder: ImageView = itemView.findViewById(R.id.story_image)

    /**
     * Runs on each bind, so a recycled row switches to the new URL and shows the placeholder until
     * that image arrives.
     */
    fun bind(photoUrl: String) {
        GlideApp.with(itemView.context).load(photoUrl).placeholder(R.drawable.ic_btn_add_product_image)
            .into(imageHolder)

    }
}

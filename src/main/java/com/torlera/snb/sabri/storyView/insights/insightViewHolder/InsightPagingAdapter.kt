/*
 * Inflates one story_history_insight row and finds its image view. bind then loads a photo URL
 * into that view with GlideApp.
 */
package com.torlera.snb.sabri.storyView.insights.insightViewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import android.view.View

private val View.story_image_insi get() = findViewById<ImageView>(R.id.story_image_insi)

class InsightPagingAdapter(
    inflater: LayoutInflater,
    parent: ViewGroup
) :
    RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.story_history_insight, parent, false
        )
    ) {


    // The view is looked up once, when the holder is built, so each bind can reuse it.
    val imageHolder: ImageView = itemView.story_image_insi


    fun bind(photoUrl : String) {
        GlideApp.with(itemView.context)
            .load(photoUrl)
            .into(imageHolder)
    }
}

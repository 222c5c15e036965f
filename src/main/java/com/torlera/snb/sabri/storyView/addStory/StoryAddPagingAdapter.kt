/*
 * Shows one picked image in a RecyclerView row. The constructor inflates story_add_views_holders
 * without attaching it to the parent. bind then loads the given Uri into the plus_button image
 * view through Glide, showing the add-image drawable until the load completes.
 */
package com.torlera.snb.sabri.storyView.addStory

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.GlideApp
import com.torlera.snb.R

class StoryAddPagingAdapter (inflater: LayoutInflater, parent: ViewGroup)
    : RecyclerView.ViewHolder(inflater.inflate(R.layout.story_add_views_holders, parent, false)) {

    private val storyImageView: ImageView = itemView.findViewById(R.id.plus_button)

    fun bind(i: Uri, position: Int) {

        GlideApp.with(itemView.context)
            .load(i)
            .placeholder(R.drawable.btn_add_product_image_png)
            .into(storyImageView)

    }
}

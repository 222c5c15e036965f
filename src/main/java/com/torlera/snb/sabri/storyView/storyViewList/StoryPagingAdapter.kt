/*
 * ViewHolder for one story row. It inflates story_paging_views_holders and looks up the image,
 * name and connect-icon views once at construction. bind fills them from a StoryItemsEntity: Glide
 * loads photoUrl with the unknown-profile placeholder and the name goes into the text. A null
 * story yields a null URL and a null name.
 */
package com.torlera.snb.sabri.storyView.storyViewList

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.StoryItemsEntity

class StoryPagingAdapter(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.story_paging_views_holders,
            parent, false
        )
    ) {
    private val storyImageView: ImageView = itemView.findViewById(R.id.story_image)
    private val storyTextView: TextView = itemView.findViewById(R.id.story_text)
    private val storyIconConnectView: ImageView = itemView.findViewById(R.id.connect_icon)

    /**
     * Takes a View visibility constant such as View.GONE, not a boolean.
     */
    private fun setCurrentUserConnected(view: ImageView, connected: Int) {
        view.visibility = connected
    }

    fun bind(currentStory: StoryItemsEntity?) {

        GlideApp.with(itemView.context)
            .load(currentStory?.photoUrl)
            .placeholder(R.drawable.unkown_profile)
            .into(storyImageView)


        // show the story name
        storyTextView.text = currentStory?.name


        // the connected icon is always hidden

        setCurrentUserConnected(storyIconConnectView, View.GONE)
    }


}

/*
 * Row holder for a story viewer: it takes an already inflated view and uses Glide to load the
 * viewer's profile picture URL into current_user_image, showing a placeholder until the image
 * arrives.
 */
package com.torlera.snb.sabri.storyView.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.ViewStoryEntity

class ViewUsersParentHolder(view: View) :
    RecyclerView.ViewHolder(view) {

    val imageHolder: ImageView = itemView.findViewById(R.id.current_user_image)

    fun bind(viewStoryEntity : ViewStoryEntity){
        GlideApp
            .with(itemView.context)
            .load(viewStoryEntity.profilePictureURL)
            .placeholder(R.drawable.ic_btn_add_product_image)
            .into(imageHolder)


    }
}

/*
 * Shows paged BadgeEntity items: onCreateViewHolder inflates a BadgsViewHolder and keeps the
 * parent's Context, and onBindViewHolder passes each item, the NavController and that Context to
 * bind.
 */
package com.torlera.snb.sabri.badges

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.torlera.snb.mvvm.entities.BadgeEntity

/**
 * The user's badges, one BadgsViewHolder row each; a row's product count leads to the badge's products.
 */
class BadgeViewAdapter(private val navController: NavController) :
    PagedListAdapter<BadgeEntity, BadgsViewHolder>(diffCallback) {
    /**
     * Set only in onCreateViewHolder; RecyclerView creates a holder before binding it, so the
     * value is ready by the time onBindViewHolder reads it.
     */
    lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BadgsViewHolder {
        context = parent.context
        return BadgsViewHolder(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: BadgsViewHolder, position: Int) {
        holder.bind(getItem(position), navController, context)
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<BadgeEntity>() {
            // Same id marks the same badge row; areContentsTheSame then uses equals to decide
            // whether that row is redrawn.
            override fun areItemsTheSame(oldItem: BadgeEntity, newItem: BadgeEntity) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: BadgeEntity, newItem: BadgeEntity) = oldItem == newItem
        }
    }
}

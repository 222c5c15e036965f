/*
 * Shows the paged conversation list. The diff callback lets PagedListAdapter redraw only changed
 * rows when a new page list arrives, and every row is bound with the single NavController the
 * adapter was built with.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.conversations.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.conversations.viewHolders.ConversationItemViewHolder
import com.torlera.snb.mvvm.entities.LastSenderEntity

/**
 * The paged conversations of the signed-in user, one ConversationItemViewHolder row each.
 */
class ConversationItemAdapter(private val navController: NavController) :
    PagedListAdapter<LastSenderEntity, ConversationItemViewHolder>(diffCallback) {

    companion object {
        // A conversation is identified by its Firestore path; any changed field redraws the row.
        private val diffCallback = object : DiffUtil.ItemCallback<LastSenderEntity>() {
            override fun areItemsTheSame(oldItem: LastSenderEntity, newItem: LastSenderEntity): Boolean =
                oldItem.path == newItem.path

            override fun areContentsTheSame(oldItem: LastSenderEntity, newItem: LastSenderEntity): Boolean =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationItemViewHolder =
        ConversationItemViewHolder(LayoutInflater.from(parent.context), parent)

    /**
     * getItem can return null for a position that is not loaded yet, and that null is passed on to
     * bind. Reading a position near the end makes the paged list load more.
     */
    override fun onBindViewHolder(holder: ConversationItemViewHolder, position: Int) {
        holder.bind(getItem(position), holder.itemView.context, navController)
    }
}

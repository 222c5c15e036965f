/*
 * Binds the paged notifications to NotificationViewHolder rows. diffCallback tells the paging
 * adapter which rows changed when a page arrives, and the NavController goes to each row so it can
 * navigate on taps.
 */
package com.torlera.snb.sabri.notification

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.torlera.snb.mvvm.entities.NotificationEntity

/**
 * The paged notifications of the signed-in user, one NotificationViewHolder row each.
 */
class NotificationAdapter(private val navController: NavController) :
    PagedListAdapter<NotificationEntity, NotificationViewHolder>(diffCallback) {

    companion object {
        /**
         * Identity is the notification id; a row with an equal id but an unequal value is redrawn.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<NotificationEntity>() {
            override fun areItemsTheSame(oldItem: NotificationEntity, newItem: NotificationEntity): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: NotificationEntity, newItem: NotificationEntity): Boolean =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder =
        NotificationViewHolder(LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        // getItem may be null for a placeholder, and that null is passed to bind unchanged.
        holder.bind(getItem(position), holder.itemView.context, navController)
    }
}

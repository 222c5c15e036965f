/*
 * Shows the paged badge offers. Items are matched by id and redrawn when any field differs, and
 * each card is bound with the adapter's NavController and a Context taken from the parent.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.upgradeUser.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.upgradeUser.viewHolder.UpgradeUserViewHolders
import com.torlera.snb.mvvm.entities.BadgesUpdateEntity

/**
 * The badges a user can buy, one UpgradeUserViewHolders card each.
 */
class SwipebleCawrdAdapter(private val navController: NavController) :
    PagedListAdapter<BadgesUpdateEntity, UpgradeUserViewHolders>(diffCallback) {
    /**
     * Set in onCreateViewHolder. A holder is created before it is bound, so onBindViewHolder reads
     * this field after it has been set.
     */
    lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpgradeUserViewHolders {
        context = parent.context
        return UpgradeUserViewHolders(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: UpgradeUserViewHolders, position: Int) {
        // getItem can return null for a position that is not loaded yet, and the holder receives
        // it as is.
        holder.bind(getItem(position), navController, context)
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<BadgesUpdateEntity>() {
            override fun areItemsTheSame(oldItem: BadgesUpdateEntity, newItem: BadgesUpdateEntity) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: BadgesUpdateEntity, newItem: BadgesUpdateEntity) = oldItem == newItem
        }
    }
}

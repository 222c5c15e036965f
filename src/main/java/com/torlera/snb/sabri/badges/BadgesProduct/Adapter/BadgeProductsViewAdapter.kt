/*
 * Shows paged ProductsEntity items: onCreateViewHolder inflates a BadgeProductsViewHolder and
 * keeps the parent's Context, and onBindViewHolder hands each item to bind with that Context and
 * the NavController.
 */
package com.torlera.snb.sabri.badges.BadgesProduct.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.torlera.snb.mvvm.entities.ProductsEntity

/**
 * The products under one badge, one BadgeProductsViewHolder card each.
 */
class BadgeProductsViewAdapter(private val navController: NavController) :
    PagedListAdapter<ProductsEntity, BadgeProductsViewHolder>(diffCallback) {
    /**
     * Filled from the parent of the first onCreateViewHolder call and overwritten on each later
     * call.
     */
    lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BadgeProductsViewHolder {
        context = parent.context
        return BadgeProductsViewHolder(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: BadgeProductsViewHolder, position: Int) {
        // Argument order here is item, Context, NavController; getItem's result is nullable, as
        // for a placeholder whose page has not loaded, and bind gets it as it is.
        holder.bind(getItem(position), context, navController)
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ProductsEntity>() {
            // Rows match by id; a matched row is redrawn only when equals reports a difference.
            override fun areItemsTheSame(oldItem: ProductsEntity, newItem: ProductsEntity) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: ProductsEntity, newItem: ProductsEntity) = oldItem == newItem
        }
    }
}

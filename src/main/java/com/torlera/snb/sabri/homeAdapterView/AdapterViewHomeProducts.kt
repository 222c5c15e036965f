/*
 * Shows the paged home products in a RecyclerView, one ProductsHomeViewHolder per product.
 * PagedListAdapter compares incoming pages with diffCallback to find changed rows. Each bind hands
 * the holder the product, the item context, the NavController and the action handler it uses for
 * taps.
 */
package com.torlera.snb.sabri.homeAdapterView

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.mvvm.entities.ProductsEntity

class AdapterViewHomeProducts(
    private val navController: NavController,
    val viewProductViewHolderAction: ViewProductViewHolderAction
) : PagedListAdapter<ProductsEntity, ProductsHomeViewHolder>(diffCallback) {

    companion object {
        /**
         * Rows match by id, and a matched row is redrawn only when equals reports a difference.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ProductsEntity>() {
            override fun areItemsTheSame(oldItem: ProductsEntity, newItem: ProductsEntity): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: ProductsEntity, newItem: ProductsEntity): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductsHomeViewHolder {
        return ProductsHomeViewHolder(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: ProductsHomeViewHolder, position: Int) {
        // getItem is null for a placeholder not yet loaded, and such a row is left unbound.
        getItem(position)?.let {
            holder.bind(it, holder.itemView.context, navController, viewProductViewHolderAction)
        }
    }
}

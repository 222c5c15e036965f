/*
 * Shows a paged list of products in a horizontal RecyclerView. Each bound item is handed to the
 * holder's bind together with the nav controller, navigation enum, isSold flag and action.
 * diffCallback lets PagedListAdapter compare pages: rows match by id and are redrawn only when the
 * entities differ by equals.
 */
package com.torlera.snb.sabri.Product

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.sabri.otheruserprofil.NavigationEnum

class ProductSmallViewAdapterHorizontal(
    private val navController: NavController,
    private val homeParentAction: NavigationEnum,
    val viewProductViewHolderAction: ViewProductViewHolderAction,
    var isSold: Boolean = false
) :
    PagedListAdapter<ProductsEntity, ProductSmallViewHolderHorizonal>(
        diffCallback
    ) {
    lateinit var context: Context

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ProductSmallViewHolderHorizonal {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Set on the first onCreateViewHolder. Binding always follows creation of a holder, so the
        // value is set before onBindViewHolder reads it.
        context = parent.context
        return ProductSmallViewHolderHorizonal(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: ProductSmallViewHolderHorizonal, position: Int) {
        // getItem returns null for a position that is not loaded yet when placeholders are
        // enabled. let does not filter that null out, so bind receives it unchanged.
        getItem(position).let {
            holder.bind(it,context,navController,homeParentAction,isSold,viewProductViewHolderAction)
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ProductsEntity>() {
            override fun areItemsTheSame(
                oldItem: ProductsEntity, newItem: ProductsEntity
            ): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: ProductsEntity, newItem: ProductsEntity
            ): Boolean =
                oldItem == newItem
        }
    }
}

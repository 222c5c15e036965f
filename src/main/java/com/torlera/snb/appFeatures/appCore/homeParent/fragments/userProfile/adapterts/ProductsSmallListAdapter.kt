/*
 * A paged RecyclerView adapter shows ProductsEntity items in small product cells. PagedListAdapter
 * uses diffCallback to compare list versions. Each bind passes the item, the adapter's navigation
 * settings, isSold flag and action to ProductSmallViewHolder.bind.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.adapterts

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.navigation.NavController
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil

import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.viewHolders.ProductSmallViewHolder
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.sabri.otheruserprofil.NavigationEnum

class ProductsSmallListAdapter(
    private val navController: NavController, val homeParentAction: NavigationEnum,
    val viewProductViewHolderAction: ViewProductViewHolderAction, var isSold:Boolean=false
) :
    PagedListAdapter<ProductsEntity, ProductSmallViewHolder>(diffCallback) {
    /**
     * Set in onCreateViewHolder, so it is only ready once a holder has been created; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductSmallViewHolder {
        context=parent.context
        return ProductSmallViewHolder(
            LayoutInflater.from(parent.context),
            parent
        )
    }
    override fun onBindViewHolder(holder: ProductSmallViewHolder, position: Int) {
        // getItem returns a nullable value, which is null for a placeholder that has not loaded
        // yet.
        holder.bind(getItem(position), context, navController, homeParentAction,isSold,viewProductViewHolderAction)
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ProductsEntity>() {
            // Rows with equal id count as the same item, so a changed product updates in place.
            override fun areItemsTheSame(
                oldItem: ProductsEntity,
                newItem: ProductsEntity
            ) = oldItem.id == newItem.id

            // Relies on equals, so a row is only rebound when equals reports a difference.
            override fun areContentsTheSame(
                oldItem: ProductsEntity,
                newItem: ProductsEntity
            ) = oldItem == newItem
        }
    }
}

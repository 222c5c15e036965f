/*
 * Paged RecyclerView adapter for ProductsEntity items, where each row is bound through a
 * ProductBoostViewHolder. The DiffUtil callback treats items with the same id as the same row,
 * then compares them with equals to decide whether the row must be rebound. onCreateViewHolder
 * stores the parent's Context in the lateinit field. onBindViewHolder then uses that Context for
 * binding and for colouring, so binding relies on a holder having been created first.
 */
package com.torlera.snb.appfeatures.appcore.profileDetails.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.torlera.snb.R
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.mvvm.entities.ProductsEntity

class AdapterBoostRecyclerView(
        private val navController: NavController?,
        val isItBoostView:Boolean = false,
        val viewProductViewHolderAction: ViewProductViewHolderAction,
        val currentState: BoostsNavEnum = BoostsNavEnum.Product)
    :PagedListAdapter<ProductsEntity,ProductBoostViewHolder>(diffCallback) {
    companion object{
        private val diffCallback = object : DiffUtil.ItemCallback<ProductsEntity>(){
            override fun areItemsTheSame(oldItem: ProductsEntity, newItem: ProductsEntity): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: ProductsEntity, newItem: ProductsEntity): Boolean {
                return oldItem == newItem
            }

        }
    }
    lateinit var context:Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductBoostViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        context = parent.context
        return ProductBoostViewHolder(
                inflater, parent
        )
    }

    override fun onBindViewHolder(holder: ProductBoostViewHolder, position: Int) {
        // Items can be null while a page is still loading as a placeholder, and such rows skip
        // binding.
        val data = getItem(holder.adapterPosition)
        data?.let {
            // Binding needs a non-null navController, and without one the row stays unbound.
            navController?.let { it1 ->
                holder.bind(it, context, it1, holder.adapterPosition,viewProductViewHolderAction,currentState)
            }
        }

            // This is applied to every bound row when not in boost view, including rows that were
            // left unbound above.
            if (!isItBoostView){
                holder.itemView.findViewById<ImageView>(R.id.background_items).setBackgroundColor(ContextCompat.getColor(context,R.color.app_light_blue))
            }
        context = context

    }
}

/*
 * Shows a fixed list, one ProductItemViewHolders per item, handing each holder its item and the
 * context of its own view. The list is private and never replaced, so the adapter issues no change
 * notifications.
 */
package com.torlera.snb.sabri.product.productRecyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.sabri.product.productRecyclerView.utils.ProductItemList

class ProductItemRecyclerView(private val items: List<ProductItemList>) :
    RecyclerView.Adapter<ProductItemViewHolders>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductItemViewHolders {
        return ProductItemViewHolders(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: ProductItemViewHolders, position: Int) {
        holder.bind(items[position], holder.itemView.context)
    }

    override fun getItemCount(): Int = items.size
}

/*
 * Binds each ProductAttributes entry to an AttributeViewHolder in a RecyclerView. A null list
 * shows zero rows.
 */
package com.torlera.snb.appFeatures.appCore.profileDetails.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.appFeatures.appCore.profileDetails.viewHolders.AttributeViewHolder
import com.torlera.snb.mvvm.entities.ProductAttributes

class ProductAttributesAdapter(private val list: List<ProductAttributes>?) :
    RecyclerView.Adapter<AttributeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttributeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return AttributeViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: AttributeViewHolder, position: Int) {
        // Reached only when list is non-null, because getItemCount returns 0 for null.
        holder.bind(list?.get(position))
    }

    override fun getItemCount(): Int = list?.size ?: 0
}

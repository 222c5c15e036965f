/*
 * Gives a category list to the primary generic adapter, which receives a new mutable copy of the
 * list. For each item it chooses one of two ints passed in by the caller, and maps a view type to
 * a view holder.
 */
package com.torlera.snb.sabri.editproductnewversion

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.calroVo.ui.categorySelector.PrimaryGenericAdapter
import com.torlera.snb.mvvm.entities.CategoryEntity
import com.torlera.snb.mvvm.viewholders.PrimaryCategoryViewHolder
import com.torlera.snb.mvvm.viewholders.SubCategoryViewHolder

class PrimaryCategoryAdapter(
    private val primaryItem: Int,
    private val secondaryItem: Int,
    list: List<Any>,

): PrimaryGenericAdapter<Any>(

    list.toMutableList()
) {
    override fun getLayoutId(position: Int, obj: Any): Int {
        if (obj is CategoryEntity){
            // Only a CategoryEntity whose parentId is exactly "0" gets primaryItem. Any other
            // parent id, and any object that is not a category, gets secondaryItem.
            return if (obj.parentId == "0"){
                primaryItem
            }else{

                secondaryItem
            }
        }

        return secondaryItem
    }

    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            // If primaryItem equals secondaryItem, this branch always matches first, so every view
            // gets a PrimaryCategoryViewHolder.
            primaryItem -> {
                PrimaryCategoryViewHolder(view)
            }
            secondaryItem -> {
                SubCategoryViewHolder(view)
            }
            else -> {
                SubCategoryViewHolder(view)
            }
        }
    }
}

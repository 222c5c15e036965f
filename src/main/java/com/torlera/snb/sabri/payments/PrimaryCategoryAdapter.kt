/*
 * Gives category rows one of two layouts and a matching view holder. getLayoutId picks a layout id
 * for each object in the list. getViewHolder matches viewType against the same two ids to choose a
 * PrimaryCategoryViewHolder or a SubCategoryViewHolder.
 */
package com.torlera.snb.sabri.payments

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.calroVo.ui.categorySelector.PrimaryGenericAdapter
import com.torlera.snb.mvvm.entities.CategoryEntity
import com.torlera.snb.mvvm.viewholders.PrimaryCategoryViewHolder
import com.torlera.snb.mvvm.viewholders.SubCategoryViewHolder

class PrimaryCategoryAdapter(
    private val primaryItem: Int,
    private val secondaryItem: Int,
    list: MutableList<Any>
) : PrimaryGenericAdapter<Any>(list) {


    // Categories whose parent id is "0" are top-level and use the primary layout
    override fun getLayoutId(position: Int, obj: Any) =
        if (obj is CategoryEntity) {
            when (obj.parentId) {
                "0" -> primaryItem
                else -> secondaryItem
            }
        } else {
            // Objects that are not a CategoryEntity always get the secondary layout.
            secondaryItem
        }


    /**
     * If primaryItem equals secondaryItem, the first branch matches, so every row gets a
     * PrimaryCategoryViewHolder. Any unknown view type falls back to SubCategoryViewHolder.
     */
    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        primaryItem -> PrimaryCategoryViewHolder(view)
        secondaryItem -> SubCategoryViewHolder(view)
        else -> SubCategoryViewHolder(view)
    }


}

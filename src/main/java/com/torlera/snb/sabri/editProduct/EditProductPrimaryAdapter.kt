/*
 * Picks the primary-category layout for CategoryEntity items whose parentId is exactly the string
 * "0", and the sub-category layout for all other entities and all non-category items. For example,
 * parentId "0" gives primaryItem and "12" gives secondaryItem. The list is copied into a new
 * mutable list first.
 */
package com.torlera.snb.sabri.editProduct

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calroVo.ui.categorySelector.PrimaryGenericAdapter
import com.torlera.snb.mvvm.entities.CategoryEntity
import com.torlera.snb.mvvm.viewholders.PrimaryCategoryViewHolder
import com.torlera.snb.mvvm.viewholders.SubCategoryViewHolder

class EditProductPrimaryAdapter(
    private val primaryItem: Int,
    private val secondaryItem: Int,
     list: List<Any>
):
    PrimaryGenericAdapter<Any>(list.toMutableList())
{
    override fun getLayoutId(position: Int, obj: Any): Int {
        return if (obj is CategoryEntity)
            if (obj.parentId == "0")
                primaryItem
            else
                secondaryItem
        else
            secondaryItem
    }

    /**
     * If primaryItem and secondaryItem are the same id, the first branch wins and every row gets a
     * PrimaryCategoryViewHolder.
     */
    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
            return when(viewType){
                primaryItem -> PrimaryCategoryViewHolder(view)
                secondaryItem -> SubCategoryViewHolder(view)
                else -> SubCategoryViewHolder(view)
            }    }
}

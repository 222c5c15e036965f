/*
 * Uses the same parentId "0" rule for categories as the primary adapter, but hands the list
 * straight to SecondaryGenericAdapter with no copy. Items that are not CategoryEntity, and unknown
 * view types, both fall back to the sub-category holder.
 */
package com.torlera.snb.sabri.editProduct

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calroVo.ui.categorySelector.SecondaryGenericAdapter
import com.torlera.snb.mvvm.entities.CategoryEntity
import com.torlera.snb.mvvm.viewholders.PrimaryCategoryViewHolder
import com.torlera.snb.mvvm.viewholders.SubCategoryViewHolder

class EditProductSecondaryAdapter(
private val primaryItem: Int,
private val secondaryItem: Int,
list: List<Any>
): SecondaryGenericAdapter<Any>(list){

    override fun getLayoutId(position: Int, obj: Any): Int {
        return if (obj is CategoryEntity)
            if (obj.parentId == "0")
                primaryItem
            else
                secondaryItem
        else
            secondaryItem
    }

    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
        // When the two layout ids are equal, only PrimaryCategoryViewHolder is ever created.
        return when(viewType){
            primaryItem -> PrimaryCategoryViewHolder(view)
            secondaryItem -> SubCategoryViewHolder(view)
            else -> SubCategoryViewHolder(view)
        }    }
}

/*
 * Same selection logic as the primary adapter, but for the secondary generic adapter. Here the
 * list is passed on as given, with no copy.
 */
package com.torlera.snb.sabri.editproductnewversion

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.calroVo.ui.categorySelector.SecondaryGenericAdapter
import com.torlera.snb.mvvm.entities.CategoryEntity
import com.torlera.snb.mvvm.viewholders.PrimaryCategoryViewHolder
import com.torlera.snb.mvvm.viewholders.SubCategoryViewHolder

class SecondaryCategoryAdapter(
    private val primaryItem: Int,
    private val secondaryItem: Int,
    list: List<Any>,

    ): SecondaryGenericAdapter<Any>(

    list
) {
    override fun getLayoutId(position: Int, obj: Any): Int {
        if (obj is CategoryEntity){
            // A parentId of "0" marks a top-level category; all other items fall through to
            // secondaryItem.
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
            // Unknown view types fall back to SubCategoryViewHolder. If the two ints are equal,
            // this first branch takes every view.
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

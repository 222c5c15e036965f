/*
 * Inflates a product attribute row and fills its name and value text views from a
 * ProductAttributes entry. A null or empty value collapses the row to zero size; otherwise the
 * size recorded at construction is restored, which undoes a collapse left on a reused holder.
 */
package com.torlera.snb.appFeatures.appCore.profileDetails.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.ProductAttributes

class AttributeViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(
        inflater.inflate(R.layout.item_product_attribute, parent, false)
    ) {


    private val mAttributeName: TextView? = itemView.findViewById(R.id.attribute_name)
    private val mAttributeValue: TextView? = itemView.findViewById(R.id.attribute_value)
    /**
     * Captured once before any collapse; without layout params, height falls back to wrap content
     * and width to match parent.
     */
    private val mDefaultHeight: Int = itemView.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
    private val mDefaultWidth: Int = itemView.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT


    fun bind(attribute: ProductAttributes?) {
        mAttributeName?.text = attribute?.name
        mAttributeValue?.text = attribute?.value

        // Collapse the row when there is no value to show
        if (attribute?.value.isNullOrEmpty())
            ViewLayoutParams(itemView, itemView.context.resources.getDimensionPixelSize(R.dimen.dp_0))
        else
            itemView.layoutParams?.let { params ->
                params.height = mDefaultHeight
                params.width = mDefaultWidth
                itemView.layoutParams = params
            }
    }


    /**
     * Sets height and width to the same pixel size and reassigns the params so the view lays out
     * again; throws when the view has none.
     */
    private fun ViewLayoutParams(recyclerView: View, dimensionPixelSize: Int) {
        val params =
            recyclerView.layoutParams
                ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
        params.height = dimensionPixelSize
        params.width = dimensionPixelSize
        recyclerView.layoutParams = params
    }
}

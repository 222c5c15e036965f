/*
 * Renders a top-level category tile with two looks. bind sets only the name. Text colour,
 * background, icon and card elevation change only in selectItemState and normalItemState, so a
 * tile keeps whichever look was applied last. The selected look uses white text, the selected
 * shape, the entity's "on" icon URL and a raised card. The normal look uses violet text, the plain
 * shape, the "off" icon URL and a flat card. Images load through GlideApp.
 */
package com.torlera.snb.mvvm.viewholders

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.calroVo.ui.categorySelector.IBinder
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.CategoryEntity

class PrimaryCategoryViewHolder(itemView: View):RecyclerView.ViewHolder(itemView),IBinder<CategoryEntity>{
    private var mCategoryName: TextView? = itemView.findViewById(R.id.categoryName)
    private var mCat_bg:ImageView? =  itemView.findViewById(R.id.cat_bg)
    private var mCat_icon:ImageView? =  itemView.findViewById(R.id.cat_icon)
    private var mCat_card:CardView? =  itemView.findViewById(R.id.cat_card)
    /**
     * Pixel value given to cardElevation in the selected look; the normal look sets 0.
     */
    private val selectedCatElevation = 8f
    override fun bind(data: CategoryEntity) {
        mCategoryName?.text = data.name
    }

    override fun selectItemState(context: Context, data: CategoryEntity) {
        mCategoryName?.setTextColor(ContextCompat.getColor(context, R.color.white))
        mCat_bg?.let { GlideApp.with(itemView.context).load(R.drawable.shape_item_cat_selected).into(it) }
        // The bundled "on" icon shows while the URL loads and stays if the load fails.
        mCat_icon?.let { GlideApp.with(itemView.context).load(data.iconOnURL).placeholder(R.drawable.ic_cat_all_icon_on).error(R.drawable.ic_cat_all_icon_on).into(it) }
        mCat_card?.cardElevation = selectedCatElevation
    }

    override fun normalItemState(context: Context, data: CategoryEntity) {
        mCategoryName?.setTextColor(ContextCompat.getColor(context, R.color.app_violet))
        mCat_bg?.let { GlideApp.with(itemView.context).load(R.drawable.shape_item_cat).into(it) }
        // Same fallback pattern with the bundled "off" icon, so the tile never shows an empty icon
        // slot.
        mCat_icon?.let { GlideApp.with(itemView.context).load(data.iconOffURL).placeholder(R.drawable.ic_cat_all_icon_off).error(R.drawable.ic_cat_all_icon_off).into(it) }
        mCat_card?.cardElevation = 0f
    }
}

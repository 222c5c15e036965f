package com.torlera.snb.appFeatures.appCore.homeParent.fragments.addProduct.viewHolders

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.home.models.Category

/**
 * Category row whose look switches between a selected (on) and a normal (off) drawable set.
 */
class CategoryViewHolderStyle2(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.item_category_style_2, parent, false)) {

    private var mCategoryName: TextView? = itemView.findViewById(R.id.category_name)
    private var mCat_bg: ImageView? = itemView.findViewById(R.id.cat_bg)
    private var mCat_icon: ImageView? = itemView.findViewById(R.id.cat_icon)
    private var mCat_card: CardView? = itemView.findViewById(R.id.cat_card)


    /**
     * Stays 0, so the selected and normal states currently give the card the same elevation.
     */
    private var selectedCatElevation: Float = 0F;

    fun bind(category: Category) {
        mCategoryName?.text = category.name
    }

    /**
     * Called after bind on every rebind, because recycled holders keep whatever state they showed
     * last.
     */
    fun selectItemState(context: Context) {
        mCat_bg?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bg_cat_all_icon_on))
        mCat_icon?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cat_all_icon_on))

        mCat_card?.setCardElevation(selectedCatElevation)
    }

    /**
     * Resets the drawables and elevation a recycled holder may still carry from a selected row.
     */
    fun normalItemState(context: Context) {

        mCat_bg?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bg_cat_all_icon_off))
        mCat_icon?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cat_all_icon_off))
        mCat_card?.setCardElevation(0F)

    }

}

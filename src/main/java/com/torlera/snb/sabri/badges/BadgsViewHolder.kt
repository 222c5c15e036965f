/*
 * Row holder for a badge history list. init looks up four views once from the inflated
 * itemhistoriqueofbudget layout, and bind refills them from a BadgeEntity each time the row is
 * reused. The badge icon loads through Glide, with the silver badge drawable as both placeholder
 * and error image. Tapping the product-count text navigates to the badge products screen, passing
 * the entity id as a string.
 */
package com.torlera.snb.sabri.badges

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.badgesHistory.BadgesHistoryDirections
import com.torlera.snb.mvvm.entities.BadgeEntity

class BadgsViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.itemhistoriqueofbudget, parent, false)) {

    private var mOwnerTypeView: TextView? = null
    private var mReleaseDateView: TextView? = null
    private var mOwnerProductItemView: TextView? = null
    private var mOwnerProductItemImageView: ImageView? = null


    /**
     * Views are found once per holder rather than on every bind, so reused rows skip the lookups.
     */
    init {
        mOwnerTypeView = itemView.findViewById(R.id.textView25)
        mOwnerProductItemView = itemView.findViewById(R.id.textView26)
        mReleaseDateView = itemView.findViewById(R.id.textView32)
        mOwnerProductItemImageView = itemView.findViewById(R.id.imageView20)
    }

    fun bind(item: BadgeEntity?, navController: NavController?, context: Context) {
        mOwnerTypeView?.text = item?.badge?.name
        mReleaseDateView?.text = item?.createdAt
        // For example, a badgesProductCount of 3 renders as "(3) " followed by the localized
        // product string.
        mOwnerProductItemView?.text = "(${item?.badgesProductCount}" + ") " + context.getString(R.string.product)
        mOwnerProductItemImageView?.let {
            GlideApp.with(itemView.context)
                    .load(item?.badge?.iconURL)
                    .placeholder(R.drawable.icon_badge_silver)
                    .error(R.drawable.icon_badge_silver)
                    .into(it)
        }

        // The listener is replaced on each bind, so it captures the current row's item. With a
        // null navController the tap does nothing.
        mOwnerProductItemView?.setOnClickListener {

            if (navController != null) {
                navController.navigate(BadgesHistoryDirections.
                        actionBadgesHistoryToBadgeProductsFragment(item?.id.toString()))
            }

        }
    }

}

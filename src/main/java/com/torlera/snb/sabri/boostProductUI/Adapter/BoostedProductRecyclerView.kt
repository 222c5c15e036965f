/*
 * Shows a paged list of boosted products with one card per item, and opens a product's profile
 * when its card is tapped. The paging adapter compares incoming pages with the companion callback.
 * It builds cards through BoostedProductViewHolder and fills each card's views by id in
 * onBindViewHolder. The context field is set when a holder is created, so binding relies on
 * onCreateViewHolder having run first. The click handler builds its navigation action from
 * UserBoostedProductFragmentDirections.
 */
package com.torlera.snb.sabri.boostProductUI.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.NavController
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.BosstedProduct
import com.torlera.snb.others.extentions.limitToMaxCharacter
import com.torlera.snb.sabri.boostProductUI.Adapter.View.BoostedProductViewHolder
import com.torlera.snb.sabri.boostProductUI.UserBoostedProductFragmentDirections
import java.util.concurrent.TimeUnit

class BoostedProductRecyclerView(
    val navController: NavController
) : PagedListAdapter<BosstedProduct, BoostedProductViewHolder>(diffCallback) {

    companion object {
        /**
         * Items count as the same when their ids match, and as unchanged only when equals holds
         * for the whole objects. So an item whose id stays the same but whose other data changes
         * is rebound in place rather than removed and inserted.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<BosstedProduct>() {
            override fun areItemsTheSame(oldItem: BosstedProduct, newItem: BosstedProduct): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: BosstedProduct, newItem: BosstedProduct): Boolean =
                oldItem == newItem
        }
    }

    /**
     * Assigned from the parent's context in onCreateViewHolder. Reading it before any holder
     * exists throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoostedProductViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        context = parent.context
        return BoostedProductViewHolder(
            inflater,
            parent
        )
    }

    override fun onBindViewHolder(holder: BoostedProductViewHolder, position: Int) {
        val productItemList = getItem(position)
        // The item is captured when the card is bound. Tapping a card whose item, product or
        // product id is null does nothing.
        holder.itemView.setOnClickListener {
            val productId = productItemList?.product?.id
            productId?.let {
                navController.navigate(
                    UserBoostedProductFragmentDirections.actionUserBoostedProductFragmentToDestinationProductProfile(
                        it
                    )
                )
            }

        }
        // getItem can return null for a paged placeholder, so every field read here uses safe
        // calls. The name passes through limitToMaxCharacter(30) before display.
        holder.itemView.findViewById<TextView>(R.id.product_title).text =
            getItem(position)?.product?.name?.limitToMaxCharacter(30)
        // The image view is looked up optionally. When it is present, Glide loads the product's
        // corrected photo URL using the context captured at creation.
        holder.itemView.findViewById<ImageView>(R.id.product_pic)?.let { phototProduct ->
            GlideApp.with(context).load(
                getItem(position)?.product?.correctedProductPhotoUrl()
            ).into(phototProduct)
        }
        holder.itemView.findViewById<TextView>(R.id.product_price)?.let {
            it.text = "$" + getItem(position)?.product?.price
        }
        holder.itemView.findViewById<TextView>(R.id.product_view)?.let {
            it.text = getItem(position)?.viewCount
        }
        holder.itemView.findViewById<TextView>(R.id.product_static).text =
            getItem(position)?.serveCount
        holder.itemView.findViewById<TextView>(R.id.product_posted_date).text =
            "${context.getString(R.string.postedOn)} ${getItem(position)?.start}"
        // Remaining time is shown as raw seconds followed by the localized word, so 3600 shows as
        // "3600" and then the seconds string.
        holder.itemView.findViewById<TextView>(R.id.product_remain_data).text =
            "${getItem(position)?.remainingSeconds} ${context.getString(R.string.seconds)}"
        holder.itemView.findViewById<TextView>(R.id.product_ctegorie).text =
            getItem(position)?.category?.name
    }

    /**
     * TimeUnit truncates to whole days: 86399 gives 0 and 172800 gives 2.
     */
    fun changeSecondsToDays(timeInSecond: Int): Long {
        return TimeUnit.SECONDS.toDays(timeInSecond.toLong())
    }
}

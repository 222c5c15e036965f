/*
 * Holds the views of one boosted product card. Only the title view is looked up at construction.
 * The other view fields and shimmer_layout start null, and until something assigns them, the safe
 * calls on them do nothing. bind writes the product name into the title and logs it. The shimmer
 * helpers start or stop the shimmer and clear view backgrounds.
 */
package com.torlera.snb.sabri.boostProductUI.Adapter.View

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.BosstedProduct
import java.util.concurrent.TimeUnit

/**
 * The card is inflated with attachToRoot false because RecyclerView attaches item views itself.
 */
class BoostedProductViewHolder(inflater: LayoutInflater, parent:ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_boosted_product_card,parent,false)) {
    var mProductTitle: TextView? = null
    var mProductPic: ImageView? = null
    var mProductPrice: TextView? = null
    var mProductCategory: TextView? = null
    var mProductView: TextView? = null
    var mProductStatic: TextView? = null
    var mProductRemainTime: TextView? = null
    var shimmer_layout: ShimmerFrameLayout? = null
    var context: Context ?= null

    init {
        this.context = parent.context
        // This searches the inflated itemView for the title view.
        mProductTitle = itemView.findViewById(R.id.product_title)
    }

    fun bind(bosstedProduct: BosstedProduct?,context: Context) {
        mProductTitle?.text = bosstedProduct?.product?.name
        // Writes one error-level log line, tagged Debug, for every bind call.
        Log.e("Debug","itemRecyclerHolder:name:"+bosstedProduct?.product?.name)
    }

    private fun startShimmerEffect() {
        shimmer_layout?.startShimmer()
    }

    /**
     * Stops the shimmer, drops its configuration and then clears each view's background. Views
     * that are still null are skipped.
     */
    private fun stopShimmerEffect() {
        shimmer_layout?.apply {
            stopShimmer()
            setShimmer(null)
        }
        mProductPic?.background = null
        mProductTitle?.background = null
        mProductView?.background = null
        mProductStatic?.background = null
        mProductRemainTime?.background = null
        mProductCategory?.background = null

    }

    /**
     * Uses the same truncating conversion as the adapter's helper, for example 90000 seconds gives
     * 1.
     */
    fun changeSecondsToDays(timeInSecond: Int): Long {
        return TimeUnit.SECONDS.toDays(timeInSecond.toLong())
    }

}

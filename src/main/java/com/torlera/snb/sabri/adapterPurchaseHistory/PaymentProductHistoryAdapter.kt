/*
 * Feeds paged purchase entities into cards, passing each holder the item together with the view
 * mode, navigation controller and selection listener fixed at construction. DiffUtil treats rows
 * with equal id as the same row and redraws them when the entities differ by equals.
 */
package com.torlera.snb.sabri.adapterPurchaseHistory

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.torlera.snb.mvvm.entities.purchaseBooksEntity.PurchaseProductEntity
import com.torlera.snb.sabri.paymentHistory.SelectedItemViewStateHistory

/**
 * Sent (stateView 1) or received (stateView 2) product purchases, one PaymentProductHistoryViewHolder card each.
 */
class PaymentProductHistoryAdapter(
    private val stateView: Int,
    private val navController: NavController,
    private val selectedItemViewStateHistory: SelectedItemViewStateHistory
) : PagedListAdapter<PurchaseProductEntity, PaymentProductHistoryViewHolder>(diffCallback) {
    /**
     * Captured from the parent in onCreateViewHolder and reused for every bind; RecyclerView
     * creates a holder before binding one, so it is set before first use.
     */
    lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentProductHistoryViewHolder {
        context = parent.context
        return PaymentProductHistoryViewHolder(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: PaymentProductHistoryViewHolder, position: Int) {
        // getItem can return null for a position whose page is not loaded yet when placeholders
        // are on, and bind receives it as is.
        holder.bind(getItem(position), context, stateView, navController, selectedItemViewStateHistory)
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<PurchaseProductEntity>() {
            override fun areItemsTheSame(oldItem: PurchaseProductEntity, newItem: PurchaseProductEntity) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: PurchaseProductEntity, newItem: PurchaseProductEntity) =
                oldItem == newItem
        }
    }
}

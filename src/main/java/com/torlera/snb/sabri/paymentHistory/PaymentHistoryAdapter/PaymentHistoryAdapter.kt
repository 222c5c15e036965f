/*
 * Lists the paged payment history with PaymentHistoryViewHolder cards. Incoming pages are diffed
 * by intent id and by equals to find changed rows.
 */
package com.torlera.snb.sabri.paymentHistory.PaymentHistoryAdapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.torlera.snb.mvvm.entities.PaymentHistoryEntitiy

/**
 * The general payment history, one PaymentHistoryViewHolder card per payment intent.
 */
class PaymentHistoryAdapter : PagedListAdapter<PaymentHistoryEntitiy, PaymentHistoryViewHolder>(diffCallback) {
    /**
     * Taken from the parent in onCreateViewHolder. RecyclerView creates a holder before binding
     * it, so this is set before any bind.
     */
    lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentHistoryViewHolder {
        context = parent.context
        return PaymentHistoryViewHolder(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: PaymentHistoryViewHolder, position: Int) {
        // getItem can be null for a placeholder, and the holder receives that null unchanged.
        holder.bind(getItem(position), context)
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<PaymentHistoryEntitiy>() {
            // intentId is the row identity: two entries with the same intent are one row, redrawn
            // only when equals reports a change.
            override fun areItemsTheSame(oldItem: PaymentHistoryEntitiy, newItem: PaymentHistoryEntitiy) =
                oldItem.intentId == newItem.intentId

            override fun areContentsTheSame(oldItem: PaymentHistoryEntitiy, newItem: PaymentHistoryEntitiy) =
                oldItem == newItem
        }
    }
}

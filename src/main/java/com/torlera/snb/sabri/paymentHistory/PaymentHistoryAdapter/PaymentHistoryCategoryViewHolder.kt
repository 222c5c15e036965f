/*
 * Holds one inflated category card and writes its label text.
 */
package com.torlera.snb.sabri.paymentHistory.PaymentHistoryAdapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.R

class PaymentHistoryCategoryViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.item_payments_category_history, parent, false)) {

    /**
     * A null item leaves the label as it was, which may be text from a previously bound row.
     */
    fun bind(item: String?){
        item?.let {
            itemView.findViewById<TextView>(R.id.category_name).text = item
        }
    }

}

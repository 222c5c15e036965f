/*
 * Holds one card row: inflates the card layout without attaching it to the parent, looks up its
 * three text views once in init, and fills them from a PaymentList each time bind is called.
 */
package com.torlera.snb.sabri.payments.PaymentsCard

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torlera.snb.R
import com.torlera.snb.sabri.payments.entity.PaymentList

class PaymentsCardsFragment(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(
    R.layout.fragment_payments_cards, parent,
    false)) {
    var card_number: TextView? = null
    var card_brund: TextView? = null
    var card_expired: TextView? = null
    init {
        card_number = itemView.findViewById(R.id.card_number)

        card_brund = itemView.findViewById(R.id.card_brund)
        card_expired=itemView.findViewById(R.id.textView55)
    }

    fun bind(card: PaymentList) {
        // Only lastFour is shown, after three masked groups of asterisks.
        card_number?.text="****  ****  **** "+card.lastFour
        card_brund?.text= card.brand

        card_expired?.text="Expires:"+card.expiryMonth+"/"+card.expiryYear

    }

}

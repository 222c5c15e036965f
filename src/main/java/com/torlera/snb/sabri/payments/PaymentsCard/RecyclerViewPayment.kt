/*
 * Shows a list of PaymentList cards and tracks one selected row by its position. oldPosition
 * starts at 0, so the first card starts out selected. Each bind fills the row and sets its
 * elevation and image by comparing its position with oldPosition. A click stores that row's
 * position and redraws every row.
 */
package com.torlera.snb.sabri.payments.PaymentsCard

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.torlera.snb.R
import com.torlera.snb.sabri.payments.entity.PaymentList

class RecyclerViewPayment(var cardsList: List<PaymentList>) : RecyclerView.Adapter<PaymentsCardsFragment>() {
    var oldPosition: Int?=0
lateinit var context:Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentsCardsFragment {
        val inflater = LayoutInflater.from(parent.context)
      // context is set only once a holder has been created, so reading it earlier throws.
      context= parent.context
        return PaymentsCardsFragment(inflater, parent)
    }

    override fun getItemCount() = cardsList.size

    override fun onBindViewHolder(holder: PaymentsCardsFragment, position: Int) {
        val movie: PaymentList =cardsList[position]
        holder.bind(movie)
        // Set item views based on your views and data model
        if ((oldPosition==null)||(oldPosition!=position)){
            holder.itemView.findViewById<MaterialCardView>(R.id.materialCardView_payment).elevation=6f

            holder.itemView.findViewById<ImageView>(R.id.card_trigger_image).setBackgroundResource(R.drawable.ic_cardunselected)
        }
        else{
            holder.itemView.findViewById<MaterialCardView>(R.id.materialCardView_payment).elevation=20f
            holder.itemView.findViewById<ImageView>(R.id.card_trigger_image).setBackgroundResource(R.drawable.ic_chosed_image)

        }
        holder.itemView.findViewById<MaterialCardView>(R.id.materialCardView_payment).setOnClickListener {
        // This stores the position captured at bind time, and the full redraw removes the styling
        // from the previously selected row.
        oldPosition=position
            notifyDataSetChanged()
        }

    }
fun submitList( cardsList:List<PaymentList>){
    // oldPosition is not reset here, so after a shorter list is submitted getSelectedCard can
    // return null.
    this.cardsList=cardsList
    notifyDataSetChanged()
}
    fun getListCard():List<PaymentList>{
        return cardsList
    }
    fun getSelectedCard():PaymentList?{
    // Returns null when the index is outside the list, e.g. when the list is empty.
    return   if (oldPosition==null) null else cardsList.getOrNull(oldPosition!!)

    }
}

/*
 * Shows payment-status categories as selectable cards and reports the chosen one to a
 * SelectedItemViewStateHistory. onCreateViewHolder stores the parent's context, which the lazy
 * TranslateModel and every bind need, so a holder must exist before any bind. Each bind writes the
 * raw item, then for positions 0 to 4 replaces it with a translated label when the activity-scoped
 * LiveData emits. A tap updates selectedItemPos, notifies the listener and rebinds the rows so at
 * most one card is highlighted.
 */
package com.torlera.snb.sabri.paymentHistory.PaymentHistoryAdapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.google.android.material.card.MaterialCardView
import com.torlera.snb.R
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.paymentHistory.SelectedItemViewStateHistory

class PaymentHistoryCategoryAdapter (val selectedItemViewStateHistory : SelectedItemViewStateHistory): ListAdapter<String, PaymentHistoryCategoryViewHolder>(diffCallback) {

    companion object {
        /**
         * Identity and contents both use string equality, so a changed label diffs as a removal
         * plus an insertion.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
        }
    }

    lateinit var context: Context
    /**
     * Position of the highlighted card, or -1 for none; only the click handler changes it.
     */
    var selectedItemPos: Int = -1

    /**
     * Resolved through the activity's ViewModelProvider, so every holder in that activity shares
     * one TranslateModel; the cast throws ClassCastException if context is not a FragmentActivity.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(context as FragmentActivity).get(
            TranslateModel::class.java)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentHistoryCategoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        this.context = parent.context

        return PaymentHistoryCategoryViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: PaymentHistoryCategoryViewHolder, position: Int) {
        holder.bind(getItem(position))



        // The translation key follows the adapter position, not the item text: position 2 shows
        // the %StatusPaid% label whatever string sits there, and positions past 4 keep the raw
        // text set by bind.
        when(position){
            0 ->  translateModel.getListTranslateString("%StatusNew%").observe(context as FragmentActivity, androidx.lifecycle.Observer {
                it
                    ?.let {
                        holder.itemView.findViewById<TextView>(R.id.category_name)
                            ?.let { it1 ->
                                it1.text = it.substitution
                            }
                    }
            })

            1 -> translateModel.getListTranslateString("%StatusCanceled%").observe(context as FragmentActivity, androidx.lifecycle.Observer {
                it
                    ?.let {
                        holder.itemView.findViewById<TextView>(R.id.category_name)
                            ?.let { it1 ->
                                it1.text = it.substitution
                            }
                    }
            })

            2 -> translateModel.getListTranslateString("%StatusPaid%").observe(context as FragmentActivity, androidx.lifecycle.Observer {
                it
                    ?.let {
                        holder.itemView.findViewById<TextView>(R.id.category_name)
                            ?.let { it1 ->
                                it1.text = it.substitution
                            }
                    }
            })

            3 ->  translateModel.getListTranslateString("%StatusShipped%").observe(context as FragmentActivity, androidx.lifecycle.Observer {
                it
                    ?.let {
                        holder.itemView.findViewById<TextView>(R.id.category_name)
                            ?.let { it1 ->
                                it1.text = it.substitution
                            }
                    }
            })

            4 ->  translateModel.getListTranslateString("%StatusCompleted%").observe(context as FragmentActivity, androidx.lifecycle.Observer {
                it
                    ?.let {
                        holder.itemView.findViewById<TextView>(R.id.category_name)
                            ?.let { it1 ->
                                it1.text = it.substitution
                            }
                    }
            })
        }

        // Both branches set stroke, elevation and text colour because recycled holders otherwise
        // keep the styling of the row they showed before.
        if (selectedItemPos == position) {
            holder.itemView.findViewById<MaterialCardView>(R.id.cat_card).run {
                strokeColor = ContextCompat.getColor(context, R.color.app_orange)
                strokeWidth = 2
                cardElevation = 10f
            }
            holder.itemView.findViewById<TextView>(R.id.category_name).setTextColor(ContextCompat.getColor(holder.itemView.findViewById<MaterialCardView>(R.id.cat_card).context,R.color.app_orange))

        } else {
            holder.itemView.findViewById<MaterialCardView>(R.id.cat_card).run {
                strokeColor = ContextCompat.getColor(context, R.color.app_violet)
                strokeWidth = 2
                cardElevation = 0f
            }
            holder.itemView.findViewById<TextView>(R.id.category_name).setTextColor(ContextCompat.getColor(holder.itemView.findViewById<MaterialCardView>(R.id.cat_card).context,R.color.app_violet))
        }
        // Tapping the selected category again clears the selection
        holder.itemView.setOnClickListener {
            // position is the value captured at bind time; with selectedItemPos at 2, tapping row
            // 2 sets it to -1 and sends null, while tapping row 3 sets it to 3 and sends the
            // lowercased item at 3.
            selectedItemPos = (if(position == selectedItemPos) -1 else position)
            if(selectedItemPos == -1)
                selectedItemViewStateHistory.selectedItemState(null)
            else{
                selectedItemViewStateHistory.selectedItemState(getItem(selectedItemPos).toLowerCase())
            }
            // Rebinds the rows so the previously highlighted card gets the unselected colours
            // again.
            notifyDataSetChanged()
        }
    }

}

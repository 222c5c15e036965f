/*
 * Binds one payment history entry to a recycled card, writing subject, masked card number, date,
 * status and any last error, and fills field captions from translations. Translation LiveData is
 * observed with the activity as lifecycle owner, which outlives the holder, so observeHere records
 * a removal closure for each observer and bind runs and clears them first. Status text is coloured
 * by value, and for succeeded or canceled it is replaced by a translated label once one arrives.
 */
package com.torlera.snb.sabri.paymentHistory.PaymentHistoryAdapter

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.PaymentHistoryEntitiy
import com.torlera.snb.sabri.TranslateModel.TranslateModel

class PaymentHistoryViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.item_payments_cards_history, parent, false)) {

    /**
     * Created on first use and scoped to the activity, so it is the same TranslateModel the
     * category adapter gets; itemView's context must be a FragmentActivity.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(itemView.context as FragmentActivity).get(
            TranslateModel::class.java)
    }

    private val removals = mutableListOf<() -> Unit>()

    /**
     * Registers the observer and stores a closure that detaches exactly that LiveData and observer
     * pair, so bind can undo it without keeping a reference per key.
     */
    private fun <T> observeHere(data: LiveData<T>, observer: androidx.lifecycle.Observer<T>) {
        data.observe(itemView.context as FragmentActivity, observer)
        removals.add { data.removeObserver(observer) }
    }

    fun bind(historyItem: PaymentHistoryEntitiy?, context: Context){
        // Each closure runs once here; clearing the list afterwards keeps it from running again
        // and from growing across binds.
        removals.forEach { it() }
        removals.clear()
        // The raw status is written first; it stays for other statuses and is overwritten when the
        // succeeded or canceled translation emits.
        itemView.findViewById<TextView>(R.id.status).text = historyItem?.status


        // Observers from the previous bind are removed before new activity-scoped ones are
        // registered.
        observeHere(translateModel.getListTranslateString("%keySubject%"), androidx.lifecycle.Observer {
            it
                ?.let {
                    itemView.findViewById<TextView>(R.id.owner_name)
                        ?.let { it1 ->
                            it1.text = it.substitution
                        }
                }
        })

        observeHere(translateModel.getListTranslateString("%keyDate%"), androidx.lifecycle.Observer {
            it
                ?.let {
                    itemView.findViewById<TextView>(R.id.textView58)
                        ?.let { it1 ->
                            it1.text = it.substitution
                        }
                }
        })

        observeHere(translateModel.getListTranslateString("%keyState%"), androidx.lifecycle.Observer {
            it
                ?.let {
                    itemView.findViewById<TextView>(R.id.textView59)
                        ?.let { it1 ->
                            it1.text = it.substitution
                        }
                }
        })

        observeHere(translateModel.getListTranslateString("%keyCreditCard%"), androidx.lifecycle.Observer {
            it
                ?.let {
                    itemView.findViewById<TextView>(R.id.textView60)
                        ?.let { it1 ->
                            it1.text = it.substitution
                        }
                }
        })


        // Exact lowercase matches only; a null item or any other status, including a differently
        // cased one, gets the third colour and the untranslated text.
        if(historyItem?.status == "succeeded"){
            itemView.findViewById<TextView>(R.id.status).setTextColor(Color.parseColor("#00A711"))
            observeHere(translateModel.getListTranslateString("succeeded"), androidx.lifecycle.Observer {
                it
                    ?.let {
                        itemView.findViewById<TextView>(R.id.status).text = it.substitution
                    }
            })


        }

        else if(historyItem?.status == "canceled") {
            itemView.findViewById<TextView>(R.id.status).setTextColor(Color.parseColor("#FF0000"))

            // The observer is removed on the next bind, so a late translation does not reach a
            // different payment.
            var data = translatevariable("%Cancel%")
            // Observes the holder-local LiveData from translatevariable, which receives each
            // substitution the translation emits.
            observeHere(data, androidx.lifecycle.Observer {
                itemView.findViewById<TextView>(R.id.status).text = it
            })
        }

        else {
            itemView.findViewById<TextView>(R.id.status).setTextColor(Color.parseColor("#FFDF00"))
        }
        itemView.findViewById<TextView>(R.id.subjectdetail).text = historyItem?.subject
        // String templates print null as the word null, so a missing item or lastFour ends the
        // text with null.
        itemView.findViewById<TextView>(R.id.lastfour).text = "****  ****  **** ${historyItem?.lastFour}"
        itemView.findViewById<TextView>(R.id.dateitem).text = historyItem?.created

        // isNullOrEmpty is also true for a null item, hiding both error views; both branches set
        // visibility because recycled holders keep the previous state.
        if(historyItem?.lastError.isNullOrEmpty()){
            itemView.findViewById<TextView>(R.id.last_error_title).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.last_error_desc).visibility = View.GONE
        }else {
            itemView.findViewById<TextView>(R.id.last_error_title).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.last_error_desc).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.last_error_desc).text = historyItem?.lastError
        }



    }

    // Exposes the translation for the given key as a LiveData of its substitution text
    fun translatevariable(id:String): MutableLiveData<String> {
        // Starts empty; it gets a value only after the translation LiveData emits, and each later
        // emission is copied into it.
        var finalString: MutableLiveData<String> = MutableLiveData()

        translateModel.getListTranslateString(id).observe(itemView.context as FragmentActivity, androidx.lifecycle.Observer {

            Log.e("Debug", "substitution:" + it.substitution)
            finalString.value = it.substitution
        })

        return finalString
    }
}

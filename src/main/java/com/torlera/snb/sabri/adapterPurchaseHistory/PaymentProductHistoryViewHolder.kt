/*
 * Binds one purchase-history entry to a card in a RecyclerView list. The card shows translated
 * labels next to the entry's price, quantity, comment, phone, name, address, date and status.
 * Labels come as LiveData from the activity-scoped TranslateModel. Every observer that bind
 * registers through observeHere is recorded in removals, so the next bind of the recycled holder
 * detaches it first. The stateView argument picks the variant: 1 shows the seller and lets the
 * status button send "termine", 2 shows the buyer and sends "expedie", both through
 * SelectedItemViewStateHistory. The card also expands and collapses through read_more and opens
 * the product profile through the NavController.
 */
package com.torlera.snb.sabri.adapterPurchaseHistory

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.purchaseBooksEntity.PurchaseProductEntity
import com.torlera.snb.mvvm.viewModels.ProductProfileViewModel
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.paymentHistory.PaymentHistoryFragmentDirections
import com.torlera.snb.sabri.paymentHistory.SelectedItemViewStateHistory
import java.util.Locale

/**
 * The item layout is inflated with attachToRoot false because RecyclerView attaches the item view
 * itself. The fields below live as long as the holder, so they carry over across every row the
 * holder is rebound to.
 */
class PaymentProductHistoryViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
) : RecyclerView.ViewHolder(
    inflater.inflate(R.layout.item_payment_product_cards_history, parent, false)

) {
    /**
     * Resolved from the hosting activity's ViewModelStore, so every holder in the list gets the
     * same TranslateModel instance as the activity. The cast requires itemView.context to be a
     * FragmentActivity and throws ClassCastException otherwise. NONE skips locking, since bind and
     * the click listeners run on the main thread.
     */
    private val translateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(itemView.context as FragmentActivity).get(
            TranslateModel::class.java
        )
    }

    /**
     * Uses the same activity scope and the same cast as translateModel, and is only built on first
     * access.
     */
    private val viewModel by lazy {
        ViewModelProvider(itemView.context as FragmentActivity).get(
            ProductProfileViewModel::class.java
        )
    }
    /**
     * Expand flag toggled by the read_more listener: 0 means the card has the fixed collapsed
     * height, 1 means it is expanded to WRAP_CONTENT.
     */
    var state = 0

    val productID = MediatorLiveData<String>()

    /**
     * Undo actions for observers registered through observeHere. Observers attached with a plain
     * observe call are not recorded here.
     */
    private val removals = mutableListOf<() -> Unit>()

    /**
     * Uses the activity as LifecycleOwner, so the observer stays attached until the activity is
     * destroyed or its stored removal runs. The removal captures this exact LiveData and observer
     * instance, which removeObserver needs in order to find it.
     */
    private fun <T> LiveData<T>.observeHere(observer: androidx.lifecycle.Observer<T>) {
        observe(itemView.context as FragmentActivity, observer)
        removals.add { removeObserver(observer) }
    }

    /**
     * Texts are filled asynchronously: each label appears only when its translation LiveData emits
     * a non-null value, which happens at once if a value is already set and the activity is at
     * least started. A stateView other than 1 or 2 skips the whole when and leaves the texts from
     * the previous bind, while the photo and the click listeners below are still applied. If
     * historyItem is null, the string templates print the word null after each label.
     */
    fun bind(
        historyItem: PurchaseProductEntity?,
        context: Context,
        stateView: Int,
        navController: NavController,
        selectedItemViewStateHistory: SelectedItemViewStateHistory,
    ) {
        // Observers from the previous bind, nested ones included, are removed first.
        removals.forEach { it() }
        // Clearing after running stops a removal from running twice and keeps the list from
        // growing across binds, so it only holds this bind's observers.
        removals.clear()
        when (stateView) {

            // Seller variant: the seller's name goes into buyer_name, and the update button sends
            // "termine", which the state switch shows with the %StatusCompleted% key.
            1 -> {
                translateModel.getListTranslateString("%PriceInUsd%")
                    .observeHere({ it1 ->

                        if (it1 != null) {
                            // The label sits in a fixed-color font tag, followed by the raw value,
                            // and FROM_HTML_MODE_LEGACY turns the tag into a colored span.
                            // Example: substitution Price and price 12.5 give "Price : 12.5", with
                            // only Price colored.
                            val source =
                                "<font color=\"#2D82FF\">${it1.substitution}</font> : ${historyItem?.price}"
                            itemView.findViewById<TextView>(R.id.dateitem)
                                ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        }
                    })



                // The product name is set directly and at once, without waiting for a translation.
                itemView.findViewById<TextView>(R.id.subjectdetail).text =
                    historyItem?.productName




                translateModel.getListTranslateString("%QuantityOfPurchase%")
                    .observeHere({ it1 ->

                        if (it1 != null) {
                            val source =
                                "<font color=\"#2D82FF\">${it1.substitution}</font> : ${historyItem?.qte}"
                            itemView.findViewById<TextView>(R.id.status)
                            ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        }
                    })

                translateModel.getListTranslateString("%Comment%")
                    .observeHere({ it1 ->

                        if (it1 != null) {
                            val source =
                                "<font color=\"#2D82FF\">${it1.substitution}</font> : ${historyItem?.message}"
                               itemView.findViewById<TextView>(R.id.comment)
                                ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        }
                    })

                translateModel.getListTranslateString("%Phone%")
                    .observeHere({ it1 ->

                        if (it1 != null) {

                            val source =
                                "<font color=\"#2D82FF\">${it1.substitution}</font> : ${historyItem?.phoneNumber}"
                            itemView.findViewById<TextView>(R.id.phone)
                                ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        }
                    })



                translateModel.getListTranslateString("%SellerName%")
                    .observeHere({ it1 ->

                        if (it1 != null) {

                            val source =
                                "<font color=\"#2D82FF\">${it1.substitution}</font> : ${historyItem?.sellerName}"
                            itemView.findViewById<TextView>(R.id.buyer_name)
                                ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        }
                    })



                // The address row is forced visible on every bind, in both variants, whatever
                // visibility the recycled view had before.
                itemView.findViewById<TextView>( R.id.address).visibility= View.VISIBLE

                translateModel.getListTranslateString("%AddressForHistory%")
                    .observeHere({ it1 ->

                        if (it1 != null) {

                            val source =
                                "<font color=\"#2D82FF\">${it1.substitution}</font> : ${historyItem?.adress}"
                            itemView.findViewById<TextView>(R.id.address)
                                ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        }
                    })


                translateModel.getListTranslateString("%keyDate%")
                    .observeHere({ it1 ->

                        if (it1 != null) {

                            val source =
                                "<font color=\"#2D82FF\">${it1.substitution}</font> : ${historyItem?.orderDate}"
                            itemView.findViewById<TextView>(R.id.date_time)
                                ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        }
                    })

                // The status line needs two translations. The outer observer supplies the
                // %keyState% label as it1 and, once that arrives, registers an inner observer for
                // the status word as it2. The text is written only when both are non-null.
                translateModel.getListTranslateString("%keyState%")
                    .observeHere({ it1 ->

                        if (it1 != null) {

                            // The status is lowercased with the device's default locale before
                            // matching, so "Paid" and "PAID" both hit "paid". Pairs of spellings
                            // share a key: "new" and "nouveau" use %StatusNew%, "shipped" and
                            // "expedie" use %StatusShipped%, "completed" and "termine" use
                            // %StatusCompleted%. A null or unmatched status sets neither the state
                            // text nor the button visibility, so both keep their previous values.
                            when (historyItem?.status?.lowercase(Locale.getDefault())) {

                                "shipped" -> {
                                    translateModel.getListTranslateString("%StatusShipped%")
                                        .observeHere({ it2 ->

                                            if (it2 != null) {

                                                // The status word gets a color per group: shipped,
                                                // paid and completed share one color, new has
                                                // another and canceled a third. The label keeps the
                                                // common label color.
                                                val source = "<font color=\"#2D82FF\">${it1.substitution}</font> : <font color=\"#008000\">${it2.substitution}</font>"
                                                itemView.findViewById<TextView>(R.id.state)
                                                    ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                                            }
                                        })
                                    // Only the "nouveau" and "new" branches make updateState
                                    // visible. Every other matched status hides it.
                                    itemView.findViewById<MaterialCardView>(R.id.updateState).visibility=View.GONE



                                }

                                "nouveau" -> {
                                    translateModel.getListTranslateString("%StatusNew%")
                                        .observeHere({ it2 ->

                                            if (it2 != null) {

                                                val source = "<font color=\"#2D82FF\">${it1.substitution}</font> : <font color=\"#F0755C\">${it2.substitution}</font>"
                                                itemView.findViewById<TextView>(R.id.state)
                                                    ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                                            }
                                        })
                                    // A new order shows the update button, whose listener is
                                    // registered after the when and sends the variant's next
                                    // status.
                                    itemView.findViewById<MaterialCardView>(R.id.updateState).visibility=View.VISIBLE



                                }
                                "new" -> {
                                    translateModel.getListTranslateString("%StatusNew%")
                                        .observeHere({ it2 ->

                                            if (it2 != null) {

                                                val source = "<font color=\"#2D82FF\">${it1.substitution}</font> : <font color=\"#F0755C\">${it2.substitution}</font>"
                                                itemView.findViewById<TextView>(R.id.state)
                                                    ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                                            }
                                        })
                                    itemView.findViewById<MaterialCardView>(R.id.updateState).visibility=View.VISIBLE

                                }
                                "paid" -> {
                                    translateModel.getListTranslateString("%StatusPaid%")
                                        .observeHere({ it2 ->

                                            if (it2 != null) {

                                                val source = "<font color=\"#2D82FF\">${it1.substitution}</font> : <font color=\"#008000\">${it2.substitution}</font>"
                                                itemView.findViewById<TextView>(R.id.state)
                                                    ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                                            }
                                        })
                                    itemView.findViewById<MaterialCardView>(R.id.updateState).visibility=View.GONE


                                }

                                "completed" -> {
                                    translateModel.getListTranslateString("%StatusCompleted%")
                                        .observeHere({ it2 ->

                                            if (it2 != null) {

                                                val source = "<font color=\"#2D82FF\">${it1.substitution}</font> : <font color=\"#008000\">${it2.substitution}</font>"
                                                itemView.findViewById<TextView>(R.id.state)
                                                    ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                                            }
                                        })
                                    itemView.findViewById<MaterialCardView>(R.id.updateState).visibility=View.GONE

                                }

                                "canceled" -> {
                                    translateModel.getListTranslateString("%StatusCanceled%")
                                        .observeHere({ it2 ->

                                            if (it2 != null) {

                                                val source = "<font color=\"#2D82FF\">${it1.substitution}</font> : <font color=\"#E50914\">${it2.substitution}</font>"
                                                itemView.findViewById<TextView>(R.id.state)
                                                    ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                                            }
                                        })
                                    itemView.findViewById<MaterialCardView>(R.id.updateState).visibility=View.GONE


                                }

                                "expedie" -> {
                                    translateModel.getListTranslateString("%StatusShipped%")
                                        .observeHere({ it2 ->

                                            if (it2 != null) {

                                                val source = "<font color=\"#2D82FF\">${it1.substitution}</font> : <font color=\"#008000\">${it2.substitution}</font>"
                                                itemView.findViewById<TextView>(R.id.state)
                                                    ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                                            }
                                        })
                                    itemView.findViewById<MaterialCardView>(R.id.updateState).visibility=View.GONE


                                }

                                "termine" -> {
                                    translateModel.getListTranslateString("%StatusCompleted%")
                                        .observeHere({ it2 ->

                                            if (it2 != null) {

                                                val source = "<font color=\"#2D82FF\">${it1.substitution}</font> : <font color=\"#008000\">${it2.substitution}</font>"
                                                itemView.findViewById<TextView>(R.id.state)
                                                    ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                                            }
                                        })
                                    itemView.findViewById<MaterialCardView>(R.id.updateState).visibility=View.GONE

                                }
                            }
                        }
                    })
            }

            // Buyer variant: the same fields as case 1, but with %BuyerName% and buyerName in
            // buyer_name. Here the update button sends "expedie", which the state switch shows
            // with the %StatusShipped% key.
            2 -> {

               itemView.findViewById<TextView>(R.id.subjectdetail).text = historyItem?.productName


                translateModel.getListTranslateString("%PriceInUsd%")
                    .observeHere({ it1 ->

                        if (it1 != null) {
                            val source =
                                "<font color=\"#2D82FF\">${it1.substitution}</font> : ${historyItem?.price}"
                            itemView.findViewById<TextView>(R.id.dateitem)
                                ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        }
                    })

                // Set before the address text arrives, so the row is visible even while its
                // translation is still pending.
                itemView.findViewById<TextView>( R.id.address).visibility= View.VISIBLE

                translateModel.getListTranslateString("%QuantityOfPurchase%")
                    .observeHere({ it1 ->

                        if (it1 != null) {
                            val source =
                                "<font color=\"#2D82FF\">${it1.substitution}</font> : ${historyItem?.qte}"
                            itemView.findViewById<TextView>(R.id.status)
                                ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        }
                    })


                translateModel.getListTranslateString("%Comment%")
                    .observeHere({ it1 ->

                        if (it1 != null) {
                            val source =
                                "<font color=\"#2D82FF\">${it1.substitution}</font> : ${historyItem?.message}"
                            itemView.findViewById<TextView>(R.id.comment)
                                ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        }
                    })

                translateModel.getListTranslateString("%BuyerName%").observeHere({ it1 ->

                        if (it1 != null) {

                            val source =
                                "<font color=\"#2D82FF\">${it1.substitution}</font> : ${historyItem?.buyerName}"
                            itemView.findViewById<TextView>(R.id.buyer_name)
                                ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        }
                    })

                translateModel.getListTranslateString("%AddressForHistory%")
                    .observeHere({ it1 ->

                        if (it1 != null) {

                            val source =
                                "<font color=\"#2D82FF\">${it1.substitution}</font> : ${historyItem?.adress}"
                            itemView.findViewById<TextView>(R.id.address)
                                ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        }
                    })

                translateModel.getListTranslateString("%Phone%")
                    .observeHere({ it1 ->

                        if (it1 != null) {

                            val source =
                                "<font color=\"#2D82FF\">${it1.substitution}</font> : ${historyItem?.phoneNumber}"
                            itemView.findViewById<TextView>(R.id.phone)
                                ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        }
                    })


                translateModel.getListTranslateString("%keyDate%")
                    .observeHere({ it1 ->

                        if (it1 != null) {

                            val source =
                                "<font color=\"#2D82FF\">${it1.substitution}</font> : ${historyItem?.orderDate}"
                            itemView.findViewById<TextView>(R.id.date_time)
                                ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        }
                    })

                translateModel.getListTranslateString("%keyState%")
                    .observeHere({ it1 ->

                        if (it1 != null) {

                            // Same matching, colors and button visibility as the status switch in
                            // case 1.
                            when (historyItem?.status?.lowercase(Locale.getDefault())) {

                                "shipped" -> {
                                    translateModel.getListTranslateString("%StatusShipped%")
                                        .observeHere({ it2 ->

                                            if (it2 != null) {

                                                val source = "<font color=\"#2D82FF\">${it1.substitution}</font> : <font color=\"#008000\">${it2.substitution}</font>"
                                                itemView.findViewById<TextView>(R.id.state)
                                                    ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                                            }
                                        })
                                    itemView.findViewById<MaterialCardView>(R.id.updateState).visibility=View.GONE



                                }

                                "nouveau" -> {
                                    translateModel.getListTranslateString("%StatusNew%")
                                        .observeHere({ it2 ->

                                            if (it2 != null) {

                                                val source = "<font color=\"#2D82FF\">${it1.substitution}</font> : <font color=\"#F0755C\">${it2.substitution}</font>"
                                                itemView.findViewById<TextView>(R.id.state)
                                                    ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                                            }
                                        })
                                    itemView.findViewById<MaterialCardView>(R.id.updateState).visibility=View.VISIBLE



                                }
                                "new" -> {
                                    translateModel.getListTranslateString("%StatusNew%")
                                        .observeHere({ it2 ->

                                            if (it2 != null) {

                                                val source = "<font color=\"#2D82FF\">${it1.substitution}</font> : <font color=\"#F0755C\">${it2.substitution}</font>"
                                                itemView.findViewById<TextView>(R.id.state)
                                                    ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                                            }
                                        })
                                    itemView.findViewById<MaterialCardView>(R.id.updateState).visibility=View.VISIBLE

                                }
                                "paid" -> {
                                    translateModel.getListTranslateString("%StatusPaid%")
                                        .observeHere({ it2 ->

                                            if (it2 != null) {

                                                val source = "<font color=\"#2D82FF\">${it1.substitution}</font> : <font color=\"#008000\">${it2.substitution}</font>"
                                                itemView.findViewById<TextView>(R.id.state)
                                                    ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                                            }
                                        })
                                    itemView.findViewById<MaterialCardView>(R.id.updateState).visibility=View.GONE


                                }

                                "completed" -> {
                                    translateModel.getListTranslateString("%StatusCompleted%")
                                        .observeHere({ it2 ->

                                            if (it2 != null) {

                                                val source = "<font color=\"#2D82FF\">${it1.substitution}</font> : <font color=\"#008000\">${it2.substitution}</font>"
                                                itemView.findViewById<TextView>(R.id.state)
                                                    ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                                            }
                                        })
                                    itemView.findViewById<MaterialCardView>(R.id.updateState).visibility=View.GONE

                                }

                                "canceled" -> {
                                    translateModel.getListTranslateString("%StatusCanceled%")
                                        .observeHere({ it2 ->

                                            if (it2 != null) {

                                                val source = "<font color=\"#2D82FF\">${it1.substitution}</font> : <font color=\"#E50914\">${it2.substitution}</font>"
                                                itemView.findViewById<TextView>(R.id.state)
                                                    ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                                            }
                                        })
                                    itemView.findViewById<MaterialCardView>(R.id.updateState).visibility=View.GONE


                                }

                                "expedie" -> {
                                    translateModel.getListTranslateString("%StatusShipped%")
                                        .observeHere({ it2 ->

                                            if (it2 != null) {

                                                val source = "<font color=\"#2D82FF\">${it1.substitution}</font> : <font color=\"#008000\">${it2.substitution}</font>"
                                                itemView.findViewById<TextView>(R.id.state)
                                                    ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                                            }
                                        })
                                    itemView.findViewById<MaterialCardView>(R.id.updateState).visibility=View.GONE


                                }

                                "termine" -> {
                                    translateModel.getListTranslateString("%StatusCompleted%")
                                        .observeHere({ it2 ->

                                            if (it2 != null) {

                                                val source = "<font color=\"#2D82FF\">${it1.substitution}</font> : <font color=\"#008000\">${it2.substitution}</font>"
                                                itemView.findViewById<TextView>(R.id.state)
                                                    ?.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
                                            }
                                        })
                                    itemView.findViewById<MaterialCardView>(R.id.updateState).visibility=View.GONE

                                }
                            }
                        }
                    })
            }

        }

        // Runs for every stateView. Glide shows the progress_animation drawable until productPhoto
        // loads, and loading into the same ImageView replaces any request the recycled view still
        // had.
        GlideApp.with(context).load(historyItem?.productPhoto).centerCrop()
            .placeholder(R.drawable.progress_animation).into(itemView.findViewById<ImageView>(R.id.image_product))



        // The button caption is set even when this row's status keeps the button hidden.
        translateModel.getListTranslateString("%UpdateProductStatus%").observeHere({ it ->
            if (it != null) {


                itemView.findViewById<TextView>(R.id.update_button_text)?.setText(it.substitution)

            }
        })

        // The listener is replaced on each bind, so it always captures the current historyItem and
        // stateView. Nothing is sent when historyItem or its paymentId is null.
        itemView.findViewById<MaterialCardView>(R.id.updateState).setOnClickListener() {
            if (historyItem != null)
            {
                // The variant decides the target status: stateView 1 sends "termine", and any
                // other value, not only 2, sends "expedie".
                if (stateView==1)
                {
                    historyItem.paymentId?.let { it1 -> selectedItemViewStateHistory.updateStatusView(it1,"termine") }

                }
                else
                {
                    historyItem.paymentId?.let { it1 -> selectedItemViewStateHistory.updateStatusView(it1,"expedie") }
                }
            }
        }

        // Toggles the card between its collapsed and wrapped heights and swaps the link caption.
        // Flipping state makes the next tap take the other branch.
        itemView.findViewById<TextView>(R.id.read_more).setOnClickListener {
            when (state) {

                0 -> {
                    // The layout change happens at once. The caption follows whenever
                    // %keyReadLess% emits, which is immediately if the value is already loaded and
                    // the activity is started.
                    setCurrentItemsSelected(itemView.findViewById<MaterialCardView>(R.id.cardViewProduct))
                    state = 1
                    translateModel.getListTranslateString("%keyReadLess%")
                        .observe(itemView.context as FragmentActivity, { it1 ->

                            if (it1 != null) {
                                itemView.findViewById<TextView>(R.id.read_more)
                                    ?.setText(it1.substitution)
                            }
                        })

                }



                1 -> {
                    // The collapse passes itemView.context so the fixed height is resolved from
                    // that context's resources.
                    setCurrentItemsNotSelected(itemView.findViewById<MaterialCardView>(R.id.cardViewProduct),itemView.context)
                    translateModel.getListTranslateString("%ReadMore%")
                        .observe(itemView.context as FragmentActivity,  { it1 ->
                            if (it1 != null) {
                                itemView.findViewById<TextView>(R.id.read_more)
                                    ?.setText(it1.substitution)
                            }

                        })
                    // Resetting to 0 makes the next tap expand the card again instead of repeating
                    // the collapse.
                    state = 0

                }

            }
        }

        itemView.findViewById<MaterialCardView>(R.id.cardViewProduct)
            .setOnClickListener { // Open the product profile
                if (historyItem != null) {
                    // Navigates with productId and an empty array as the action's second argument.
                    // A null historyItem makes the tap do nothing.
                    navController.navigate(
                        PaymentHistoryFragmentDirections.actionPaymentHistoryFragmentToDestinationProductProfile(
                            historyItem.productId, arrayOf()
                        )
                    )
                }
            }
    }

    /**
     * Expands the card to fit its content. requestLayout is needed because changing a field of the
     * existing LayoutParams does not start a new measure pass by itself.
     */
    fun setCurrentItemsSelected(materialCardView: MaterialCardView) {
        materialCardView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        materialCardView.requestLayout()
    }

    /**
     * Collapses the card to the dp_70 dimension. getDimension returns pixels already scaled for
     * the screen density as a Float, and toInt truncates, so 157.5 px becomes 157.
     */
    fun setCurrentItemsNotSelected(materialCardView: MaterialCardView,context: Context){
        materialCardView.layoutParams.height =
            context.resources.getDimension(R.dimen.dp_70).toInt()
        materialCardView.requestLayout()
    }
    /**
     * Bridges a translation into a plain String LiveData. A fresh MutableLiveData is returned, and
     * it carries each new substitution as the translation emits. Each call attaches another
     * observer tied to the activity lifecycle, and this observer is not recorded in removals.
     */
    fun translatevariable(id: String): MutableLiveData<String> {
        val finalString = MutableLiveData<String>()
        translateModel.getListTranslateString(id).observe(itemView.context as FragmentActivity, {
            Log.e("Debug", "substitution:" + it.substitution)
            finalString.value = it.substitution

        })
        // The result may not hold a value yet when it is returned, so callers observe it instead
        // of reading value right away.
        return finalString
    }
}

package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.torlera.snb.R
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.entities.AddCharityPurchase
import com.torlera.snb.mvvm.entities.CardPaymentEntity
import com.torlera.snb.mvvm.entities.CharityObject
import com.torlera.snb.mvvm.entities.MobilePaymentEntity
import com.torlera.snb.mvvm.entities.entitiesBoosts.PaymentMethodEntities
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.payments.PaymentsCard.RecyclerViewPayment
import timber.log.Timber

class UserProfile : Fragment(), ViewEditAndDelete , ViewProductViewHolderAction, PopUpAddAddress {

    private var pDialog: SweetAlertDialog? = null

    private fun setUplayTitle(view: View, str: String) {
        view.findViewById<TextView>(R.id.mobile_view_title_uplay).text = str
    }

    private fun setMobileTitle(view: View, str: String) {
        view.findViewById<TextView>(R.id.mobile_view_title).text = str
    }

    private fun setTitleDesc(popup: View?, str: String) {
        popup?.findViewById<TextView>(R.id.title_desc)?.text = str
    }

    private fun setTextView22(popup: View?, str: String) {
        popup?.findViewById<TextView>(R.id.textView22)?.text = str
    }

    private fun setCancelText(popup: View?, str: String) {
        popup?.findViewById<TextView>(R.id.cancel_text)?.text = str
    }

    private fun setCardViewTitle(popup: View?, str: String) {
        popup?.findViewById<TextView>(R.id.card_view_title)?.text = str
    }

    private fun setSetText(popup: View?, str: String) {
        popup?.findViewById<TextView>(R.id.set_text)?.text = str
    }

    private fun openBoostsPayments(profile: UserProfile, ammount: String, comment: String, view: View) {
        profile.popUpBoostsPayments(ammount, comment)
    }

    private fun chargeUbPay(profile: UserProfile,comment: String, ammount: String, view: View) {
        // Each call registers a new observer on the returned LiveData, bound to the view
        // lifecycle, so repeated taps can open the payment URL more than once.
        profile.paymentsCards.setCharityPurchaseUbPay(Consts.logged_user_id, comment, ammount).observe(profile.viewLifecycleOwner, Observer {
            // A null payload, as on loading or error, opens nothing.
            val dataUrl = it.data as MobilePaymentEntity?
            dataUrl?.let {
                profile.startActivity(Intent(
                    Intent.ACTION_VIEW, Uri.parse(it.url)))
            }
        })
    }

    private fun chargeMobileCharity(profile: UserProfile,comment: String, ammount: String, view: View) {
        profile.paymentsCards.settPaymentMobileCharity(Consts.logged_user_id, comment, ammount).observe(profile.viewLifecycleOwner, Observer {
            val dataUrl = it.data as MobilePaymentEntity?
            dataUrl?.let {
                profile.startActivity(Intent(
                    Intent.ACTION_VIEW, Uri.parse(it.url)))
            }
        })
    }

    private fun onDonateButtonClick(pw: PopupWindow, profile: UserProfile, view: View) {
        // The popup is dismissed before the donation popup opens so the two full-screen windows
        // never stack.
        pw.dismiss()
        profile.donationPopUp()
    }

    private fun onDonateCloseClick(pw: PopupWindow, profile: UserProfile, view: View) {
        // Closing behaves like the donate button and reopens the donation popup rather than
        // leaving the flow.
        pw.dismiss()
        profile.donationPopUp()
    }

    private fun popUpSmmarySecond(message: String, ammount: String, comment: String) {
        // The `as` cast throws if the fragment has no context, since a null from `context?.`
        // cannot be cast to a non-null LayoutInflater.
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = inflater.inflate(com.torlera.snb.R.layout.update_up_pop_up_alert, null)
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.MATCH_PARENT
        val focusable = true

        // A focusable full-screen window captures touches and back presses until dismissed.
        val popupWindow = PopupWindow(popupView, width, height, focusable)
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)

        val updateButton = popupView.findViewById<com.google.android.material.card.MaterialCardView>(R.id.update_button)
        val cancelButton = popupView.findViewById<com.google.android.material.card.MaterialCardView>(R.id.cancel_button)
        // Only the accept and close controls stay reachable, and both just dismiss the popup.
        cancelButton.visibility = View.GONE
        // Both labels use the same fallback string resource; the translation key decides the text
        // shown.
        translatevariable("%Back%", com.torlera.snb.R.string.deletfav).observe(viewLifecycleOwner, Observer {
            popupView.findViewById<TextView>(R.id.cancel_text).text = it.toString()
        })
        translatevariable("%Accept%", com.torlera.snb.R.string.deletfav).observe(viewLifecycleOwner, Observer {
            popupView.findViewById<TextView>(R.id.set_text).text = it.toString()
        })
        popupView.findViewById<TextView>(R.id.text_update_description).text = message
        val closeupdatePopup = popupView.findViewById<ImageView>(R.id.close_popup)
        closeupdatePopup.setOnClickListener {
            popupWindow.dismiss()
        }

        cancelButton.setOnClickListener {
            popupWindow.dismiss()
        }

        updateButton.setOnClickListener {
            popupWindow.dismiss()
        }
    }

    fun popUpBoostsPayments(ammount: String, comment: String) {
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = inflater.inflate(R.layout.fragment_payment_card, null)
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.MATCH_PARENT
        val focusable = true

        val popupWindow = PopupWindow(popupView, width, height, focusable)
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)


        // The adapter starts empty and fills in only when the payment methods report SUCCESS.
        val cardsAdapter = RecyclerViewPayment(emptyList())
        // This observer stays tied to the fragment view's lifecycle, so it keeps updating the
        // popup's views after the popup is dismissed, until the view is destroyed.
        paymentsCards.getPaymentMethods().observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    val data = it.data as CardPaymentEntity?
                    if (data?.cards.isNullOrEmpty()){
                        popupView.findViewById<TextView>(R.id.paymentmethodes).visibility = View.VISIBLE}
                    else { popupView.findViewById<TextView>(R.id.paymentmethodes).visibility = View.GONE }
                    // The adapter keeps its previous list when the result carries no cards,
                    // because submitList is skipped on null.
                    data?.cards?.let { selectedCards ->
                        cardsAdapter.submitList(selectedCards) }
                }
                Status.ERROR -> Timber.e("Get Secret  ERROR")
                Status.LOADING -> Timber.e("Get Secret d LOADING")
            }
        })
        val cards = popupView.findViewById<RecyclerView>(R.id.carditems).apply {
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            adapter = cardsAdapter
        }
        popupView.findViewById<ImageButton>(R.id.confirmpayment).setOnClickListener {
            popupWindow.dismiss()
                // Nothing is charged when no card has been selected, yet the popup is still
                // dismissed first, so the tap ends the flow silently.
                cardsAdapter.selectedCard?.let {
                    viewModel.startDonationProcess(Consts.logged_user_id,
                        AddCharityPurchase(
                            CharityObject(
                                Consts.logged_user_id,
                                comment,
                                ammount.toInt()
                            ),
                            PaymentMethodEntities(
                                paymentType = it.brand,
                                lastFourDigits = it.lastFour,
                                expiryMonth = it.expiryMonth,
                                expiryYear = it.expiryYear
                            )
                        )
                    ).observe(viewLifecycleOwner, Observer {
                        when (it.status) {
                            // The payment popup was already dismissed on tap; dismissing it again
                            // here has no further effect.
                            Status.LOADING -> {
                                popupWindow.dismiss()
                                pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE).apply {
                                    // The `!!` throws if the fragment has been detached by the
                                    // time the LOADING status arrives.
                                    progressHelper?.barColor = ContextCompat.getColor(this@UserProfile.context!!, R.color.app_light_blue)
                                    setTitleText("Loading")
                                    setCancelable(false)
                                    show()
                                }
                            }
                            Status.ERROR-> {
                                val msg = translatevariable("%CharityFailurePopup%", R.string.no_badge)
                                // The translated message is observed with the host activity as
                                // owner, so it can still deliver after this fragment's view is
                                // destroyed; a context that is not a FragmentActivity makes this
                                // cast throw.
                                msg.observe(context as FragmentActivity, {
                                    SweetDialogAlert(it, 1)
                                })
                            }
                            Status.SUCCESS-> {
                                // Success uses the same string resource as failure and differs
                                // only in the translation key and in the dialog call below.
                                val msg = translatevariable("%CharitySuccessfulPopup%", R.string.no_badge)
                                msg.observe(context as FragmentActivity, {
                                    SweetDialogAlertPopup(it, 2)
                                })

                            }
                        }
                    })


                }
        }
        val addcards = popupView.findViewById<ImageView>(R.id.addcards)
        addcards.setOnClickListener {
            // The popup closes before the add-card flow starts; handleAddPaymentsResult receives
            // the same amount and comment so the payment can resume.
            popupWindow.dismiss()
            paymentsCards.addPaymentsMethods().observe(
                viewLifecycleOwner,
                { result ->
                    handleAddPaymentsResult(this, ammount,comment, result)
                }
            )
        }
        val close = popupView.findViewById<ImageView>(R.id.closepayment)
        close.setOnClickListener { onClosePaymentClick(popupWindow, it) }
    }

}

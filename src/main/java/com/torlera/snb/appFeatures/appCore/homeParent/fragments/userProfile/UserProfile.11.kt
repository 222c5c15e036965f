package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile

import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import cn.pedant.SweetAlert.SweetAlertDialog
import com.torlera.snb.R
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.review.ReviewModel
import com.torlera.snb.sabri.shareUtils.ShareUtils
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.view.CardInputWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// This file shows part of the UserProfile class. This part holds the alert and card
// payment popups, the delete and terms dialogs, and the like and share actions.
// Members used here that are declared elsewhere in the class:
// fun translatevariable(id: String, localID: Int, textView: TextView)
// fun translatevariable(id: String, localID: Int): MutableLiveData<String>
// fun popUpBoostsPayments(ammount: String, comment: String)
class UserProfile : Fragment(), ViewEditAndDelete, ViewProductViewHolderAction, PopUpAddAddress {

    private var pDialog: SweetAlertDialog? = null
    private val reviewModel by lazy { ReviewModel() }


    private fun SweetDialogAlertPopup(alertMsg: String, type: Int) {
        // This does nothing when pDialog has not been created yet, since every call here is
        // null-safe.
        pDialog?.show()
        pDialog?.changeAlertType(type)
        pDialog?.apply {
            // Only success and warning get a translated title; other types keep whatever title the
            // dialog already had.
            when (type) {
                SweetAlertDialog.SUCCESS_TYPE -> {
                    // The observer is tied to the activity, so it keeps updating the title until
                    // the activity is destroyed.
                    translatevariable("%Success%", R.string.report).observe(requireActivity()) { textString ->
                        titleText = textString
                    }
                }
                SweetAlertDialog.WARNING_TYPE -> translatevariable("%error%", R.string.report).observe(requireActivity()) { textString ->
                    titleText = textString
                }
            }

            contentText = alertMsg
        }
        pDialog?.setOnDismissListener {
            pDialog?.dismiss()
        }
    }

    fun popUpAddCard(secret: String, ammount: String, comment: String) {
        // Any open dialog is closed before the full-screen card popup is shown.
        pDialog?.dismiss()
        // Create a new popup window
        val layoutInflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                as LayoutInflater
        val popUpViewCard = layoutInflater.inflate(R.layout.fragment_payments_cards_add, null)
        // The last argument makes the popup focusable, which the card input fields need to receive
        // typing.
        val popupWindow = PopupWindow(popUpViewCard,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true)

        // Show the popup window
        popupWindow.showAtLocation(popUpViewCard, Gravity.CENTER, 0, 0)

        val stripe = Stripe(
                context!!,
                PaymentConfiguration.getInstance(context!!).publishableKey
        )


        val billingDetails = PaymentMethod.BillingDetails.Builder()
                .build()

        popUpViewCard.findViewById<ImageButton>(R.id.addcard).setOnClickListener {
            // paymentMethodCreateParams is null when the card input is incomplete or invalid; then
            // no confirmation is sent, but the loading dialog, the delay and the boosts popup
            // still follow.
            popUpViewCard.findViewById<CardInputWidget>(R.id.cardInputWidget).paymentMethodCreateParams
                    ?.let { params ->
                        val confirmParams = ConfirmSetupIntentParams
                                .create(PaymentMethodCreateParams.create(
                                        popUpViewCard.findViewById<CardInputWidget>(R.id.cardInputWidget).paymentMethodCard!!,
                                        billingDetails
                                ), secret)
                        // The shared Stripe instance is stored in Consts so the setup intent
                        // result can be handled outside this popup.
                        Consts.stripe = stripe

                        // Confirmation runs against the hosting activity, so this throws if the
                        // fragment is no longer attached when the button is pressed.
                        stripe.confirmSetupIntent(activity!!, confirmParams)
                    }

            // A new progress dialog replaces pDialog, so a later SweetDialogAlertPopup call reuses
            // this instance and changes its type.
            pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
            pDialog?.progressHelper?.barColor = ContextCompat.getColor(context!!, R.color.app_light_blue)
            pDialog?.titleText = "Loading"
            pDialog?.setCancelable(false)
            pDialog?.show()

            // The progress dialog closes and the boosts popup reopens after a fixed 3000 ms,
            // whether or not the setup intent confirmation has finished.
            Handler().postDelayed({
                pDialog?.dismiss()
                popUpBoostsPayments(ammount, comment)
            }, 3000)

            // The card popup closes right away; the boosts popup returns only after the delay.
            popupWindow.dismiss()
        }

        // Closing without adding a card goes straight back to the boosts popup with the same
        // amount and comment.
        popUpViewCard.findViewById<ImageView>(R.id.close).setOnClickListener {
            popUpBoostsPayments(ammount, comment)
            popupWindow.dismiss()
        }

    }

    private fun SweetDialogAlertDelete(alertMsg: String) {
        val builder = AlertDialog.Builder(context)

        // The dialog is built and shown inside the observer, so each new translated value shows
        // another dialog.
        translatevariable("%Accept%", R.string.accept).observe(viewLifecycleOwner, Observer { textString ->
            builder.setMessage(alertMsg)
                    .setCancelable(false)
                    .setPositiveButton(textString) { dialog, id
                    -> }

            val alert = builder.create()
            // The show listener receives both the dialog and this fragment.
            alert.setOnShowListener(sweetDialogAlertDeleteOnShowListener(alert, this))
            alert.show()
        })

    }

    private fun tremAndConditionsPopUp(alertMsg: String) {
        val builder = AlertDialog.Builder(context)

        translatevariable("%Accept%", R.string.accept).observe(viewLifecycleOwner, Observer { textString ->
            builder.setMessage(alertMsg)
                    .setCancelable(false)
                    .setPositiveButton(textString) { dialog, id
                    -> }

            val alert = builder.create()
            alert.setOnShowListener(tremAndConditionsPopUpOnShowListener(alert, this))
            alert.show()
        })
    }

    override fun addLike(state: Int, id: String) {
        // A state of 0 removes the like and 1 adds it; any other value is ignored.
        when (state) {
            0 -> {
                reviewModel.setUnLikeToUser(Consts.logged_user_id, id)
            }
            1 -> {
                reviewModel.addLikeToUser(Consts.logged_user_id, id)
            }
        }
    }

    override fun deleteReview(id: String?) {

    }

    override fun reviewEdit(raiting: Float?, msgReview: String, fullName: String) {
    }

    override fun shareItem(id: String, name: String, desc: String, photoUrl: String) {
        val shareUtils = ShareUtils()
        // The share is recorded only for a logged-in user, but the share sheet opens either way.
        if (Consts.logged_user_id != null) {
            reviewModel.shareItem(Consts.logged_user_id, id)

        }
        activity?.let {
            // This scope is not tied to the fragment lifecycle, so the share keeps running after
            // the view is gone.
            CoroutineScope(Dispatchers.Main).launch {
                shareItemCoroutine(shareUtils, it, name, desc, photoUrl, id)
            }
        }

    }

    override fun showMenu(
        mBtnMenu: ImageView?,
        favored: Int?,
        popupMenu: PopupMenu?,
        adapterPosition: Int,
        id: String?,
        userId: String?
    ) {

    }
}

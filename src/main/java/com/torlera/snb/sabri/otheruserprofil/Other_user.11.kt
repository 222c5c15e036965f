package com.torlera.snb.sabri.otheruserprofil

import android.content.Context
import android.content.DialogInterface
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.PopUpAddAddress
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.entities.AddCardPaymentEntity
import com.torlera.snb.mvvm.entities.AddCharityPurchase
import com.torlera.snb.mvvm.entities.CardPaymentEntity
import com.torlera.snb.mvvm.entities.CharityObject
import com.torlera.snb.mvvm.entities.MobilePaymentEntity
import com.torlera.snb.mvvm.entities.entitiesBoosts.PaymentMethodEntities
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.payments.PaymentsCard.RecyclerViewPayment
import com.torlera.snb.sabri.popUp.SendRateView
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.model.PaymentMethod
import timber.log.Timber

class Other_user : Fragment(), ViewEditAndDelete, SendRateView,
    ViewProductViewHolderAction, PopUpAddAddress {
    /**
     * Assigned only in the LOADING branch of the donation flow. SweetDialogAlertPopup and
     * popUpAddCard both use it, so calling either before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pDialog: SweetAlertDialog
    /**
     * Only responses whose data is a MobilePaymentEntity open the returned URL in an external
     * viewer. Other statuses and data types are ignored.
     */
    private fun payWithMobileCharity(
        other_user: Other_user,
        comment: String,
        ammount: String,
        view: View
    ) {
        other_user.paymentsCards
            .settPaymentMobileCharity(
                Consts.logged_user_id, comment,
                ammount
            )
            .observe(
                other_user.viewLifecycleOwner
            ) { it1 ->
                // Opens the payment page returned by the server
                when (it1.data) {
                    is MobilePaymentEntity -> {
                        other_user.startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(
                                    (it1.data as MobilePaymentEntity)
                                        .url
                                )
                            )
                        )

                    }
                }
            }
    }

    /**
     * Closes the current popup before reopening the donation popup, so the two are never shown
     * together.
     */
    private fun dismissAndDonate(
        pw: PopupWindow,
        other_user: Other_user,
        view: View
    ) {
        pw.dismiss()
        other_user.donationPopUp()
    }

    /**
     * Same steps as dismissAndDonate.
     */
    private fun dismissAndDonateAgain(
        pw: PopupWindow,
        other_user: Other_user,
        view: View
    ) {
        pw.dismiss()
        other_user.donationPopUp()
    }

    fun popUpBoostsPayments(ammount: String, comment: String) {
        // If the fragment has no context, the cast of null to LayoutInflater throws.
        val inflater: LayoutInflater =
            context?.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater
        val view: View = inflater.inflate(
            R.layout.fragment_payment_card,
            null
        )
        // The last argument, true, makes the popup focusable, so it receives key and touch input
        // while shown full screen.
        val pw: PopupWindow = PopupWindow(
            view,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        )
        pw.showAtLocation(
            view,
            Gravity.CENTER,
            0,
            0
        )
        // The adapter starts with an empty list and is filled by the paymentMethods observer
        // below.
        var cardRecyclerViewPayment: RecyclerViewPayment? =
            RecyclerViewPayment(
                emptyList()
            )
        // Every call to popUpBoostsPayments adds another observer to paymentMethods.
        this.paymentsCards.getPaymentMethods().observe(
            viewLifecycleOwner
        ) {
            when (it.status) {
                Status.SUCCESS -> {
                    // Shows the "payment methods" hint only when there are no saved cards
                    if ((it.data as CardPaymentEntity?)
                            ?.cards
                            .isNullOrEmpty()
                    ) view.findViewById<TextView>(R.id.paymentmethodes).visibility = View.VISIBLE
                    else view.findViewById<TextView>(R.id.paymentmethodes).visibility = View.GONE
                    (it.data as CardPaymentEntity?)?.cards?.let { it1 ->
                        cardRecyclerViewPayment?.submitList(
                            it1
                        )
                    }
                }

                Status.ERROR -> {
                    Timber.e("Get Secret  ERROR")

                }

                Status.LOADING -> {
                    Timber.e("Get Secret d LOADING")

                }
            }
        }

        val rv_empList: RecyclerView =
            view.findViewById(R.id.carditems)
        rv_empList.layoutManager = LinearLayoutManager(
            rv_empList.context,
            LinearLayoutManager.VERTICAL,
            false
        )
        rv_empList.adapter = cardRecyclerViewPayment
        var other_user: Other_user = this
        // The popup closes before the card check. If no card is selected, the null-safe chain
        // stops and the tap only closes the popup.
        view.findViewById<ImageButton>(R.id.confirmpayment).setOnClickListener {
            pw.dismiss()
            cardRecyclerViewPayment?.selectedCard?.let { it1 ->
                AddCharityPurchase(
                    CharityObject(
                        Consts.logged_user_id,
                        comment,
                        Integer.parseInt(ammount)

                    ),
                    PaymentMethodEntities(
                        it1.brand,
                        it1.lastFour,
                        it1.expiryMonth,
                        it1.expiryYear
                    )
                )
            }?.let {
                // Each tap adds a new observer on the live data returned for that donation
                // request.
                other_user.viewModel.startDonationProcess(Consts.logged_user_id, it)
                    .observe(
                        other_user.viewLifecycleOwner
                    ) { resourceLoading ->
                        when (resourceLoading.status) {
                            Status.SUCCESS -> {
                                translatevariable(
                                    "%CharitySuccessfulPopup%", R.string.no_badge
                                ).observe(
                                    other_user.context as FragmentActivity
                                ) {
                                    other_user.SweetDialogAlertPopup(it, SweetAlertDialog.SUCCESS_TYPE)
                                }
                            }

                            Status.ERROR -> {
                                translatevariable(
                                    "%CharityFailurePopup%", R.string.no_badge
                                ).observe(
                                    other_user.context as FragmentActivity
                                ) {
                                    other_user.SweetDialogAlert(it, SweetAlertDialog.ERROR_TYPE)
                                }

                            }

                            // The progress dialog is built here, so the SUCCESS branch depends on
                            // LOADING having been emitted first.
                            Status.LOADING -> {
                                pw.dismiss()

                                other_user.pDialog = SweetAlertDialog(
                                    other_user.context,
                                    SweetAlertDialog.PROGRESS_TYPE
                                ).apply {
                                    progressHelper?.barColor = ContextCompat.getColor(
                                        other_user.requireContext(),
                                        R.color.app_light_blue
                                    )
                                    titleText = "Loading"
                                    // Not cancelable, so the user cannot back out of the progress
                                    // dialog while the donation runs.
                                    setCancelable(false)
                                }
                                other_user.pDialog.show()
                            }
                        }
                    }

            }
        }
        // Closes the card list and asks the server for a setup secret. A successful response opens
        // the add-card form with the same amount and comment, so the donation can continue after
        // the card is added.
        view.findViewById<ImageView>(R.id.addcards).setOnClickListener {
            pw.dismiss()
            other_user.paymentsCards
                .addPaymentsMethods()

                .observe(other_user.viewLifecycleOwner) { it1 ->
                    when (it1.status) {
                        Status.SUCCESS -> {
                            (it1.data as AddCardPaymentEntity?)?.secret?.let {
                                other_user.popUpAddCard(it, ammount, comment)
                            }

                            Timber.e("Get Secret Success" + (it1.data as AddCardPaymentEntity?)?.secret)

                        }

                        Status.ERROR -> {
                            Timber.e("Get Secret  ERROR")

                        }

                        Status.LOADING -> {
                            Timber.e("Get Secret d LOADING")

                        }
                    }
                }
        }
        // Closes the popup without starting any payment.
        view.findViewById<ImageView>(R.id.closepayment).setOnClickListener {
            pw.dismiss()
        }

    }

    /**
     * Reuses the progress dialog from the LOADING step and switches its type instead of building a
     * new one. The title is filled in later, once the translation arrives.
     */
    private fun SweetDialogAlertPopup(alertMsg: String, type: Int) {
        pDialog.show()
        pDialog.changeAlertType(type)
        pDialog.apply {
            // Only WARNING_TYPE and SUCCESS_TYPE get a translated title. Any other type keeps the
            // title the dialog already had.
            when (type) {
                SweetAlertDialog.WARNING_TYPE -> {
                    translatevariable("%error%", R.string.report).observe(
                        requireActivity()
                    ) { str ->
                        this.setTitleText(str)
                    }

                }

                SweetAlertDialog.SUCCESS_TYPE -> {
                    translatevariable("%Success%", R.string.report).observe(
                        requireActivity()
                    ) { str ->
                        this.setTitleText(str)
                    }

                }

            }
            this.setContentText(alertMsg)
        }
        // Dismissing the dialog by any route goes through this listener.
        pDialog.setOnDismissListener { di: DialogInterface? ->
            pDialog.dismiss()
        }
    }

    /**
     * Assumes pDialog was already assigned; see its declaration.
     */
    fun popUpAddCard(secret: String, ammount: String, comment: String) {
        pDialog.dismiss()
        val inflater: LayoutInflater =
            context?.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater
        val view: View = inflater.inflate(
            R.layout.fragment_payments_cards_add,
            null
        )
        val pw: PopupWindow = PopupWindow(
            view,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        )
        pw.showAtLocation(
            view,
            Gravity.CENTER,
            0,
            0
        )
        // Needs PaymentConfiguration to be initialised with a publishable key beforehand.
        // context!! throws if the fragment is detached.
        var stripe: Stripe =
            Stripe(
                context!!,
                PaymentConfiguration.getInstance(context!!)
                    .publishableKey
            )
        // Billing details are built empty and passed on with the card data.
        var details = PaymentMethod.BillingDetails.Builder().build()
        var other_user: Other_user = this
        view.findViewById<ImageButton>(R.id.addcard).setOnClickListener {
            popUpAddCardAddClick(view, details, secret, stripe, other_user, pw, ammount, comment, it)
        }
        view.findViewById<ImageView>(R.id.close).setOnClickListener {
            popUpAddCardCloseClick(other_user, ammount, comment, pw, it)
        }
    }
}

package com.torlera.snb.sabri.otheruserprofil

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.PopupWindow
import android.widget.SearchView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.PopUpAddAddress
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.entities.CurrencyEntity
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.CountryWhilePekerRecyclerView
import com.torlera.snb.sabri.popUp.SendRateView
import com.stripe.android.Stripe
import com.stripe.android.model.Address
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.view.CardInputWidget

class Other_user : Fragment(), ViewEditAndDelete, SendRateView, ViewProductViewHolderAction,
    PopUpAddAddress {

    private lateinit var pDialog: SweetAlertDialog

    private var popUpselectCountry = false


    fun popUpAddCard(
        sItems: String,
        Qty: String,
        BirthGift: List<CurrencyEntity>?,
        ammount: String,
        comment: String
    ) {
        var adp = PopUpCloseCardRecyclerViewAdapter()

        var stripe = Stripe(
            requireContext(),
            "pk_test_YOUR_PUBLISHABLE_KEY"
        )

        val layoutInflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = layoutInflater.inflate(
            R.layout.pop_up_add_card_favorite,
            null
        )
        //instantiate popup window
        val pw =
            PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true)
        //display the popup window
        pw.showAtLocation(view, Gravity.CENTER, 0, 0)

        // Translated labels arrive through observers and overwrite the text whenever a new value
        // is emitted. Some are tied to the view lifecycle and some to the activity, so the
        // activity-bound ones can still fire after this view is destroyed.
        translatevariable("%Credit%", R.string.deletfav).observe(viewLifecycleOwner) { itemNew ->
            view.findViewById<TextView>(R.id.add_credit_title).text =
                itemNew.toString()
        }
        translatevariable("%SaveCard%", R.string.deletfav).observe(viewLifecycleOwner) { itemNew ->
            view.findViewById<TextView>(R.id.save_card).text =
                itemNew.toString()
        }
        translatevariable("%YouNeedToAddCredit%", R.string.deletfav).observe(requireActivity()) { itemNew ->
            view.findViewById<TextView>(R.id.cardDesc).text = itemNew.toString()
        }
        translatevariable("%ApredNewCard%", R.string.deletfav).observe(viewLifecycleOwner) { itemNew ->
            view.findViewById<TextView>(R.id.cardinfo).text =
                itemNew.toString()
        }
        context?.let {
            Glide.with(it)
                .load(R.drawable.card_icon_small)
                .into(view.findViewById<ImageView>(R.id.add_credit_icon1))
        }
        // The billing country is always US, whatever the user enters.
        val billingDetails =
            PaymentMethod.BillingDetails.Builder().setAddress(Address.Builder().setCountry("US").build())
                .build()

        var lastOptionID = view.findViewById<RecyclerView>(R.id.recycler_card_id)
        val secret: String = Consts.paymentCardSecret

        val mLayoutManager =
            LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
            )
        lastOptionID.layoutManager = mLayoutManager
        lastOptionID.adapter = adp
        lastOptionID.setHasFixedSize(true)

        // This wires the close controls of the card popup. It needs the amount and comment so it
        // can continue the same payment flow.
        popUpCloseOfAddCard(view, pw, ammount, comment)


        var saveCard = view.findViewById<MaterialCardView>(R.id.save_card_button)
        saveCard.setOnClickListener {
            val params =
                view.findViewById<CardInputWidget>(R.id.cardInputWidget).paymentMethodCreateParams
            if
                    (params != null) {
                val params1 = view.findViewById<CardInputWidget>(R.id.cardInputWidget).paymentMethodCard
                    ?.let { it1 ->
                        PaymentMethodCreateParams.create(
                            it1,
                            billingDetails, // billing info
                            null
                        )
                    }
                // params1 is null when the widget gives no card, and the !! then throws. The outer
                // null check on paymentMethodCreateParams is what normally prevents this.
                val confirmParams = ConfirmSetupIntentParams.create(params1!!, secret)
                // The Stripe instance is kept in Consts, most likely so the setup-intent result
                // can be handled outside this popup.
                Consts.stripe = stripe
                stripe.confirmSetupIntent(
                    activity!! as ComponentActivity,
                    confirmParams
                )
            }
            // The loading dialog and the 3-second delay run even when params is null and no setup
            // intent was started.
            pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
            pDialog.progressHelper?.barColor =
                ContextCompat.getColor(context!!, R.color.app_light_blue)
            pDialog.titleText = "Loading"
            pDialog.setCancelable(false)
            pDialog.show()
            // After a fixed 3000 ms the flow moves on to the payments popup whether or not the
            // setup intent has finished. The Handler uses the current thread's looper.
            Handler().postDelayed(
                {
                    pDialog.dismiss()
                    popUpBoostsPayments(ammount, comment)
                }, 3000
            )
            // The card popup closes right away, so only the loading dialog is visible while the
            // delay runs.
            pw.dismiss()
        }

        // Tapping the adapter's add button skips card entry and goes straight to the payments
        // popup with the same amount and comment.
        adp.setAddCardButtune {
            popUpBoostsPayments(ammount, comment)
            pw.dismiss()
        }
    }

    private fun sweetDialogAlertDeleteClick(dialog: DialogInterface, which: Int) {
    }


    private fun popUpSmmary(
        alertMsg: String,
        countryList: List<CurrencyEntity>?,
        intResponce: Int = 1
    ) {
        val layoutInflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = layoutInflater.inflate(
            R.layout.update_up_pop_up_alert_title,
            null
        )
        //instantiate popup window
        val pw =
            PopupWindow(view, GridLayout.LayoutParams.MATCH_PARENT, GridLayout.LayoutParams.MATCH_PARENT, true)
        //display the popup window
        pw.showAtLocation(view, Gravity.CENTER, 0, 0)

        translatevariable("%Cancel%", R.string.deletfav).observe(requireActivity()) { itemNew ->
            view.findViewById<TextView>(R.id.cancel_text).text =
                itemNew.toString()
        }
        translatevariable("%Continue%", R.string.deletfav).observe(requireActivity()) { itemNew ->
            view.findViewById<TextView>(R.id.set_text).text =
                itemNew.toString()
        }

        view.findViewById<TextView>(R.id.text_update_description).text = alertMsg

        translatevariable("%keyInformation%", R.string.deletfav).observe(requireActivity()) { itemNew ->
            view.findViewById<TextView>(R.id.title_alert_popup).text =
                itemNew.toString()
        }
        view.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            pw.dismiss()
            scrollWhileCountry(intResponce, countryList)
        }
        // The cancel button is hidden, so only the continue button and the close icon can dismiss
        // this alert. Both of them open the currency picker.
        view.findViewById<MaterialCardView>(R.id.cancel_button).visibility = View.GONE
        view.findViewById<MaterialCardView>(R.id.cancel_button).setOnClickListener {
            pw.dismiss()
            scrollWhileCountry(intResponce, countryList)
        }
        view.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener {
            pw.dismiss()
            scrollWhileCountry(intResponce, countryList)
        }

    }

    fun scrollWhileCountry(intResponce: Int = 1, currencyList: List<CurrencyEntity>?) {
        val layoutInflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = layoutInflater.inflate(
            R.layout.while_country_picker,
            null
        )
        //instantiate popup window
        val pw =
            PopupWindow(view, GridLayout.LayoutParams.MATCH_PARENT, GridLayout.LayoutParams.MATCH_PARENT, true)
        //display the popup window
        pw.showAtLocation(view, Gravity.CENTER, 0, 0)

        var cou: CountryWhilePekerRecyclerView? = null
        // With a null list the adapter stays null. The RecyclerView is then empty, and the confirm
        // and close handlers throw on cou!!.
        if (currencyList != null) {
            // Consts.ID_Cuurency must already hold a value here, or the !! throws.
            cou = CountryWhilePekerRecyclerView(currencyList, Consts.ID_Cuurency.value!!)
        }
        translatevariable("%keyTitleForChangeCurrency%", R.string.deletfav).observe(requireActivity()) { itemNew ->
            view.findViewById<TextView>(R.id.title).text =
                itemNew.toString()
        }
        translatevariable("%keyMessageForChangeCurrency%", R.string.deletfav).observe(requireActivity()) { itemNew ->
            view.findViewById<TextView>(R.id.country_des_title).text =
                itemNew.toString()
        }


        val rvNumbers = view.findViewById<RecyclerView>(R.id.number_item)
        rvNumbers.layoutManager = LinearLayoutManager(activity)
        rvNumbers.adapter = cou

        // An ID_Country of -1 hides the close icon, so the user has to confirm a choice to leave.
        if (Consts.ID_Country == -1) {
            view.findViewById<ImageView>(R.id.close_popup).visibility = View.GONE
        } else {
            view.findViewById<ImageView>(R.id.close_popup).visibility = View.VISIBLE
        }
        popUpselectCountry = true

        val searchViews = view.findViewById<SearchView>(R.id.searchView_country)
        searchViews.isFocusable = true
        searchViews.isClickable = true

        searchViews.setOnQueryTextListener(Other_userCountryQueryListener(cou, currencyList))

        var con = view.findViewById<TextView>(R.id.confirm)
        translatevariable("%ConfirmYourChoice%", R.string.deletfav).observe(requireActivity()) { itemNew ->
            con.text = itemNew.toString()
        }
        con.setOnClickListener {
            // getSelectedPosition() of -1 means nothing is picked yet. The popup stays open and
            // only an alert is shown, so the user cannot leave this step without a choice.
            if (cou!!.selectedPosition == -1) {
                pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                SweetDialogAlert("Plz select a country before continue", 1)
                return@setOnClickListener
            } else {
                if (Consts.IS_AUTHENTICATED) {
                    // The selected position is used as an index into currencyList, so the adapter
                    // and this list must keep the same order. The adapter is only created when
                    // currencyList is non-null, so reaching this line implies the list is there.
                    viewModel.setUserCurrency(currencyList!![cou.selectedPosition].id)
                        .observe(viewLifecycleOwner) {
                            when (it.status) {
                                Status.SUCCESS -> {
                                    // On success the popup is dismissed only when intResponce is
                                    // 1. With any other value the picker stays open after the
                                    // server accepts the change.
                                    if (intResponce == 1) {
                                        pw.dismiss()
                                        SweetDialogAlertSucced(
                                            cou.getDataIdCurrency(),
                                            cou.getDataNameCurrency(),
                                            2
                                        )
                                    }
                                }
                                else -> {}
                            }

                        }
                } else {
                    // A user who is not authenticated skips the server call, and the choice is
                    // only applied locally through the success dialog.
                    pw.dismiss()
                    SweetDialogAlertSucced(cou.getDataIdCurrency(), cou.getDataNameCurrency(), 2)

                }
            }
            // This runs right after the request starts, not when it finishes, so the flag is
            // cleared even if the server call later fails.
            setPopUpselectCountry(false)

        }
        view.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            if (cou!!.selectedPosition == -1) {
                pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                SweetDialogAlert("Plz select a country before continue", 1)
            } else {
                setPopUpselectCountry(false)
                pw.dismiss()
            }
        }
    }

    private fun deleteAlertDailogeClick(dialog: DialogInterface, which: Int) {
    }

    private fun setdefaultAddressAlertDailogeClick(dialog: DialogInterface, which: Int) {
    }


    private fun SweetDialogAlertSucced(currency: Int, name: String, type: Int) {
        pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
        pDialog.show()
        // The dialog is shown as a progress dialog first and then switched to the type passed in.
        // Callers here pass 2.
        pDialog.changeAlertType(type)
        pDialog.apply {
            // Title and content are filled in later, when the translation arrives, so the dialog
            // can briefly show no text.
            translatevariable("%Success%", R.string.report).observe(requireActivity()) { itemNew ->
                titleText = itemNew
            }
            translatevariable("%ChangeCurrencyFeedback%", R.string.report).observe(requireActivity()) { itemNew ->
                contentText = "$itemNew $name"
            }
        }
        // The chosen currency is stored in Consts.ID_Cuurency and navigation runs only once this
        // dialog is dismissed. Until then the rest of the app still sees the old currency.
        pDialog.setOnDismissListener {
            pDialog.dismiss()
            Consts.ID_Cuurency.value = currency
            navController.navigate(
                Other_userDirections.actionOtherUserToDestinationHomeParent()
            )
        }
    }

    private fun tremAndConditionsPopUpClick(dialog: DialogInterface, which: Int) {}
    override fun commentEdit(
        msgReview: String,
        fullName: String,
        id: String?,
        fullName1: String?,
        profilePicture: String?
    ) {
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

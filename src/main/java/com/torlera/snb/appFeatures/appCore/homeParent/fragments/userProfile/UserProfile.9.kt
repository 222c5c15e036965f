package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.entities.TranslateListEntity
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.others.extentions.isAllTrue
import com.torlera.snb.others.validations.UIValidators
import com.torlera.snb.sabri.payments.PaymentsCards
import com.torlera.snb.sabri.popUp.AddNewLocationPopUp

class UserProfile  : Fragment() , ViewEditAndDelete ,
    ViewProductViewHolderAction,
    PopUpAddAddress {

    // Shows the terms popup once a non-empty translation arrives
    private fun onTermsTranslation(profile: UserProfile, data: TranslateListEntity?) {
        // A null entry or an empty substitution leaves the terms popup unshown.
        if (data != null) {
            if (!data.substitution.isNullOrEmpty()) {
                profile.tremAndConditionsPopUp(data.substitution)
            }
        }
    }

    // Asks for a new address when none is stored, otherwise selects an existing one
    private fun onAddressesResult(
        profile: UserProfile,
        it: Resource<out Collection<*>>
    ) {
        // States other than SUCCESS are ignored here.
        when (it.status) {
            Status.SUCCESS -> {
                // A null or empty list counts as having no stored address. If the activity is
                // gone, nothing is shown.
                if (it.data.isNullOrEmpty()) {
                    val ft = profile.activity?.supportFragmentManager
                    ft?.let { it1 ->
                        AddNewLocationPopUp(profile.userName, profile.lastName, profile)
                            .show(it1, "custom")
                    }
                } else {
                    profile.selectedExitAddress(
                    )
                }
            }
            else -> {}
        }
    }
    /**
     * Shows the full-screen donation form. Its labels are filled from translations, and Donate
     * leads to the summary.
     */
    private fun donationPopUp() {
        val layoutInflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.donation_and_charity_pop_up, null)
        val cancelPop = PopupWindow(
            view, // Custom view to show in popup window
            LinearLayout.LayoutParams.MATCH_PARENT, // Width of popup window
            LinearLayout.LayoutParams.MATCH_PARENT, // Window height
            true // Focusable
        )
        cancelPop.showAtLocation(
            view, // Location to display popup window
            Gravity.CENTER, // Exact position of layout to display popup
            0, // X offset
            0 // Y offset
        )

        // The layout's default text stays in place when a translation is null or empty.
        translateModel.getListTranslateString("%CharityTitle%").observe(viewLifecycleOwner) {
            if (it != null) {
                if (!it.substitution.isNullOrEmpty())
                    view.findViewById<TextView>(R.id.title_sharity_pop_up).text = it.substitution
            }

        }
        translateModel.getListTranslateString("%CharityMessage%").observe(viewLifecycleOwner) {
            if (it != null) {
                if (!it.substitution.isNullOrEmpty())
                    view.findViewById<TextView>(R.id.des_text).text = it.substitution
            }

        }

        translateModel.getListTranslateString("%Comment%").observe(viewLifecycleOwner) {
            if (it != null) {
                if (!it.substitution.isNullOrEmpty())
                    view.findViewById<TextInputLayout>(R.id.comment_text_layout).hint =
                        it.substitution
            }
        }

        translateModel.getListTranslateString("%Amount%").observe(viewLifecycleOwner) {
            if (it != null) {
                if (!it.substitution.isNullOrEmpty())
                    view.findViewById<TextInputLayout>(R.id.ammont_text_layout).hint =
                        it.substitution
            }
        }

        view.findViewById<ImageView>(R.id.donation_close_popup).setOnClickListener {
            // Dismiss the popup window
            cancelPop.dismiss()
        }


        view.findViewById<MaterialCardView>(R.id.donation_button).setOnClickListener {
            // This stays false unless the validation block below sets it, so the summary never
            // opens without a passing check.
            var validation = false


            // [ Validations ]
            UIValidators().apply {
                val amountString = view.findViewById<TextInputEditText>(R.id.ammount_edit_text).text.toString()

                val amountValid = isNotEmpty(
                    view.findViewById<TextInputLayout>(
                        R.id.ammont_text_layout
                    ), amountString
                )



                // Every validator result goes in this list, and the form proceeds only when all of
                // them are true. Only the amount is checked, so the comment may be empty.
                val valid = listOf(
                    amountValid // amount
                )

                validation = isAllTrue(valid)
            }

            if (validation) {

                // The form is dismissed before the summary is shown, and the amount and comment
                // are read from its fields at that moment.
                cancelPop.dismiss()
                popUpSmmary(view.findViewById<TextInputEditText>(R.id.ammount_edit_text).text.toString() , view.findViewById<TextInputEditText>(R.id.comment_edit_text).text.toString())
            }


        }

    }

    /**
     * Shows a confirmation of amount and comment. Continue leads to payment selection, while close
     * or cancel return to the form.
     */
    @SuppressLint("SetTextI18n" , "FullScreenPopupSmmary")
    private fun popUpSmmary(
        ammont: String,
        comment: String
    ){
        val inflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.update_up_pop_up_alert_title, null)
        val pop = PopupWindow(
            view,
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT,
            true
        )
        pop.showAtLocation(
            view, // Location to display popup window
            Gravity.CENTER, // Exact position of layout to display popup
            0, // X offset
            0 // Y offset
        )
        // These observers are tied to the activity lifecycle rather than the fragment view, so
        // they stay active while the popup is shown.
        translatevariable("%Cancel%",R.string.deletfav).observe(requireActivity()){ text ->
            view.findViewById<TextView>(R.id.cancel_text).text = text
        }
        translatevariable("%Continue%",R.string.deletfav).observe(requireActivity()){ text ->
            view.findViewById<TextView>(R.id.set_text).text = text
        }
        // The summary text is set only after all three parts have emitted, because each observer
        // is registered inside the one before it. Each new emission of an outer part registers
        // fresh inner observers. With amount "10" and comment "hi" the result reads: part1 << 10 $
        // >> part2 << hi >> part3.
        translatevariable("%CharityDonationSammuryTextPart1%", R.string.deletfav).observe(requireActivity()) { text ->
            translatevariable("%CharityDonationSammuryTextPart2%", R.string.deletfav).observe(requireActivity()) { text2 ->
                translatevariable("%CharityDonationSammuryTextPart3%", R.string.deletfav).observe(requireActivity()) { text3 ->

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // On API 24 and above the mode-taking overload is used. The legacy mode
                        // keeps the same rendering as the one-argument call in the other branch.
                        // Amount and comment are inserted into the markup exactly as entered.
                        val mainText = Html.fromHtml(
                            text + " << <font color='green' style='font-size:21px'> <bold>" + ammont + " $ </bold></font> >> "+ text2 +  " << <font color='green' style='font-size:21px'><bold>" + comment +"</bold></font> >> " + text3,
                            Html.FROM_HTML_MODE_LEGACY
                        )
                        view.findViewById<TextView>(R.id.text_update_description).text = mainText
                    } else {
                        val mainText = Html.fromHtml(
                            text +  " << <font color='green' style='font-size:21px'> <bold>" + ammont + " $ </bold></font> >> "+ text2 +  " << <font color='green' style='font-size:21px'><bold>" + comment +"</bold></font> >> " + text3
                        )
                        view.findViewById<TextView>(R.id.text_update_description).text = mainText

                    }
                }
            }

        }


        translatevariable("%CharityDonationSammuryTitle%",R.string.deletfav).observe(requireActivity()){ text ->
            view.findViewById<TextView>(R.id.title_alert_popup).text = text
        }

        // Closing the summary reopens the donation form. That form is freshly inflated, so the
        // entered amount and comment are not kept.
        view.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            pop.dismiss()
            donationPopUp()

        }

        // Cancel behaves like close and returns the user to a new, empty donation form.
        view.findViewById<MaterialCardView>(R.id.cancel_button).setOnClickListener {
            pop.dismiss()
            donationPopUp()

        }
        // Continue dismisses the summary before opening the payment choice, so only one
        // full-screen popup is visible at a time.
        view.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener {

            pop.dismiss()
            setPaymentOption(ammont, comment)

        }

    }

    /**
     * PaymentsCards is created on first access, and that one instance is reused for every card
     * payment started from this fragment.
     */
    private val paymentsCardsDelegate: Lazy<PaymentsCards> = lazy {
        PaymentsCards()
    }

    private val paymentsCards: PaymentsCards
        get() = paymentsCardsDelegate.value

    /**
     * Shows the payment method choice for the given amount and comment. Card and both mobile
     * options each request a donation from the view model.
     */
    @SuppressLint("MissingInflatedId")
    fun setPaymentOption(
        ammount: String,
        comment: String
    ) {
        val layoutInflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = layoutInflater.inflate(R.layout.select_sayment_option, null)
        val popupWindow = PopupWindow(
            popupView,  // Custom view to show in popup window
            LinearLayout.LayoutParams.MATCH_PARENT,  // Width of popup window
            LinearLayout.LayoutParams.MATCH_PARENT, // Window height
            true // Focusable
        )

        // Throws if the fragment is not attached to a context.
        GlideApp.with(context!!).load(R.drawable.mobile_payment_image)
            .into(
                popupView.findViewById<ImageView>(R.id.mobile_view_image)
            )

        GlideApp.with(context!!).load(R.drawable.mobile_payment_image)
            .into(
                popupView.findViewById<ImageView>(R.id.mobile_view_image_uplay)
            )



        // Assumes the fragment's context is a FragmentActivity, and the cast throws otherwise.
        translatevariable("%MobileMoneyUBPay%", R.string.no_badge).observe(context!! as FragmentActivity
        ) { ls: String? ->
            popupView.findViewById<TextView>(R.id.mobile_view_sub_title).text = ls
        }
        translatevariable("%MobileMoneyMaxiCash%", R.string.no_badge).observe(context!! as FragmentActivity
        ) { ls: String? ->
            popupView.findViewById<TextView>(R.id.mobile_view_sub_title_uplay).text = ls
        }



        translatevariable(
            "%BoostedProductsDescription%",
            R.string.no_badge
        ).observe(context as FragmentActivity) {
                ls: String? ->
            popupView.findViewById<TextView>(R.id.mobile_view_description).text = ls
        }

        // This title is fixed text and is not translated.
        popupView.findViewById<TextView>(
            R.id.mobile_view_title
        ).text = "Mobile payments"

        translatevariable("%priceHours%", R.string.no_badge).observe(
            context as FragmentActivity
        ) { ls: String? ->
            popupView.findViewById<TextView>(R.id.two_hour_text).text = ls
        }


        translatevariable("%Back%", R.string.no_badge).observe(context as FragmentActivity
        ) { ls: String? ->
            popupView.findViewById<TextView>(R.id.cancel_text).text = ls
        }


        translatevariable("%CardPayments%", R.string.no_badge).observe(context as FragmentActivity
        ) { ls: String? ->
            popupView.findViewById<TextView>(R.id.card_view_description).text = ls
        }

        translatevariable("%Next%", R.string.no_badge).observe(context as FragmentActivity
        ) { ls: String? ->
            popupView.findViewById<TextView>(R.id.set_text).text = ls
        }

        GlideApp.with(context!!).load(R.drawable.card_payment_image)
            .into(
                popupView.findViewById<ImageView>(R.id.card_view_image)
            )

        popupView.findViewById<TextView>(
            R.id.card_view_title
        ).text = "Card payments"

        // The popup is shown only after its texts and images are bound, and any translations
        // arriving later update it in place.
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)



        popupView.findViewById<MaterialCardView>(
            R.id.parent_card_view
        )
            .setOnClickListener {
            // Each tap starts a new request and adds another observer bound to the fragment
            // lifecycle. Repeated taps therefore each handle their own result.
            viewModel.donation(
                userName,
                "card",
                ammount,
                comment
            ).observe(this) { // Handle different states based on the result status
                when (it.status) {
                    // If the request was successful
                     Status.SUCCESS -> {
                        // The result is parsed from the string form of the response data. Payment
                        // starts only when the response field equals the literal string "true".
                        val checkoutResult = it.data.toString().toCheckoutResult()
                        val checkoutId = checkoutResult.checkout_id
                        if (checkoutResult.response == "true") {
                            // If storing the checkout response fails, the error is only logged and
                            // the payment flow below still starts.
                            try {
                                // Store checkout response for the payment flow
                                paymentsCards.checkoutResponse =
                                    checkoutResult.response
                            } catch (e: Exception) {
                                println(">>>>>>>error Saving checkoutResponse")
                            }

                            // Throws if the fragment is no longer attached to an activity when the
                            // result arrives.
                            paymentsCards.startPayments(
                                // Context in which to start the payment process.
                                this.activity!!,
                                // Checkout ID associated with the transaction.
                                checkoutId,
                                userName,
                            )
                        }
                    }

                    // If there was a server error
                    Status.INTERNAL_SERVER -> {
                        // Server errors and other errors are both shown as a long toast with the
                        // result message.
                        Toast.makeText(
                            context,
                            it.message,
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    // If data is being loaded
                    Status.LOADING -> {
                    }

                    // If there was an error
                    Status.ERROR -> {
                        Toast.makeText(
                            context,
                            it.message,
                            Toast.LENGTH_LONG
                        )
                            .show()
                    }
                }
            }
        }

        // This button and the other mobile option both send "transfare" as the method. The success
        // data string is passed on as the donation id.
        popupView.findViewById<MaterialCardView>(
            R.id.parent_mobile_view_uplay
        )

            .setOnClickListener {
                   // Fetch donation details
                    viewModel.donation(
                        userName,
                        "transfare",
                        ammount,
                        comment
                    ).observe(this) {
                        // Handle different states based on the result status
                        when (it.status) {
                            // If the request was successful
                             Status.SUCCESS -> {
                                // Store donation status in the view model
                                viewModel.donationStatus = it.data.toString()
                                // Trigger the mobile payment process with the donation ID, comment, and amount
                                transferMobilePaymentPin(
                                    it.data.toString(),
                                    comment,
                                    ammount
                                )
                            }

                            // If there was a server error
                             Status.INTERNAL_SERVER -> {
                                // Display a toast message with the error message
                                Toast.makeText(
                                    context,
                                    it.message,
                                    Toast.LENGTH_LONG
                                ).show()
                            }

                            // If data is being loaded
                             Status.LOADING -> {
                            }

                            // If there was an error
                             Status.ERROR -> {
                                // Display a toast message with the error message
                                Toast.makeText(
                                    context,
                                    it.message,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
            }
        }

        popupView.findViewById<MaterialCardView>(
            R.id.parent_mobile_view
        )
            .setOnClickListener {

            viewModel.donation(
                userName,
                "transfare",
                ammount,
                comment
            ).observe(this) {
                // Handle different states based on the result status
                when (it.status) {
                    // If the request was successful
                     Status.SUCCESS -> {
                        // Store donation status in the view model
                        viewModel.donationStatus = it.data.toString()
                        // Trigger the mobile payment process with the donation ID, comment, and amount
                        transferMobilePaymentPin(
                            it.data.toString(),
                            comment,
                            amount = ammount
                        )
                    }

                    // If there was a server error
                     Status.INTERNAL_SERVER -> {
                        // Display a toast message with the error message
                        Toast.makeText(
                            context,
                            it.message,
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    // If data is being loaded
                     Status.LOADING -> {
                    }

                    // If there was an error
                     Status.ERROR -> {
                        // Display a toast message with the error message
                        Toast.makeText(
                            context,
                            it.message,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }



        popupView.findViewById<MaterialCardView>(
            R.id.cancel_select
        ).setOnClickListener {
            // Back from the payment choice returns to a new donation form rather than to the
            // summary.
            popupWindow.dismiss()
            donationPopUp()
        }

        // Close popup when the close button is clicked
        popupView.findViewById<ImageView>(
            R.id.close_popup
        ).setOnClickListener {
            popupWindow.dismiss()
            donationPopUp()
        }
    }
}

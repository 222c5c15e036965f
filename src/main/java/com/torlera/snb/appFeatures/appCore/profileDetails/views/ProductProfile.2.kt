package com.torlera.snb.appFeatures.appCore.profileDetails.views

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker
import com.torlera.snb.R
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.entities.PostProductPurchase
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.others.Consts
import com.torlera.snb.others.extentions.isAllTrue
import com.torlera.snb.others.validations.UIValidators
import com.torlera.snb.sabri.CurrencyWhilePekerRecyclerView
import com.torlera.snb.sabri.popUp.AddNewLocationProductPopUp
import com.torlera.snb.sabri.popUp.EditCurrentComment
import com.torlera.snb.sabri.popUp.GetNewLocationProductPopUp
import com.torlera.snb.sabri.popUp.ViewSendImageOrVideo

class ProductProfile : Fragment(),  ViewSendImageOrVideo ,ViewEditAndDelete , EditCurrentComment, OnMapReadyCallback,
 ViewProductViewHolderAction,  PopUpAddAddressProductProfile {

    private var pDialog: SweetAlertDialog? =null

    private var isShowwing=false
    private var show: Boolean=false

    private fun popUpSmmaryTermsClick(
        productProfile: ProductProfile,
        view: View,
        pw: PopupWindow,
        postProductPurchase: PostProductPurchase,
        viewid: View
    ) {
        productProfile.isShowwing=false
        if (!view.findViewById<CheckBox>(R.id.checkBox).isChecked){
            // When the terms checkbox is unchecked, the popup stays open and only a translated
            // warning is shown; nothing is posted.
            translateModel.getListTranslateString("%readTermsOfUse%").observe(productProfile.viewLifecycleOwner){wordToTranslate->
                if (wordToTranslate!=null){
                    if (!wordToTranslate.substitution.isNullOrEmpty()){
                        // An empty or null substitution shows no dialog, so the user gets no
                        // feedback in that case.
                        SweetDialogAlert(wordToTranslate.substitution,0)
                    }}}

        }else{
            // The summary popup is dismissed before the address lookup, so whichever address popup
            // follows replaces it rather than stacking on top.
            pw.dismiss()
            // The observer stays registered for the view lifecycle, so each new emission can open
            // another popup.
            viewModel.getUserAdresss().observe(productProfile.viewLifecycleOwner) { resource ->
                when (resource!!.status){

                    Status.SUCCESS -> {
                        val get_adress= resource.data
                        // With no saved address the user is sent to add one; otherwise they choose
                        // from the existing list.
                        if (get_adress.isNullOrEmpty()) {
                            Log.e("TAG", "popUpSmmary:is null ")
                            val manager = activity?.supportFragmentManager
                            val up = AddNewLocationProductPopUp(
                                postProductPurchase,
                                productProfile as PopUpAddAddressProductProfile,
                                1
                            )
                            if (manager != null) {
                                up.show(manager, "custom")
                            }
                        } else {
                            Log.e("TAG", "popUpSmmary:is not null ")
                            selectedExitAddress(postProductPurchase)
                        }
                    }

                    else -> {}
                }
            }
        }
    }
    /**
     * Shows a full-screen, focusable popup that collects the delivery address, then moves on to
     * payment with the filled purchase.
     */
    fun getLocationDeliver(postProductPurchase: PostProductPurchase) {
        val inflater1 =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popView1 = inflater1.inflate(R.layout.select_payment_location, null)
        val width1 = LinearLayout.LayoutParams.FILL_PARENT
        val height1 = LinearLayout.LayoutParams.FILL_PARENT
        val focusable1 = true
        val pw = PopupWindow(popView1, width1, height1, focusable1)
        pw.showAtLocation(popView1, Gravity.CENTER, 0, 0)

        // These labels observe on the activity, so they outlive this fragment's view and keep
        // writing into this popup while the activity lives.
        translatevariable("%Country%", R.string.deletfav).observe(requireActivity()) { t ->
            popView1.findViewById<TextView>(R.id.textView69).text = t.toString()
        }
        translatevariable("%InputYourDeliveryAddress%", R.string.deletfav).observe(requireActivity()){ t ->
            popView1.findViewById<TextView>(2131363358).text = t.toString()
        }
        translatevariable("%InsertAddressDetails%", R.string.deletfav).observe(requireActivity()) { t ->
            popView1.findViewById<TextView>(R.id.title_desc).text = t.toString()
        }
        translatevariable("%Next%", R.string.deletfav).observe(requireActivity()) { t ->
            popView1.findViewById<TextView>(2131363374).text = t.toString()
        }
        translatevariable("%SelectExistingAddress%", R.string.accept).observe(requireActivity()) { t ->
            popView1.findViewById<TextView>(2131362272).text = t
        }

        // Stays null until the country list arrives; until then the country check below is
        // skipped.
        var memberAdapter:CurrencyWhilePekerRecyclerView?=null
        viewModel.getAllCountryAndCurrency().observe(viewLifecycleOwner) { resource ->
            val countryAndCurrency = resource!!.data
            // Consts.ID_Cuurency.value must be set before this runs, or the non-null assertion
            // throws.
            memberAdapter  = countryAndCurrency?.let { CurrencyWhilePekerRecyclerView(it, Consts.ID_Cuurency.value!!) }
            popView1.findViewById<RecyclerView>(R.id.courntry).apply {
                val linearLayoutManager = LinearLayoutManager(activity)
                layoutManager = linearLayoutManager
                adapter = memberAdapter
            }
        }

        // The existing-address card is hidden when the user has no saved addresses, so its click
        // handler cannot be reached in that case.
        viewModel.getUserAdresss().observe(viewLifecycleOwner) { resource ->
            val get_adress = resource!!.data
            if (get_adress.isNullOrEmpty()) {
                popView1.findViewById<MaterialCardView>(R.id.select_address).visibility = View.GONE
            } else {
                popView1.findViewById<MaterialCardView>(R.id.select_address).visibility = View.VISIBLE
            }
        }

        translatevariable("%SaveDefaultAddress%", R.string.deletfav).observe(requireActivity()) { t ->
            popView1.findViewById<TextView>(R.id.save_location_text).text = t.toString()
        }

        val uiValidators=UIValidators()

        popView1.findViewById<MaterialCardView>(R.id.select_address)
            .setOnClickListener {
            pw.dismiss()
            selectedExitAddress(postProductPurchase)
        }


        popView1.findViewById<ImageView>(R.id.close_popup)
            .setOnClickListener {
            pw.dismiss()
                // Closing this popup returns the user to the purchase summary instead of just
                // discarding the flow.
                popUpSmmary(postProductPurchase)
        }

        popView1.findViewById<MaterialCardView>(R.id.set_country)
            .setOnClickListener {
            // All four validators run before any check, so every empty field shows its error at
            // once rather than stopping at the first.
            val validviews = listOf(
                uiValidators.isNotEmpty(
                    popView1.findViewById<TextInputLayout>(R.id.city),
                    popView1.findViewById<TextInputEditText>(R.id.city_location_edit_text)
                        .text.toString()
                ), uiValidators.isNotEmpty(
                    popView1.findViewById<TextInputLayout>(R.id.adreese_location_text_field),
                    popView1.findViewById<TextInputEditText>(R.id.adreese_location_edit_text)
                        .text.toString()
                ), uiValidators.isNotEmpty(
                    popView1.findViewById<TextInputLayout>(R.id.adreese_location_text_field_second),
                    popView1.findViewById<TextInputEditText>(R.id.adreese_location_edit_text_second)
                        .text.toString()
                ), uiValidators.isNotEmpty(
                    popView1.findViewById<TextInputLayout>(R.id.phone_text_field),
                    popView1.findViewById<TextInputEditText>(R.id.phone_edit_text)
                        .text.toString()
                )
            )
            // A selectPeack of -1 means no country is chosen. This warning takes priority over
            // field validation.
            if (memberAdapter!=null && memberAdapter!!.selectPeack == -1 ){
                // The dialog is created but not shown here; SweetDialogAlert presents the warning.
                pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                translatevariable("%SelectCountryWarning%", R.string.deletfav).observe(requireActivity()) { t ->
                    SweetDialogAlert(t,3)
                }

            }else{
                if (isAllTrue(validviews)) {
                    // The address is city, first line and second line joined by single spaces,
                    // e.g. "Cairo Street 5 Flat 2".
                    postProductPurchase.adress= popView1.findViewById<TextInputEditText>(R.id.city_location_edit_text).text.toString()+" "+popView1.findViewById<TextInputEditText>(R.id.adreese_location_edit_text).text.toString()+" "+popView1.findViewById<TextInputEditText>(R.id.adreese_location_edit_text_second).text.toString()
                    postProductPurchase.comment= popView1.findViewById<TextInputEditText>(R.id.comment_seller_edit_text).text.toString()
                    // If the adapter is null this becomes the text "null" rather than an empty
                    // value.
                    postProductPurchase.contry= memberAdapter?.dataNameCurrency.toString()
                    // The phone number is the picker's code followed by the typed digits, e.g.
                    // "+20" plus "1001234567" gives "+201001234567".
                    postProductPurchase.phoneNumber=popView1.findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCodeWithPlus +popView1.findViewById<TextInputEditText>(R.id.phone_edit_text).text
                    pw.dismiss()
                    // The popup closes only after every field passes, so invalid input keeps the
                    // form open for correction.
                    setAmmountProductPayment(postProductPurchase,0)

                }


            }

        }

    }

    /**
     * Opens the saved-address picker; nothing is shown if the fragment is no longer attached to an
     * activity.
     */
    private fun selectedExitAddress(postProductPurchase: PostProductPurchase) {
        val manager = activity?.supportFragmentManager
        val up = GetNewLocationProductPopUp(
            postProductPurchase,
            this as PopUpAddAddressProductProfile,
            1
        )
        if (manager != null) {
            up.show(manager, "custom")
        }
    }

}

/*
 * Shows a dialog where the user types a delivery address, picks a country from a list and submits
 * it for a purchase. While the view is built, labels are filled from translation lookups,
 * countries are loaded into a selectable list, and the saved-address card shows only when the user
 * has saved addresses. Submitting checks the city, address and phone fields and that a country row
 * is selected. It then writes the address, comment, country and phone into the shared purchase
 * object and passes that object to the address callback. Closing the dialog instead hands the same
 * object back untouched through the callback's close method.
 */
package com.torlera.snb.sabri.popUp

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.profileDetails.views.PopUpAddAddressProductProfile
import com.torlera.snb.mvvm.entities.PostProductPurchase
import com.torlera.snb.mvvm.viewModels.AuthViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.others.extentions.isAllTrue
import com.torlera.snb.others.validations.UIValidators
import com.torlera.snb.sabri.CurrencyWhilePekerRecyclerView
import com.torlera.snb.sabri.TranslateModel.TranslateModel

/**
 * The purchase object is changed in place on a successful submit and then passed to popUpAddress.
 * popUpAddress gets adddressInsertSucced on success, or closeAddressInterface when the user closes
 * the dialog.
 */
class AddNewLocationProductPopUp(
    private val postProductPurchase: PostProductPurchase,
    private val popUpAddress : PopUpAddAddressProductProfile,
    private val stateView : Int = 0
) : DialogFragment() {


    /**
     * Scoped to this fragment through ViewModelProvider(this), so it is created on first use in
     * initView and shared by the later calls there.
     */
    private val viewModel: AuthViewModel by lazy {
        ViewModelProvider(this)[AuthViewModel::class.java]
    }
    /**
     * Created without synchronization; in this code it is only reached from the fragment's own
     * lifecycle and view callbacks.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[TranslateModel::class.java]
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar)

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.select_payment_location, container)
        // ColorDrawable(0) is fully transparent, so only the inflated layout draws the dialog's
        // visible shape.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        initView(view)
        return view
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initView(view : View){
        // Adapter of the country list, shared with the click handler below
        var memberAdapter: CurrencyWhilePekerRecyclerView? = null
        translatevariable("%Country%",R.string.deletfav).observe(requireActivity()){
            view.findViewById<TextView>(R.id.textView69).text = it.toString()
        }
        translatevariable("%InputYourDeliveryAddress%",R.string.deletfav).observe(requireActivity()){
            view.findViewById<TextView>(R.id.textView70).text = it.toString()
        }
        translatevariable("%InsertAddressDetails%",R.string.deletfav).observe(requireActivity()){
            view.findViewById<TextView>(R.id.textView71).text = it.toString()
        }
        translatevariable("%Next%",R.string.deletfav).observe(requireActivity()){
            view.findViewById<TextView>(R.id.textView75).text = it.toString()
        }
        translatevariable("%SelectExistingAddress%",R.string.accept).observe(requireActivity()){
            view.findViewById<TextView>(R.id.textView77).text = it
        }
        // A new adapter is built on each emission. Its initial selection comes from
        // Consts.ID_Cuurency, which must already hold a value or the !! throws. If the data is
        // null, memberAdapter becomes null again and the submit check below rejects the click.
        viewModel.getAllCountryAndCurrency().observe(viewLifecycleOwner){
            memberAdapter = it.data?.let {s ->
                CurrencyWhilePekerRecyclerView(s,Consts.ID_Cuurency.value!!)
            }
            view.findViewById<RecyclerView>(R.id.courntry).apply {
                layoutManager = LinearLayoutManager(activity as Context)
                this.adapter = memberAdapter
            }

        }
        // The existing-address card is hidden both for a null list and for an empty one.
        viewModel.getUserAdresss().observe(viewLifecycleOwner){adapter->
            if (adapter.data.isNullOrEmpty())
                view.findViewById<MaterialCardView>(R.id.select_address).visibility = View.GONE
            else
                view.findViewById<MaterialCardView>(R.id.select_address).visibility = View.VISIBLE
        }
        translatevariable("%SaveDefaultAddress%", R.string.deletfav).observe(requireActivity()){
            view.findViewById<TextView>(R.id.save_location_text).text = it.toString()
        }
        val uiValidators = UIValidators()
        // Hidden at start, so its close listener only matters if the card is made visible
        // elsewhere.
        view.findViewById<MaterialCardView>(R.id.materialCardView8).visibility = View.GONE
        view.findViewById<MaterialCardView>(R.id.materialCardView8).setOnClickListener {
            dismiss()
            popUpAddress.closeAddressInterface(postProductPurchase)
        }

        // Same close path as the card above: dismiss, then hand back the purchase object without
        // applying the form.
        view.findViewById<ImageView>(R.id.imageView51).setOnClickListener {
            dismiss()
            popUpAddress.closeAddressInterface(postProductPurchase)
        }

        view.findViewById<MaterialCardView>(R.id.card_inflate_location).setOnClickListener {

                // The list is built eagerly, so all three validators run on every click rather
                // than stopping at the first failure. The country check below comes after them.
                val listInput = listOf(
                    uiValidators.isNotEmpty(
                        view.findViewById(R.id.city),
                        view.findViewById<TextInputEditText>(R.id.city_location_edit_text).text.toString()
                    ),
                    uiValidators.isNotEmpty(
                        view.findViewById(R.id.adreese_location_text_field),
                        view.findViewById<TextInputEditText>(R.id.adreese_location_edit_text).text.toString()
                    ),
                    uiValidators.isNotEmpty(
                        view.findViewById<TextInputLayout>(R.id.phone_text_field),
                        view.findViewById<TextInputEditText>(R.id.phone_edit_text).text.toString()
                    )

                )
            // memberAdapter stays null until the country list has loaded with data. -1 means no
            // country row is selected. Either way, returning here leaves postProductPurchase
            // unchanged.
            if (memberAdapter == null || memberAdapter?.getSelectPeack() == -1){
                // The visible warning comes from this fragment's SweetDialogAlert once the
                // translated text arrives, with -1 passed as its state argument.
                SweetAlertDialog(context,SweetAlertDialog.PROGRESS_TYPE).apply {
                    translatevariable("%SelectCountryWarning%",R.string.deletfav).observe(requireActivity()) { alertMsg ->
                        SweetDialogAlert(
                            alertMsg,
                            SweetAlertDialog.WARNING_TYPE,
                            -1
                        )
                    }
                }
                return@setOnClickListener
            }
            memberAdapter?.let {
                // Same country warning as above, called here without a state argument, so
                // SweetDialogAlert receives its default of 0.
                if (it.getSelectPeack() == -1){
                    SweetAlertDialog(context,SweetAlertDialog.PROGRESS_TYPE).apply {
                        translatevariable("%SelectCountryWarning%",R.string.deletfav).observe(requireActivity()) { alertMsg ->
                            SweetDialogAlert(
                                alertMsg,
                                SweetAlertDialog.WARNING_TYPE
                            )
                        }
                    }
                    return@setOnClickListener
                }
            }

                // If any field fails, nothing is written and the dialog stays open for correction.
                if (listInput.isAllTrue()) {
                    // Parts are joined with single spaces even when one is empty. For example,
                    // "Berlin", "Main St 5" and an empty second line give "Berlin Main St 5 " with
                    // a trailing space.
                    postProductPurchase.adress =  view.findViewById<TextInputEditText>(R.id.city_location_edit_text).text.toString()+" "+view.findViewById<TextInputEditText>(R.id.adreese_location_edit_text).text.toString()+" "+view.findViewById<TextInputEditText>(R.id.adreese_location_edit_text_second).text.toString()
                    postProductPurchase.comment = view.findViewById<TextInputEditText>(R.id.comment_seller_edit_text).text.toString()
                    postProductPurchase.contry = memberAdapter?.getDataNameCurrency().toString()
                    // The picker's code with plus is prefixed directly to the typed number: "+90"
                    // and "5551234567" give "+905551234567".
                    postProductPurchase.phoneNumber  = view.findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCodeWithPlus.toString()+ view.findViewById<TextInputEditText>(R.id.phone_edit_text).text
                    // The dialog is dismissed before the callback runs, so the callback receives
                    // the fully updated purchase object.
                    dismiss()
                    popUpAddress.adddressInsertSucced(postProductPurchase,0)
                }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


    }

    /**
     * Returns a new LiveData for each call and fills it from the translation lookup. Null results
     * are skipped, so observers see nothing until a non-null translation arrives, and then they
     * get its substitution text. The lookup is observed with the view lifecycle owner, so it must
     * be called while the fragment's view exists.
     */
    fun translatevariable(id: String, localID: Int): MutableLiveData<String> {
        val variablede = MutableLiveData<String>()
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner) {
            if (it != null) {
                variablede.value = it.substitution
            }
        }

        return variablede
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun SweetDialogAlert(AlertMsg: String, type: Int,state : Int = 0){

        // One builder serves both buttons and the message, and it is configured again each time
        // the nested translations below emit.
        val alertDialogBuilder = AlertDialog.Builder(context)

        // The dialog is only built once both the Accept and Cancel translations have arrived. Each
        // inner emission creates and shows a dialog.
        translatevariable("%Accept%",R.string.accept).observe(requireActivity()){a->
            translatevariable("%Cancel%",R.string.accept).observe(requireActivity()){c->

                alertDialogBuilder.setMessage(AlertMsg).setCancelable(false)
                    .setPositiveButton(a, DialogInterface.OnClickListener { dialog, id ->
                    })
                // Both handlers are empty: a button click just closes the dialog, and
                // setCancelable(false) stops the back key or an outside touch from closing it.
                alertDialogBuilder.setNegativeButton(c) { dialog, id ->
                }

                // Create the alert dialog
                val alertDialog = alertDialogBuilder.create()
                // Style the buttons once the dialog is shown
                alertDialog.setOnShowListener {
                    // getButton returns the buttons only after the dialog is shown, which is why
                    // the colors are set inside the show listener.
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(resources.getColor(R.color.app_light_blue, null))
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(resources.getColor(R.color.app_light_blue, null))

                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setBackgroundColor(resources.getColor(R.color.white, null))
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setBackgroundColor(resources.getColor(R.color.white, null))

                }

                alertDialog.show()

            }}


    }



}

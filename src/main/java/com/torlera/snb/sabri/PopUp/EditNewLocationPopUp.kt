/*
 * Shows a dialog for editing one saved user address: it fills the form from the given
 * AdressUserList, lets the user pick a country from a list loaded through AuthViewModel, and sends
 * the edited address through editAddresse. Every label comes from translatevariable, which passes
 * translation strings from TranslateModel into new LiveData that the view code observes. On load
 * the address string is split into three fields and the phone number into a country code and a
 * local part, and on save both are joined back the same way. Closing reports to PopUpAddAddress
 * through closeAddressInterface(stateView), and a successful save through adddressInsertSucced.
 */
package com.torlera.snb.sabri.popUp

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.hbb20.CountryCodePicker
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.PopUpAddAddress
import com.torlera.snb.mvvm.entities.AdressUserList
import com.torlera.snb.mvvm.entities.EditAddressEntity
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.viewModels.AuthViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.others.extentions.isAllTrue
import com.torlera.snb.others.validations.UIValidators
import com.torlera.snb.sabri.CurrencyWhilePekerRecyclerView
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import kotlin.LazyThreadSafetyMode

/**
 * The constructor values are kept as fields and read later by the click handlers. userName and
 * lastName go unchanged into the saved entity, and stateView is only passed back to the host on
 * close.
 */
class EditNewLocationPopUp(
    val userName: String,
    val lastName: String,
    val popUpAddress: PopUpAddAddress,
    val selectedItem: AdressUserList,
    val stateView: Int = 0
) : DialogFragment() {

    /**
     * Both view models are scoped to this dialog through ViewModelProvider(this) and are created
     * on first use.
     */
    private val viewModel: AuthViewModel by lazy {
        ViewModelProvider(this).get(AuthViewModel::class.java)
    }
    private val translateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TranslateModel::class.java)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.edit_payment_location, container)
        // The window background is made transparent so that only the shape drawn by the inflated
        // layout is visible.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initView(view)
        return view
    }

    @SuppressLint("SetTextI18n")
    private fun initView(view: View) {

        // This is a local var so that the list observer can set it and the submit handler can read
        // it. It stays null until the country list arrives.
        var memberAdapter: CurrencyWhilePekerRecyclerView? = null

        // Each label is set when a non-null translation for its key arrives. Until then the text
        // from the layout stays.
        translatevariable("%Country%",R.string.deletfav).observe(requireActivity()) { text ->
            view.findViewById<TextView>(R.id.textView69).text = text
        }
        translatevariable("%AddNewAddressFields%",R.string.deletfav).observe(requireActivity()) { text ->
            view.findViewById<TextView>(R.id.Add_New_Address_Fields).text = text
        }
        translatevariable("%InsertAddressDetails%",R.string.deletfav).observe(requireActivity()) { text ->
            view.findViewById<TextView>(R.id.Insert_Address_Details).text = text
        }

        translatevariable("%Cancel%",R.string.deletfav).observe(requireActivity()) { text ->
            view.findViewById<TextView>(R.id.deleteone).text = text
        }
        translatevariable("%Save%",R.string.deletfav).observe(requireActivity()) { text ->
            view.findViewById<TextView>(R.id.deletall).text = text
        }

        if (selectedItem.adress != null && selectedItem.phoneNumber != null) {
            // The stored address is split into its first word, its middle part and its last word
            val closeIndex = selectedItem.adress!!.indexOf(" ")
                .let { if (it < 0) selectedItem.adress!!.length else it }
            // If the address holds no space, the whole address is taken as the first word.
            val distance = selectedItem.adress!!.substring(0, closeIndex)

            // With no space at all, both indexes become 0 and lastCityIndex below becomes the
            // length, so "Tunis" fills only the first field and the other two stay empty.
            val cityIndex = selectedItem.adress!!.indexOf(" ").coerceAtLeast(0)
            val cityLastIndex = selectedItem.adress!!.lastIndexOf(" ").coerceAtLeast(0)
            // The middle part is trimmed of the spaces it was cut at. With exactly one space both
            // indexes are equal and the middle part is empty;
            // "Tunis Rue 5" gives "Tunis", "Rue" and "5".
            val city = selectedItem.adress!!.substring(cityIndex, cityLastIndex).trim()
            val lastCityIndex = selectedItem.adress!!.lastIndexOf(" ")
                .let { if (it < 0) selectedItem.adress!!.length else it }
            // The last part is also trimmed, so it is saved without extra space when the fields
            // are joined again.
            val lastCity = selectedItem.adress!!.substring(
                lastCityIndex,
                selectedItem.adress!!.length
            ).trim()


            view.findViewById<TextInputEditText>(R.id.city_location_edit_text)
                .setText(distance)
            view.findViewById<TextInputEditText>(R.id.adreese_location_edit_text)
                .setText(city)
            view.findViewById<TextInputEditText>(R.id.adreese_location_edit_text_second)
                .setText(lastCity)


            // The country picker is set from the stored phone number and its country code is
            // dropped from the shown number; "+2161234" shows as "1234".
            val ccp = view.findViewById<CountryCodePicker>(R.id.ccp)
            ccp.setFullNumber(selectedItem.phoneNumber!!)
            // removePrefix leaves the number unchanged when it does not start with the code the
            // picker detected.
            view.findViewById<TextInputEditText>(R.id.phone_edit_text)
                .setText(selectedItem.phoneNumber!!.removePrefix(ccp.selectedCountryCodeWithPlus))
        }

        // Each emission builds a new adapter around the list and the current Consts.ID_Cuurency
        // value, which must be non-null here. If the result has no data, the adapter becomes null
        // and submit is blocked.
        viewModel.getAllCountryAndCurrency().observe(viewLifecycleOwner, Observer {

            memberAdapter = it.data?.let { members ->
                CurrencyWhilePekerRecyclerView(
                    members,
                    Consts.ID_Cuurency.value!!
                )

            }

            // The layout manager and adapter are set again on every emission, so the newest list
            // replaces the old one.
            view.findViewById<RecyclerView>(R.id.courntry).apply {
                layoutManager = LinearLayoutManager(activity)
                adapter = memberAdapter
            }
        })

        val validators = UIValidators()
        translatevariable("%Cancel%",R.string.deletfav).observe(requireActivity()) { text ->
            view.findViewById<TextView>(R.id.cancel_adress_text).text = text
        }
        // Cancel and the close icon behave the same way: the dialog is dismissed first, then
        // stateView is reported to the host.
        view.findViewById<MaterialCardView>(R.id.cancel_adress).setOnClickListener {
            this.dismiss()
            popUpAddress.closeAddressInterface(stateView)
        }
        view.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            this.dismiss()
            popUpAddress.closeAddressInterface(stateView)
        }
        view.findViewById<MaterialCardView>(R.id.insert_adress).setOnClickListener {


            // listOf evaluates all four checks before the list is built, so every field is checked
            // on each tap even when an earlier one fails, unlike a chain of &&.
            val editFields = listOf(
                validators.isNotEmpty(
                    view.findViewById(R.id.city),
                    view.findViewById<TextInputEditText>(R.id.city_location_edit_text).text.toString()
                ),
                validators.isNotEmpty(
                    view.findViewById(R.id.adreese_location_text_field),
                    view.findViewById<TextInputEditText>(R.id.adreese_location_edit_text).text.toString()
                ),
                validators.isNotEmpty(
                    view.findViewById(R.id.adreese_location_text_field_second),
                    view.findViewById<TextInputEditText>(R.id.adreese_location_edit_text_second).text.toString()
                ),
                validators.isNotEmpty(
                    view.findViewById(R.id.phone_text_field),
                    view.findViewById<TextInputEditText>(R.id.phone_edit_text).text.toString()
                )
            )

            // The form can only be submitted after a country row is chosen. If the adapter has not
            // loaded yet, memberAdapter is null and the submit is stopped in the same way.
            if (memberAdapter == null || memberAdapter?.getSelectPeack() == -1) {
                // Each emission of the warning translation opens another alert.
                translatevariable("%SelectCountryWarning%",R.string.deletfav).observe(requireActivity()) { text ->
                    SweetDialogAlert(text, SweetAlertDialog.WARNING_TYPE, -1)
                }

                return@setOnClickListener
            }

            // The edit request is sent only when isAllTrue holds for the list; otherwise nothing
            // is sent and the dialog stays open.
            if (editFields.isAllTrue()) {


                // The country comes from the selected row of the adapter. The three address fields
                // are joined with single spaces, which reverses the split done on load: "Tunis",
                // "Rue" and "5" give "Tunis Rue 5". The phone is the picker's code with plus
                // followed by the typed number, so "+216" and "1234" give "+2161234".
                viewModel.editAddresse(
                    EditAddressEntity(
                        selectedItem.id,
                        Consts.logged_user_id,
                        memberAdapter?.getDataNameCurrency().toString(),
                        userName,
                        lastName,
                        view.findViewById<TextInputEditText>(R.id.city_location_edit_text).text.toString()+" "+
                                view.findViewById<TextInputEditText>(R.id.adreese_location_edit_text).text.toString()+" "+
                                view.findViewById<TextInputEditText>(R.id.adreese_location_edit_text_second).text.toString(),
                        "",
                        "${view.findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCodeWithPlus}${view.findViewById<TextInputEditText>(R.id.phone_edit_text).text}",

                        )
                ).observe(viewLifecycleOwner, Observer {

                    when (it.status) {
                        // The dialog is dismissed and the host told of a successful insert only on
                        // SUCCESS; ERROR and LOADING leave the dialog open.
                        Status.SUCCESS -> {
                            this.dismiss()
                            popUpAddress.adddressInsertSucced()
                        }

                        Status.ERROR -> {
                        }
                        Status.LOADING -> {
                        }
                    }
                })


            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }
    /**
     * A new MutableLiveData is created on each call and fed from the TranslateModel result for the
     * key. That result is observed with the view lifecycle, so updates stop when the dialog's view
     * is destroyed. Null results are skipped, so the last value remains.
     */
    fun translatevariable(id:String,localID:Int):MutableLiveData<String>{

        val finalString= MutableLiveData<String>()
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner,Observer{
            if (it!=null){
                finalString.value=it.substitution
            }
        })
        return finalString
    }
    /**
     * Shows a plain AlertDialog once both the Accept and Cancel labels have arrived, and each new
     * label emission builds and shows another dialog. Both buttons only close it, and
     * setCancelable(false) keeps back presses and outside taps from closing it.
     */
    private fun SweetDialogAlert(alertMsg: String, type: Int, state: Int = 0){
        val alertDialogBuilder = AlertDialog.Builder(context)
        translatevariable("%Accept%",R.string.accept).observe(requireActivity()) { ok ->
            translatevariable("%Cancel%",R.string.accept).observe(requireActivity()) { cancel ->
                alertDialogBuilder
                    .setMessage(alertMsg)
                    .setCancelable(false)
                    .setPositiveButton(
                        ok
                    ) { _, _ ->
                    }
                alertDialogBuilder.setNegativeButton(cancel) { _, _ ->
                }
                val alert = alertDialogBuilder.create()
                // The buttons are styled in the show listener because AlertDialog creates them
                // only when it is shown; getButton returns null before that.
                alert.setOnShowListener {
                    alert.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setTextColor(resources.getColor(R.color.app_light_blue, null))
                    alert.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(resources.getColor(R.color.app_light_blue, null))
                    alert.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setBackgroundColor(resources.getColor(R.color.white, null))
                    alert.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setBackgroundColor(resources.getColor(R.color.white, null))
                }
                alert.show()
            }
        }
    }

}

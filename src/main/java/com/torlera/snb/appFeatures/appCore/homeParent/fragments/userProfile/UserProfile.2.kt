package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile

import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.hbb20.CountryCodePicker
import com.torlera.snb.R
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.entities.EditAddressEntity
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.others.Consts
import com.torlera.snb.others.extentions.isAllTrue
import com.torlera.snb.others.validations.UIValidators
import com.torlera.snb.sabri.AdressePekerRecyclerView
import com.torlera.snb.sabri.CurrencyWhilePekerRecyclerView
import com.torlera.snb.sabri.popUp.EditNewLocationPopUp

/**
 * Profile fragment that lets the user pick, add, edit, delete and set a default delivery address
 * through popups and dialogs.
 */
class UserProfile : Fragment(), ViewEditAndDelete, ViewProductViewHolderAction,
    PopUpAddAddress {

    private lateinit var pDialog: SweetAlertDialog




    private var userName: String = ""
    private var lastName: String = ""




    private fun setTranslatedSetText(view: View, s: String) {
        view.findViewById<TextView>(R.id.set_text)
            .text = "$s"
    }

    /**
     * Closes the current popup and reopens the saved-address list.
     */
    private fun onExistingAddressClicked(pw: PopupWindow, profile: UserProfile, view: View) {
        pw.dismiss()
        profile.selectedExitAddress()
    }

    /**
     * The saved-address list is reopened only when i is 1; any other value just closes the popup.
     */
    private fun onLocationPopupClosed(pw: PopupWindow, i: Int, profile: UserProfile, view: View) {
        pw.dismiss()
        if (i == 1){
            profile.selectedExitAddress()
        }
    }

    private fun onSaveAddressClicked(uiValidators: UIValidators, view: View, memberAdapter: CurrencyWhilePekerRecyclerView?, profile: UserProfile, pw: PopupWindow, view1: View) {
        // Each entry is one field's validation result; every check runs before isAllTrue, so all
        // empty fields are flagged at once rather than only the first.
        val fieldList: List<Boolean?> = listOf(
            uiValidators.isNotEmpty(view.findViewById(R.id.city), view.findViewById<TextInputEditText>(
                R.id.city_location_edit_text).text.toString()),
            uiValidators.isNotEmpty(view.findViewById(R.id.adreese_location_text_field), view.findViewById<TextInputEditText>(
                R.id.adreese_location_edit_text).text.toString()),
            uiValidators.isNotEmpty(view.findViewById(R.id.adreese_location_text_field_second), view.findViewById<TextInputEditText>(
                R.id.adreese_location_edit_text_second).text.toString()),
            uiValidators.isNotEmpty(view.findViewById(R.id.phone_text_field), view.findViewById<TextInputEditText>(
                R.id.phone_edit_text).text.toString())
        )
        if (memberAdapter!=null &&memberAdapter.selectPeack== -1){
            profile.pDialog = SweetAlertDialog(profile.context, SweetAlertDialog.PROGRESS_TYPE)
            // A country must be picked before anything else is checked: a null adapter skips this
            // guard, and selectPeack of -1 stops the save with a warning even when every text
            // field is filled.
            profile.translatevariable("%SelectCountryWarning%",R.string.deletfav).observe(profile.requireActivity() as LifecycleOwner) { s ->
                profile.SweetDialogAlert(s,SweetAlertDialog.WARNING_TYPE,-1)
            }
            return
        }

        // The popup stays open while any field fails, so the user can correct input without
        // retyping the rest.
        if (fieldList.isAllTrue()) {
            pw.dismiss()

            // The id "0" goes in the first slot of the new address entity, and the three address
            // inputs are joined with single spaces, e.g. "Paris" + "12 Rue" + "Apt 3" gives "Paris
            // 12 Rue Apt 3".
            profile.getViewModel()
                .postAddress(
                    EditAddressEntity(
                        "0",
                        Consts.logged_user_id,
                        memberAdapter?.dataNameCurrency.toString(),
                        profile.getUserName(),
                        profile.getLastName(),
                        view.findViewById<TextInputEditText>(R.id.city_location_edit_text).text.toString() + " " + view.findViewById<TextInputEditText>(R.id.adreese_location_edit_text).text.toString() + " " + view.findViewById<TextInputEditText>(
                            R.id.adreese_location_edit_text_second
                        ).text.toString(),
                        "",
                        view.findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCodeWithPlus + "" + view.findViewById<TextInputEditText>(
                            R.id.phone_edit_text
                        ).text
                    )
                ).observe(
                    profile.viewLifecycleOwner,
                    Observer { it1 ->
                        Log.e("TAG", "getLocationDeliver: " + it1)
                        // The saved-address dialog is built only when the returned status is
                        // ERROR; any other status produces no dialog.
                        if (it1.status == Status.ERROR) {

                            profile.translatevariable(
                                "%DeliveryAddressSavedSuccssfully%",
                                R.string.accept
                            )
                                .observe(
                                    profile.requireActivity() as LifecycleOwner
                                ) { s ->
                                    val alertDialogBuilder =
                                        android.app.AlertDialog.Builder(profile.context)
                                    // The dialog message, accept label and cancel label each
                                    // arrive from a separate translation, so the builder is filled
                                    // and the dialog shown only inside the innermost observer,
                                    // once all three strings exist.
                                    profile.translatevariable("%Accept%", R.string.accept)
                                        .observe(
                                            profile.requireActivity() as LifecycleOwner
                                        ) { s1 ->
                                            profile.translatevariable("%Cancel%", R.string.accept)
                                                .observe(
                                                    profile.requireActivity() as LifecycleOwner
                                                ) { s4 ->

                                                    // set dialog message
                                                    alertDialogBuilder.setMessage(s)
                                                        .setCancelable(false)
                                                        .setPositiveButton(s1) { _, _ ->
                                                            profile.selectedExitAddress()
                                                        }

                                                    // Cancelling hands the dialog and button id to
                                                    // onSavedAddressDialogCancel instead of handling
                                                    // them here.
                                                    alertDialogBuilder.setNegativeButton(
                                                        s4
                                                    ) { dialog, id ->

                                                        profile.onSavedAddressDialogCancel(dialog, id)
                                                    }


                                                    // create dialog box
                                                    val alert = alertDialogBuilder.create()

                                                    // Button views exist only after the dialog is shown,
                                                    // so their colours are set in the show listener
                                                    // rather than right after create().
                                                    alert.setOnShowListener { dialog ->
                                                        // Getting references buttons from Alert dialog

                                                        val button_no: Button =
                                                            alert.getButton(DialogInterface.BUTTON_NEGATIVE)
                                                        val button_yes: Button =
                                                            alert.getButton(DialogInterface.BUTTON_POSITIVE)

                                                        // Setting Text color to Buttons
                                                        button_no.setTextColor(
                                                            profile.resources.getColor(
                                                                R.color.white,
                                                                null
                                                            )
                                                        )
                                                        button_yes.setTextColor(
                                                            profile.resources.getColor(
                                                                R.color.app_light_blue,
                                                                null
                                                            )
                                                        )

                                                        // Setting Background color to Buttons
                                                        button_no.setBackgroundColor(
                                                            profile.resources.getColor(
                                                                R.color.white,
                                                                null
                                                            )
                                                        )
                                                        button_yes.setBackgroundColor(
                                                            profile.resources.getColor(
                                                                R.color.white,
                                                                null
                                                            )
                                                        )
                                                    }
                                                    // setCancelable(false) above means this dialog
                                                    // closes only through one of its two buttons.
                                                    alert.show()

                                                }
                                        }
                                }

                        }
                    })
        }
    }


    /**
     * Shows a full-screen, focusable popup listing the user's saved addresses, with translated
     * labels and actions to edit, delete, set a default and select.
     */
    private fun selectedExitAddress() {

        // The cast throws when the fragment is detached and context is null.
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = inflater.inflate(R.layout.select_payment_exist_adress, null)

        // create the popup window
        val width = LinearLayout.LayoutParams.MATCH_PARENT
        val height = LinearLayout.LayoutParams.MATCH_PARENT
        val focusable = true
        // Being focusable lets the popup take touches and the back key, so it can be dismissed
        // without the close icon.
        val pw = PopupWindow(popupView, width, height, focusable)

        // show the popup window
        pw.showAtLocation(popupView, Gravity.CENTER, 0, 0)

        popupView.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            pw.dismiss()
        }
        //translate
        translatevariable("%DeliveryAdresses%", R.string.accept).observe(
            requireActivity() as LifecycleOwner
        ) { s1 ->
            popupView.findViewById<TextView>(R.id.adresse_exist).text = s1
        }
        translatevariable("%ListOfSavedAddresses%", R.string.accept).observe(
            requireActivity() as LifecycleOwner
        ) { s1 ->
            popupView.findViewById<TextView>(R.id.list_of_saved_addresses_text).text = s1
        }
        translatevariable("%ListOfAddressesText%", R.string.accept).observe(
            requireActivity() as LifecycleOwner
        ) { s1 ->
            popupView.findViewById<TextView>(R.id.align_text_adrese).text = s1
        }
        translatevariable("%SetAsDefault%", R.string.accept).observe(
            requireActivity() as LifecycleOwner
        ) { s1 ->
            popupView.findViewById<TextView>(R.id.text_default).text = s1
        }

        translatevariable("%AddNewAddress%", R.string.deletfav).observe(
            requireActivity() as LifecycleOwner
        ) { s1 ->
            popupView.findViewById<TextView>(R.id.add_location).text = "$s1"
        }
        val profile = this
        // The adapter starts empty and is filled once the address list arrives; the click handlers
        // below read its current selection.
        var address = AdressePekerRecyclerView(emptyList(), true)
        popupView.findViewById<MaterialCardView>(R.id.mark_default).setOnClickListener {
            // Nothing happens unless an item is selected and has an id; the translation is fetched
            // first so the confirm dialog shows the translated text.
            translatevariable("%AddressSetAsDefaultPopoup%", R.string.accept).observe(
                profile.requireActivity() as LifecycleOwner
            ) { s1 ->

                address.selectedItem?.id?.let { it3 ->
                    setdefaultAddressAlertDailoge(
                        s1,
                        it3,address
                    )
                }
            }
        }
        // The list view is bound only when data is non-null, so a result without data leaves the
        // list empty.
        getViewModel().getUserAdresss().observe(viewLifecycleOwner) {
            val data = it.data
            if (data != null) {
                val recycler = popupView.findViewById<RecyclerView>(R.id.adresse_recycler)
                recycler.layoutManager = LinearLayoutManager(activity)
                recycler.adapter = address
                address.setItems(data)
            }
        }

        // A true edit event closes this popup before opening the edit dialog, so the two are never
        // shown together; without a selected item, only the popup closes.
        address.edit.observe(viewLifecycleOwner) {
            if (it) {
                pw.dismiss()
                address.selectedItem?.let {
                    val manager = activity?.supportFragmentManager
                    val newFragment =
                        EditNewLocationPopUp(getUserName(), getLastName(), this, it)
                    manager?.let { it1 -> newFragment.show(it1, "custom") }
                }


            }
        }
        address.delete.observe(viewLifecycleOwner) {
            onAddressDeleteChanged(profile, address, it)
        }

        popupView.findViewById<MaterialCardView>(R.id.select_address).setOnClickListener { view1 ->
            onSelectAddressClicked(pw, profile, view1)
        }
    }

}

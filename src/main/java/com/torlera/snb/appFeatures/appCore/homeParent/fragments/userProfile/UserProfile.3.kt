package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile

import android.app.AlertDialog
import android.content.Context.LAYOUT_INFLATER_SERVICE
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.torlera.snb.R
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.entities.AdressUserList
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.others.Consts
import com.torlera.snb.others.validations.UIValidators
import com.torlera.snb.sabri.AdressePekerRecyclerView
import kotlin.jvm.internal.Ref

class UserProfile : Fragment(),
    ViewEditAndDelete,
    ViewProductViewHolderAction, PopUpAddAddress {

    fun deleteAlertDailoge(alertMsg: String, id: String, address: AdressePekerRecyclerView) {
        var alertDialogBuilder = AlertDialog.Builder(context)


        // The dialog is only built once both the accept and the cancel labels have been delivered.
        // Each later emission from either LiveData builds and shows another dialog, and these
        // observers are tied to the activity, not to this fragment's view.
        translatevariable("%Accept%", R.string.accept).observe(
            requireActivity()
        ) { acceptText ->

            translatevariable("%Cancel%", R.string.accept).observe(
                requireActivity()
            ) {
                val accept = acceptText
                val cancel = it

                alertDialogBuilder
                    .setMessage(alertMsg)
                    .setCancelable(false)
                    .setPositiveButton(accept) { dialog, which ->
                        // delete the address; on ERROR the address list is reloaded

                        viewModel.deleteUserAddress(id)
                            .observe(
                                viewLifecycleOwner
                            ) {

                                // Only the ERROR status does anything: it logs the result and
                                // observes the address list again, pushing any non-null list into
                                // the picker. SUCCESS and LOADING leave the picker as it is.
                                when (it.status) {
                                    Status.SUCCESS -> {

                                    }
                                    Status.LOADING -> {

                                    }
                                    Status.ERROR -> {

                                        Log.e("TAG", "SUCCESS: $it")

                                        viewModel
                                            .getUserAdresss()
                                            .observe(
                                                viewLifecycleOwner,
                                                Observer {

                                                    // A null data value is ignored, so the picker keeps
                                                    // its current items.
                                                    it.data.let {
                                                        if (it != null) {
                                                            address.setItems(it)
                                                        }
                                                    }

                                                }

                                            )

                                    }

                                }


                            }
                    }

                alertDialogBuilder.setNegativeButton(
                    cancel

                ) { dialog, id ->
                    onDeleteAlertNegative(dialog, id)

                }

                var alertDialog = alertDialogBuilder.create()
                alertDialog.setOnShowListener(
                    deleteAlertShowListener(
                        alertDialog,
                        this
                    )
                )
                alertDialog.show()


            }
        }
    }


    fun setdefaultAddressAlertDailoge(alertMsg: String, id: String, address: AdressePekerRecyclerView) {
        var alertDialogBuilder = AlertDialog.Builder(context)


        // Same two-label gate as the delete dialog, so every emission of either label shows a new
        // dialog.
        translatevariable("%Accept%", R.string.accept).observe(
            requireActivity()
        ) { acceptText ->

            translatevariable("%Cancel%", R.string.accept).observe(
                requireActivity()
            ) {
                val accept = acceptText
                val cancel = it

                alertDialogBuilder
                    .setMessage(alertMsg)
                    .setCancelable(false)
                    .setPositiveButton(accept) { dialog, which ->
                                    val prefs: SharedPreferences =
                                        PreferenceManager.getDefaultSharedPreferences(context)

                                     // toInt throws NumberFormatException if the id is not a plain
                                     // integer, and in that case nothing is saved to preferences.
                                     Consts.addressId = id.toInt()


                                    //Shared Preference

                                    val editor = prefs.edit()
                                    // The chosen id is kept in memory in Consts and also under the
                                    // "addressId" key, so it can be read back after the process
                                    // restarts.
                                    editor?.putInt("addressId", Consts.addressId)
                                    // apply writes to disk in the background and commit then
                                    // writes the same edit synchronously, so the save completes
                                    // before the click handler returns.
                                    editor?.apply()
                                    editor?.commit()


                    }

                alertDialogBuilder.setNegativeButton(
                    cancel

                ) { dialog, id ->
                    onSetDefaultAlertNegative(dialog, id)
                }

                var alertDialog = alertDialogBuilder.create()
                alertDialog.setOnShowListener(
                    setdefaultAddressAlertShowListener(
                        alertDialog,
                        this
                    )
                )
                alertDialog.show()


            }
        }
    }


    private fun editExistAdress(selectedItem: AdressUserList) {

        // The cast throws if the fragment is detached, because context is then null.
        val inflater = context?.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater


        //inflate the popup layout
      val  popupView = inflater.inflate(R.layout.edit_payment_location, null)

        // create the popup window
         val width = WindowManager.LayoutParams.MATCH_PARENT
         val height = WindowManager.LayoutParams.MATCH_PARENT
        val focusable = true // lets taps outside the popup also dismiss it

        // MATCH_PARENT in both directions makes the popup cover the whole window.
        val popupWindow = PopupWindow(popupView, width, height, focusable)


        // show the popup window
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)

        //Country And Currency

        // holder for the adapter that the country and currency observer fills in
        val spinnerAdapter = Ref.ObjectRef<MemberAdapter>()

        translatevariable("%Country%", R.string.deletfav).observe(
            requireActivity()
        ) {

            popupView.findViewById<TextView>(R.id.textView69).setText(it.toString())

        }
        //Add address fields
        translatevariable("%AddNewAddressFields%", R.string.deletfav).observe(
            requireActivity()
        ) {

            popupView.findViewById<TextView>(R.id.add_new_address_text).setText(it.toString())

        }

        translatevariable("%InsertAddressDetails%", R.string.deletfav).observe(
            requireActivity()
        ) {

            popupView.findViewById<TextView>(R.id.title_desc).setText(it.toString())

        }

        translatevariable("%Cancel%", R.string.deletfav).observe(
            requireActivity()
        ) {

            popupView.findViewById<TextView>(R.id.cancel_address_text).setText(it.toString())

        }

        translatevariable("%Save%", R.string.deletfav).observe(
            requireActivity()
        ) {
            popupView.findViewById<TextView>(R.id.save_address_text).setText(it.toString())
        }




        // The fields are only pre-filled when both the address and the phone number are present;
        // otherwise the form opens empty.
        if (selectedItem.adress != null && selectedItem.phoneNumber!=null) {
            // The stored address is split on spaces: text before the first space fills the city
            // field, text from the first to the last space fills the first address line, and the
            // rest fills the second. For "Rome Via Roma 5" that gives "Rome", " Via Roma" and "
            // 5"; both later pieces keep their leading space. If there is no space at all, indexOf
            // returns -1 and substring throws.
            var cityData = selectedItem.adress.substring(0,selectedItem.adress.indexOf(" ")).toString()

            var address1Data = selectedItem.adress.substring(selectedItem.adress.indexOf(" "),selectedItem.adress.lastIndexOf(" ")).toString()

            var address2Data = selectedItem.adress.substring(selectedItem.adress.lastIndexOf(" "),selectedItem.adress.length).toString()
            popupView.findViewById<TextInputEditText>(R.id.city_location_edit_text).setText(cityData)
            popupView.findViewById<TextInputEditText>(R.id.adreese_location_edit_text).setText(address1Data)
            popupView.findViewById<TextInputEditText>(R.id.adreese_location_edit_text_second).setText(address2Data)
            // The first four characters of the stored phone number are dropped before the number
            // is shown, so a value shorter than four characters throws here.
            popupView.findViewById<TextInputEditText>(R.id.phone_edit_text).setText(selectedItem.phoneNumber.substring(4).toString())


        }
        // Country And Currency

        viewModel.getAllCountryAndCurrency().observe(viewLifecycleOwner, {
            // The popup is not tied to the view lifecycle, but this observer is, so it keeps
            // updating the popup views for as long as the fragment view exists.
            handleItemsCAC(spinnerAdapter, popupView, this, it)
        })


        val formValidator = UIValidators()

        // This is a second observer on the Cancel label. Its text goes through handleCancelText,
        // while the observer above sets cancel_address_text directly.
        translatevariable("%Cancel%", R.string.deletfav).observe(
            requireActivity()
        ) {
            handleCancelText(popupView, it)
        }


        popupView.findViewById<MaterialCardView>(R.id.cancel_address)
            .setOnClickListener { view -> onCancelAddressClick(popupWindow, this, view) }

        popupView.findViewById<ImageView>(R.id.close_popup).setOnClickListener { view ->
            onCloseClick(
                popupWindow,
                this,
                view
            )
        }


        popupView.findViewById<MaterialCardView>(R.id.save_address)
            .setOnClickListener { view ->
                onSaveAddressClick(
                    formValidator,
                    popupView,
                    spinnerAdapter,
                    this,
                    selectedItem,
                    popupWindow,
                    view
                )
            }

    }


}

package com.torlera.snb.sabri.otheruserprofil

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.jsibbold.zoomage.ZoomageView
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.PopUpAddAddress
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.entities.AdressUserList
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.sabri.AdressePekerRecyclerView
import com.torlera.snb.sabri.popUp.AddNewLocationPopUp
import com.torlera.snb.sabri.popUp.EditNewLocationPopUp
import com.torlera.snb.sabri.popUp.SendRateView

class Other_user : Fragment() , ViewEditAndDelete, SendRateView,ViewProductViewHolderAction,PopUpAddAddress{


    private var plzLogin: PopupWindow? = null

    private fun popUpZoom(context: Context, profilePictureURL: String) {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.popupzooom, null)


        // Focusable so the back key closes the zoom popup; it fills the screen, and a tap on the
        // root layout dismisses it.
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)
        // Glide is bound to this fragment, so the load is cancelled if the fragment stops before
        // the image arrives.
        GlideApp.with(this)
            .load(profilePictureURL)
            .into(popupView.findViewById<ZoomageView>(R.id.imageButtonZOOM))
        popupView.findViewById<ConstraintLayout>(R.id.zoomlauout).setOnClickListener {
            popupWindow.dismiss()
        }
    }

    fun showPlzLogin(navController: NavController,isDetatch: Boolean) {


        // If the fragment is detached, context is null and the cast throws, so this must only be
        // called while attached.
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.log_in_popup, null)

        // create the popup window
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, false)

        // show the popup window
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)
        // Only the latest login popup is kept; calling this again replaces the reference, and the
        // earlier popup is no longer dismissed by the lifecycle hooks.
        plzLogin=popupWindow


        popupView.findViewById<MaterialButton>(R.id.login_btn).setOnClickListener {
            navController.navigate(Other_userDirections.actionOtherUserToDestinationLogin())

            popupWindow.dismiss()
        }
        popupView.findViewById<ImageView>(R.id.close_button).setOnClickListener {
            popupWindow.dismiss()

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here as well as in onDestroy covers the case where only the view is torn
        // down, such as a back-stack replace, so the login popup does not outlive the view it was
        // shown over.
        plzLogin?.dismiss()
    }

    override fun onDestroy() {
        // Dismissing a popup that is already closed has no effect, so calling this after
        // onDestroyView is harmless.
        plzLogin?.dismiss()
        super.onDestroy()
    }

    private fun selectedExitAddress() {
        // The same cast throws when the fragment is not attached to a context.
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.select_payment_exist_adress, null)

        // create the popup window
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)
        popupView.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            popupWindow.dismiss()
        }

        // These observers use the activity as owner, so they stay registered after this fragment's
        // view is gone and write into the popup's views for as long as the activity lives.
        this.translatevariable("%DeliveryAdresses%", R.string.accept)
            .observe(requireActivity()){popupView.findViewById<TextView>(R.id.adresse_exist).text=it}
        this.translatevariable("%ListOfSavedAddresses%", R.string.accept)
            .observe(requireActivity()){popupView.findViewById<TextView>(R.id.list_of_your_saved_addresses).text=it}
        this.translatevariable("%ListOfAddressesText%", R.string.accept)
            .observe(requireActivity()){popupView.findViewById<TextView>(R.id.list_of_your_saved_addresses2).text=it}
        this.translatevariable("%SetAsDefault%", R.string.accept)
            .observe(requireActivity()){popupView.findViewById<TextView>(R.id.default_address_text).text=it}
        this.translatevariable("%AddNewAddress%", R.string.deletfav)
            .observe(requireActivity()){popupView.findViewById<TextView>(R.id.New_bayment_method).text=it.toString()}

        val adressePeker = AdressePekerRecyclerView(emptyList(),true)
        popupView.findViewById<MaterialCardView>(R.id.make_select_as_default_btn).setOnClickListener {
            // Every click adds another observer on the activity, which outlives this popup; later
            // emissions reach all earlier observers and may open the confirmation dialog more than
            // once.
            this.translatevariable("%AddressSetAsDefaultPopoup%", R.string.accept)
                .observe(requireActivity()){a->
                    adressePeker.selectedItem?.let { ad ->
                        ad.id?.let { id ->
                            setdefaultAddressAlertDailoge(a, id, adressePeker)
                        }
                    }
                }
        }
        // A null data payload leaves the recycler without an adapter or items; the layout manager
        // and adapter are attached only once the first non-null list arrives.
        viewModel.getUserAdresss().observe(viewLifecycleOwner) { a ->
            val b = a.data as List<AdressUserList>?
            b?.let { value ->
                val recycler =popupView.findViewById<RecyclerView>(R.id.adresse_recycler)
                recycler.layoutManager=LinearLayoutManager(activity)

                recycler.adapter=adressePeker
                adressePeker.setItems(value)
            }

        }
        // Observed with the view lifecycle, so the edit flow stops when this fragment's view is
        // destroyed, even if the popup is still showing.
        adressePeker.edit.observe(viewLifecycleOwner) { e ->
            if (e) {
                popupWindow.dismiss()
                adressePeker.selectedItem?.let {
                    // The popup is dismissed before the edit dialog opens so the two never stack;
                    // with no selected item the popup closes and nothing opens.
                    val pop = EditNewLocationPopUp(userNameItem,lastName,this,it)
                    activity?.supportFragmentManager?.let { fm -> pop.show(fm,"custom") }
                }
            }

        }

        // A delete signal with no selected item, or a selected item with a null id, opens no
        // dialog.
        adressePeker.delete.observe(viewLifecycleOwner) {d ->
            if (d) this.translatevariable("%DeleteAddressVerificationPopup%", R.string.accept)
                .observe(requireActivity()){a->
                    adressePeker.selectedItem?.let { ad ->
                        ad.id?.let { id ->
                            deleteAlertDailoge(a, id, adressePeker)
                        }
                    }
                }
        }

        popupView.findViewById<MaterialCardView>(R.id.select_address).setOnClickListener {
            popupWindow.dismiss()
            // The literal 1 is passed through unchanged to AddNewLocationPopUp.
            val pop = AddNewLocationPopUp(userNameItem,lastName,this,1)
            activity?.supportFragmentManager?.let { fm -> pop.show(fm,"custom") }

        }
    }
    fun deleteAlertDailoge(alertMsg: String, id:String, address: AdressePekerRecyclerView) {

        val alertDialogBuilder = AlertDialog.Builder(context)

        // Each emission of either translation builds and shows a fresh dialog, so a translation
        // that emits more than once shows more than one dialog; the Cancel lookup is nested so
        // both labels are set before the dialog is created.
        this.translatevariable("%Accept%", R.string.accept)
            .observe(requireActivity()){a->
                this.translatevariable("%Cancel%", R.string.accept)
                    .observe(requireActivity()){ n->
                        alertDialogBuilder
                            .setMessage(alertMsg)
                            .setCancelable(false)
                            .setPositiveButton(a) { dialog: DialogInterface?, which: Int ->
                                viewModel.deleteUserAddress(id).observe(viewLifecycleOwner) {
                                    // This observer is registered anew on every Accept press, so
                                    // repeated confirmations each add another observer of a new
                                    // delete request.
                                    when (it.status) {

                                        Status.SUCCESS -> {

                                        }
                                        Status.ERROR -> {
                                            Log.e("TAG", "SUCCESS: $it")

                                            // The address list is reloaded only on the ERROR
                                            // branch; on SUCCESS the adapter keeps its current
                                            // items, including the deleted one.
                                            viewModel.getUserAdresss().observe(viewLifecycleOwner) { a ->
                                                val b = a.data as List<AdressUserList>?
                                                b?.let { value ->
                                                    address.setItems(value)
                                                }

                                            }
                                        }
                                        Status.LOADING -> {

                                        }
                                        else -> {

                                        }
                                    }
                                }
                            }
                            .setNegativeButton(n) { dialog: DialogInterface?, which: Int -> dialog!!.cancel() }


                        //Creating dialog box
                        val alert = alertDialogBuilder.create()
                        // Button colours can only be set after show(), because getButton returns
                        // null until the dialog has been laid out.
                        alert.setOnShowListener(object : DialogInterface.OnShowListener {
                            override fun onShow(arg0: DialogInterface?) {
                                alert.getButton(DialogInterface.BUTTON_POSITIVE)
                                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.alert_btn_color))
                                alert.getButton(DialogInterface.BUTTON_NEGATIVE)
                                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.alert_btn_color))
                            }
                        })
                        alert.show()
                    }




            }

    }

    fun setdefaultAddressAlertDailoge(alertMsg: String, id:String,address: AdressePekerRecyclerView) {

        // setCancelable(false) below means only the two buttons close this dialog.
        val alertDialogBuilder = AlertDialog.Builder(context)

        this.translatevariable("%Accept%", R.string.accept)
            .observe(requireActivity()){a->
                this.translatevariable("%Cancel%", R.string.accept)
                    .observe(requireActivity()){ n->
                        alertDialogBuilder
                            .setMessage(alertMsg)
                            .setCancelable(false)
                            .setPositiveButton(a) { dialog: DialogInterface?, which: Int ->

                                viewModel.updateDfaultAddress(id).observe(viewLifecycleOwner) {
                                    // No branch refreshes the list, so the adapter does not
                                    // reflect the new default until the list is loaded again.
                                    when (it.status) {

                                        Status.SUCCESS -> {

                                        }
                                        Status.ERROR -> {
                                            Log.e("TAG", "SUCCESS: $it")
                                        }
                                        Status.LOADING -> {

                                        }
                                        else -> {

                                        }
                                    }
                                }
                            }
                            .setNegativeButton(n) { dialog: DialogInterface?, which: Int -> dialog!!.cancel() }

                        //Creating dialog box
                        val alert = alertDialogBuilder.create()
                        // Button colours are applied in onShow for the same reason: the buttons do
                        // not exist before the dialog is shown.
                        alert.setOnShowListener(object : DialogInterface.OnShowListener {
                            override fun onShow(arg0: DialogInterface?) {
                                alert.getButton(DialogInterface.BUTTON_POSITIVE)
                                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.alert_btn_color))
                                alert.getButton(DialogInterface.BUTTON_NEGATIVE)
                                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.alert_btn_color))
                            }
                        })
                        alert.show()
                    }




            }

    }

}

package com.torlera.snb.appFeatures.appCore.profileDetails.views

import android.app.AlertDialog
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.torlera.snb.R
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.entities.ReportUser
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.viewModels.ProductProfileViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.others.extentions.limitToMaxCharacter
import com.torlera.snb.sabri.popUp.EditCurrentComment
import com.torlera.snb.sabri.popUp.ViewSendImageOrVideo
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText

import java.io.IOException
import java.util.Locale
import kotlin.jvm.internal.Ref

class ProductProfile : Fragment(), OnMapReadyCallback, ViewSendImageOrVideo,
    ViewEditAndDelete, EditCurrentComment, ViewProductViewHolderAction,
    PopUpAddAddressProductProfile {
    private var show = false
    private lateinit var productProfileViewModel: ProductProfileViewModel

    private var pDialog: SweetAlertDialog? = null
    private var mapViewBundle: Bundle? = null
    private var justReumed: Boolean = false

    private var gmap: GoogleMap? = null

    private val textChangeListiner: TextWatcher
    private var plzLogin: PopupWindow? = null

    private fun descriptionViewClick(
        this_: ProductProfile,
        text_view: TextView?,
        description: String,
        second_view: View?
    ) {
        // descriptionState toggles between -1 (collapsed, text cut to 450 characters) and 0
        // (expanded, full text); each click swaps the text, the label and the state together.
        Log.e("debug", "action clike:" + this_.descriptionState)
        if (this_.descriptionState == -1) {
            // replace(" +", " ") is a literal string replace, not a regex, so it only changes the
            // exact two-character sequence space-plus; runs of spaces stay as they are.
            text_view?.text =
                description.trim().replace(" +", " ")
            // This assumes the fragment view is attached; the !! throws if the click arrives after
            // the view is gone.
            this_.translatevariable(
                "%keyReadLess%",
                0,
                this_.view?.findViewById<TextView>(R.id.read_more_view)!!
            )
            this_.descriptionState = 0
        } else {
            if (this_.descriptionState == 0) {
                // limitToMaxCharacter(450) caps the collapsed description, so a 1,000-character
                // text shows only its first 450 characters until expanded.
                text_view?.text =
                    description.limitToMaxCharacter(450).replace(" +", " ")
                this_.translatevariable(
                    "%ReadMore%",
                    0,
                    this_.view?.findViewById<TextView>(R.id.read_more_view)!!
                )
                this_.descriptionState = -1
            }

        }
    }


    override fun onResume() {
        super.onResume()
        // justReumed is false while the fragment is resumed and set to true in onPause, so it
        // marks the paused span rather than a fresh resume.
        justReumed = false
        // Unlike the other lifecycle forwards this uses !!, so onResume throws if the fragment has
        // no view or the layout lacks mapView.
        view?.findViewById<MapView>(R.id.mapView)!!.onResume()
    }


    override fun onStart() {
        super.onStart()
        view?.findViewById<MapView>(R.id.mapView)?.onStart()
    }

    override fun onStop() {
        super.onStop()
        view?.findViewById<MapView>(R.id.mapView)?.onStop()
    }


    override fun onPause() {
        // The MapView is paused before super.onPause, so the map stops while the fragment's view
        // is still in place.
        view?.findViewById<MapView>(R.id.mapView)?.onPause()
        justReumed = true
        super.onPause()
    }

    override fun onDestroy() {
        // By onDestroy the view is normally already gone, so this safe call usually does nothing;
        // the MapView is destroyed in onDestroyView.
        view?.findViewById<MapView>(R.id.mapView)?.onDestroy()
        // These shared back-stack fields in Consts are cleared on destroy so a later screen does
        // not read entries left by this one.
        Consts.first_BACK_STACKEDit = null
        Consts.second_BACK_STACKEDit = null
        Consts.LAST_BACK_STACKEDit = null
        Consts.first_BACK_STACKEDit = null
        Consts.second_BACK_STACKEDit = null
        // The login popup is dismissed here as well as in onDestroyView, so it does not outlive
        // the fragment; dismissing an already closed popup does nothing.
        if (plzLogin != null) {
            plzLogin!!.dismiss()
        }
        super.onDestroy()
    }


    override fun onLowMemory() {
        super.onLowMemory()
        view?.findViewById<MapView>(R.id.mapView)?.onLowMemory()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The watcher is removed by hand because the edit text holds a reference to it and would
        // otherwise keep calling into this fragment.
        this.view?.findViewById<View>(R.id.comment_msg_field)!!
            .findViewById<EmojiconEditText>(R.id.editText).removeTextChangedListener(
                textChangeListiner
            )
        gmap?.clear()
        // Clearing each adapter drops the adapter's hold on the old views, so nothing keeps the
        // destroyed view tree alive.
        view?.findViewById<View>(R.id.parent_iem_similaire)!!
            .findViewById<RecyclerView>(R.id.recycler_boost_product).adapter = null
        view?.findViewById<View>(R.id.parent_iem_boosts)!!
            .findViewById<RecyclerView>(R.id.recycler_boost_product).adapter = null
        view?.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = null


        mapViewBundle = null

        // The MapView must be destroyed here, while the view still exists; onDestroy runs later,
        // when view is null.
        view?.findViewById<MapView>(R.id.mapView)?.onDestroy()

        gmap = null
        Consts.first_BACK_STACKEDit = null
        Consts.second_BACK_STACKEDit = null
        if (plzLogin != null) {
            plzLogin!!.dismiss()
        }
    }

    /**
     * Returns "countryCode,adminArea,subAdminArea" when the area is known, such as
     * "FR,Île-de-France,Paris"; otherwise the country name; null when nothing is found or the
     * lookup fails.
     */
    fun getLocation(lat: Double?, lng: Double?): String? {
        val coder = Geocoder(context, Locale.getDefault())
        try {
            val address: List<Address>? = try {
                // May throw an IOException
                coder.getFromLocation(lat ?: 0.toDouble(), lng ?: 0.toDouble(), 1)
            } catch (ex: IOException) {
                // A network or service IOException gives an empty list, so the method returns null
                // instead of crashing.
                emptyList()
            }
            if (address!!.size != 0) {
                val location = address[0]
                return if (location.adminArea == null) {
                    location.countryName
                } else {
                    // subAdminArea can be null, and string concatenation then writes the text
                    // "null" in the last slot.
                    location.countryCode + "," + location.adminArea + "," + location.subAdminArea
                }
            }

        } catch (ex: java.lang.RuntimeException) {
        }


        return null
    }


    fun showReportPoup(context: Context, id: String?) {
        // This first dialog is created but not shown; the LOADING branch replaces it with the one
        // it displays.
        pDialog = SweetAlertDialog(this.context, SweetAlertDialog.PROGRESS_TYPE)
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.popup_report, null)
        val width = LinearLayout.LayoutParams.MATCH_PARENT
        val height = LinearLayout.LayoutParams.MATCH_PARENT
        val focusable = true // lets taps outside the popup also dismiss it
        val popupWindow = PopupWindow(popupView, width, height, focusable)

        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)

        popupView.findViewById<ImageView>(R.id.close).setOnClickListener() { view ->
            popupWindow.dismiss()
        }



        val this_ = this

        popupView.findViewById<Button>(R.id.button).setOnClickListener() { view ->
            if (!(popupView.findViewById<TextInputLayout>(R.id.editText5).findViewById<TextInputEditText>(R.id.report_edit_text).text!!.length == 0)) {
                ReportUser(
                    Consts.logged_user_id,
                    id.toString(),
                    popupView.findViewById<TextInputLayout>(R.id.editText5).findViewById<TextInputEditText>(R.id.report_edit_text).text.toString()
                )
                this.reviewModel.postReport(
                    ReportUser(
                        Consts.logged_user_id,
                        id.toString(),
                        popupView.findViewById<TextInputLayout>(R.id.editText5).findViewById<TextInputEditText>(R.id.report_edit_text).text.toString()
                    )
                ).observe(this_.context as FragmentActivity, Observer {
                    when (it.status) {
                        Status.SUCCESS -> {
                            popupWindow.dismiss()
                            this_.translatevariable("%ReportSuccess%", R.string.reportsucc)
                                .observe(this_.requireActivity(),
                                    Observer { s ->
                                        run {
                                            this_.SweetDialogAlert(s, 2)
                                        }
                                    }
                                )
                        }
                        Status.ERROR -> {
                            popupWindow.dismiss()
                            this_.translatevariable("", R.string.reportFailed)
                                .observe(
                                    this_.requireActivity()
                                ) { s ->
                                    run {
                                        this_.SweetDialogAlert(s, 1)
                                    }
                                }
                        }
                        Status.LOADING -> {
                            // Each LOADING status builds and shows a new progress dialog and
                            // overwrites pDialog, so earlier dialogs lose their reference.
                            pDialog = SweetAlertDialog(this_.context, SweetAlertDialog.PROGRESS_TYPE)
                            pDialog?.progressHelper?.barColor =
                                ContextCompat.getColor(context, R.color.app_light_blue)
                            pDialog?.setTitleText("Loading")
                            pDialog?.setCancelable(false)
                            pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
                            pDialog?.show()
                        }
                    }
                })
            } else {
                pDialog = SweetAlertDialog(this_.context, SweetAlertDialog.PROGRESS_TYPE)
                pDialog?.progressHelper?.barColor =
                    ContextCompat.getColor(context, R.color.app_light_blue)
                pDialog?.setTitleText("Loading")
                pDialog?.setCancelable(false)
                pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
                pDialog?.show()
                this_.SweetDialogAlert(
                    this_.translatevariable("", R.string.reasonreeport).value.toString(),
                    1
                )

            }

        }
    }

    fun showPlzLogin(navController: NavController) {
        val inflater = this.context
            ?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.log_in_popup, null)

        val width = LinearLayout.LayoutParams.MATCH_PARENT
        val height = LinearLayout.LayoutParams.MATCH_PARENT
        // Not focusable, so taps outside do not close it; only the close or login buttons dismiss
        // it.
        val focusable = false
        val popupWindow = PopupWindow(popupView, width, height, focusable)

        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)
        // The reference is kept so onDestroyView and onDestroy can dismiss the popup.
        plzLogin = popupWindow


        popupView.findViewById<MaterialButton>(R.id.login_btn).setOnClickListener() { view ->
            navController.navigate(ProductProfileDirections.actionDestinationProductProfileToDestinationLogin())
            popupWindow.dismiss()
        }

        popupView.findViewById<ImageView>(R.id.close_button).setOnClickListener() { view ->
            popupWindow.dismiss()
        }
    }


    private fun SweetDialogAlertSold(alertMsg: String, data: ProductsEntity) {
        val inflater = this.context
            ?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.update_up_pop_up_alert
            , null)
        val width = LinearLayout.LayoutParams.MATCH_PARENT
        val height = LinearLayout.LayoutParams.MATCH_PARENT
        val focusable = true // lets taps outside the popup also dismiss it
        val popupWindow = PopupWindow(popupView, width, height, focusable)

        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)
        translatevariable("%Cancel%", R.string.deletfav).observe(
            requireActivity(),
            Observer {
                popupView.findViewById<TextView>(R.id.cancel_text).setText(it.toString())
            })
        translatevariable("%Accept%", R.string.deletfav).observe(
            requireActivity(),
            Observer {
                popupView.findViewById<TextView>(R.id.set_text).setText(it.toString())
            })
        popupView.findViewById<TextView>(R.id.text_update_description).setText(alertMsg)
        popupView.findViewById<ImageView>(R.id.close_popup).setOnClickListener() { view ->
            popupWindow.dismiss()
        }
        popupView.findViewById<MaterialCardView>(R.id.cancel_button).setOnClickListener() { view ->
            popupWindow.dismiss()
        }
        popupView.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener() { view ->
            popupWindow.dismiss()
            // The new state is the opposite of data.available; a null available throws before any
            // request is made.
            this.productProfileViewModel!!.ChangeProducatSoldState(
                data.id,
                !data.available!!
            )
            // The toolbar menu is updated right away, without waiting for the view model's result.
            changeMenuActiveSatate(
                this.view?.findViewById<Toolbar>(R.id.toolbar)!!.menu,
                0,
                data,
                true
            )


        }


    }

    private fun SweetDialogAlertDelete(alertMsg: String) {

        var datetimeDialog = AlertDialog.Builder(context)
        lateinit var datetimeDialog_ref: Ref.ObjectRef<AlertDialog.Builder>
        // The builder is wrapped in an ObjectRef so onDeleteAccept gets one shared, mutable holder
        // for it.
        datetimeDialog_ref = Ref.ObjectRef<AlertDialog.Builder>()
        datetimeDialog_ref.element = datetimeDialog

        val this_ = this

        // The delete step waits for the translated "Accept" label and runs on every emission, so
        // each new value calls onDeleteAccept again.
        translatevariable("%Accept%", R.string.accept).observe(requireActivity(),
            Observer { s ->
                this_.onDeleteAccept(
                    this_,
                    datetimeDialog_ref,
                    alertMsg,
                    s
                )

            }
        )


    }
}

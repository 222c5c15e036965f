package com.torlera.snb.appFeatures.appCore.profileDetails.views

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.torlera.snb.R
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.entities.Coordinate
import com.torlera.snb.mvvm.entities.PostProductPurchase
import com.torlera.snb.others.Consts
import com.torlera.snb.others.extentions.limitToMaxCharacter
import com.torlera.snb.others.utils.GpsTracker
import com.torlera.snb.sabri.popUp.AddNewLocationProductPopUp
import com.torlera.snb.sabri.popUp.EditCurrentComment
import com.torlera.snb.sabri.popUp.ViewSendImageOrVideo
import java.math.BigDecimal

class ProductProfile : Fragment(), OnMapReadyCallback, ViewSendImageOrVideo,
    ViewEditAndDelete, EditCurrentComment, ViewProductViewHolderAction, PopUpAddAddressProductProfile {


    private var gmap: GoogleMap? = null
    private lateinit var gpsTracker: GpsTracker
    private var navController: NavController? = null
    private var coordinates: Coordinate? = null
    private  var lastSelectProductLocation:LatLng?=null
    private  var lastSelectUserLocation: LatLng?=null
    private var show = false


    var descriptionState = -1



    private fun setAmmountProductPayment(postProductPurchase: PostProductPurchase, fromLocation:Int, id:String?) {
        // The as-cast throws if context is null, that is, when the fragment is detached.
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout =
            inflater.inflate(R.layout.select_sayment_option_item, null)
        val   popupWindow = PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        //amonut product update
        layout.findViewById<NumberPicker>(R.id.number_picker).minValue = 1
        // The quantity is limited to 1 through 10.
        layout.findViewById<NumberPicker>(R.id.number_picker).maxValue = 10

         // This starts as the purchase's existing amount, so pressing next without moving the
         // picker keeps that amount rather than the picker's value.
         var selectedAmount: String=postProductPurchase.amount

        layout.findViewById<TextView>(R.id.price_view_default).text = "${Consts.currencyStringName} ${postProductPurchase.price}"
        layout.findViewById<TextView>(R.id.price_view_text).text = "${Consts.currencyStringName} ${postProductPurchase.price}"
        layout.findViewById<TextView>(R.id.current_adresse).text = "${postProductPurchase.contry} \n${postProductPurchase.adress} \n${postProductPurchase.comment}"


        var endPrice = 0.0

        layout.findViewById<NumberPicker>(R.id.number_picker).setOnValueChangedListener { picker, p0, p1 ->
            endPrice = (postProductPurchase.price.toDouble()) * p1
            layout.findViewById<TextView>(R.id.price_view_default).text = "${Consts.currencyStringName} ${BigDecimal(endPrice.toString()).toPlainString()}"
            selectedAmount = p1.toString()
        }

        // Each translated label is observed with the hosting activity as its lifecycle owner, so
        // the observers outlive this popup until the activity is destroyed.
        translatevariable("%ChoseQuantity%", R.string.no_badge).observe (context as FragmentActivity, Observer {
            layout?.findViewById<TextView>(R.id.select_amount_title)?.setText(it)
        })
        translatevariable("%QuantityDescription%", R.string.no_badge).observe (context as FragmentActivity, Observer {
            layout?.findViewById<TextView>(R.id.title_desc)?.setText(it)
        })
        translatevariable("%Back%", R.string.no_badge).observe (context as FragmentActivity, Observer {
            layout?.findViewById<TextView>(R.id.cancel_text)?.setText(it)
        })

        popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0)
        layout.findViewById<MaterialCardView>(R.id.set_country).setOnClickListener {
            popupWindow.dismiss()
            // count and amount both take the picked quantity before the purchase moves on to
            // choosing payment.
            postProductPurchase.count = selectedAmount.toString()
            postProductPurchase.amount = selectedAmount.toString()
            setPaymentOption(postProductPurchase, fromLocation, id)
        }
        translatevariable("%Next%", R.string.no_badge).observe (context as FragmentActivity, Observer {
            layout?.findViewById<TextView>(R.id.set_text)?.setText(it)
        })
        //cancel_select
        layout.findViewById<MaterialCardView>(R.id.cancel_select).setOnClickListener {
            popupWindow.dismiss()
            // fromLocation picks where cancel goes back to: 0 reopens the add-location dialog and
            // 1 goes back to the saved-address choice. Any other value only closes the popup.
            when(fromLocation ){
                0 ->{
                    val fragmentManager: FragmentManager? = activity?.supportFragmentManager
                    var fragment = AddNewLocationProductPopUp(postProductPurchase, this, 1)
                    if (fragmentManager != null) {
                        fragment.show(fragmentManager, "custom")
                    }
                }
                1 ->{
                    selectedExitAddress(postProductPurchase)
                }
            }
        }

        layout.findViewById<ImageView>(R.id.close_popup).setOnClickListener{
            popupWindow.dismiss()
            // Closing the popup goes back the same way cancel does.
            when(fromLocation ){
                0 ->{
                    val fragmentManager: FragmentManager? = activity?.supportFragmentManager
                    var fragment = AddNewLocationProductPopUp(postProductPurchase, this, 1)
                    if (fragmentManager != null) {
                        fragment.show(fragmentManager, "custom")
                    }
                }
                1 ->{
                    selectedExitAddress(postProductPurchase)
                }
            }
        }
    }


    /**
     * The share text builds "null" into the message for any missing field. startActivity is called
     * without a chooser and does nothing when context is null.
     */
    private fun shareLink(fullURL:String?, name:String?, description:String?){
        val sendIntent = Intent()
        sendIntent.type = "text/plain"
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(
            Intent.EXTRA_TEXT,
            "Product name:${name} ,description:${description}, Image:${fullURL}"
        )
        context?.startActivity(sendIntent)
    }


    @SuppressLint("MissingPermission")
    override fun onMapReady(p0: GoogleMap) {
        // Without fine location the map is never configured. Permission is requested with code 101
        // and the screen navigates up at once, without waiting for the answer.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(requireContext() as Activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 101)
            navController?.navigateUp()

        }else{
            gmap = p0
            configMap()
        }
    }

    private fun configMap(){
        // This does nothing until both the product coordinates and the map are available, so it
        // must run again once the later of the two arrives.
        if(coordinates!=null&& gmap != null){

            val lat = coordinates!!.lat
            val lng = coordinates!!.long
            // Zoom is limited to 8 through 20. The camera opens at 12 and the centering buttons
            // use 14.
            gmap?.setMinZoomPreference(8.0f);
            gmap?.setMaxZoomPreference(20.0f);
            val productLocation = LatLng(lat, lng)
            lastSelectProductLocation = productLocation
            gmap?.moveCamera(CameraUpdateFactory.newLatLng(productLocation))
            gmap?.animateCamera(CameraUpdateFactory.newLatLngZoom(productLocation, 12f))
            // When neither fine nor coarse location is granted, the product position and camera
            // are already set up, but the marker, the user location and the centering buttons are
            // skipped.
            if (context?.let {
                    ActivityCompat.checkSelfPermission(
                        it,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                } != PackageManager.PERMISSION_GRANTED && context?.let {
                    ActivityCompat.checkSelfPermission(
                        it,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                } != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            gmap?.isMyLocationEnabled = true
            // context!! and view!! throw if this runs after the fragment is detached or its view
            // is destroyed.
            gpsTracker = GpsTracker(context!!)

            val userLat = gpsTracker.latitude
            val userLng = gpsTracker.longitude

            // The user position is read once here. The user-center button keeps using this
            // snapshot and does not follow later movement.
            val userLocation = LatLng(userLat, userLng)
            lastSelectUserLocation = userLocation
            gmap?.uiSettings?.isRotateGesturesEnabled = true
            gmap?.uiSettings?.isScrollGesturesEnabled = true
            gmap?.uiSettings?.isTiltGesturesEnabled = false
            gmap?.uiSettings?.isZoomGesturesEnabled = true
            gmap?.uiSettings?.isMyLocationButtonEnabled = false

            // Mark the product location and move the camera to it
            gmap?.addMarker(MarkerOptions().position(productLocation));
            gmap?.moveCamera(CameraUpdateFactory.newLatLng(productLocation))
            gmap?.animateCamera(CameraUpdateFactory.newLatLngZoom(productLocation, 12f))
            view!!.findViewById<MaterialButton>(R.id.map_product_center_btn).setOnClickListener {
                gmap?.animateCamera(CameraUpdateFactory.newLatLngZoom(productLocation, 14f))
            }
            view!!.findViewById<MaterialButton>(R.id.map_user_center_btn).setOnClickListener {
                gmap?.animateCamera(CameraUpdateFactory.newLatLngZoom(userLocation, 14f))
            }
        }
    }

    private fun descriptionViewImperfication(descText: TextView?, readMoreView: TextView?, description:String?){
        // String.replace(" +", " ") here is a literal replace, not a regex, so only the exact text
        // " +" becomes a single space. Collapsing again later shows the first 450 characters
        // without that replace.
        descText?.text = description?.let { it.limitToMaxCharacter(450) }?.replace(" +", " ")
        // The !! throws when description is null, even though the earlier lines guard it with ?.
        // calls. The read-more toggle only appears when the text is longer than the 450-character
        // cut.
        if(description?.length!! >450){
            readMoreView?.isVisible = true
            descriptionState = -1
        }

        view!!.findViewById<TextView>(R.id.read_more_view).setOnClickListener {
            Log.e("debug", "action clike:${descriptionState}")
            // descriptionState works as a two-state switch: -1 means collapsed, so a tap expands,
            // and 0 means expanded, so a tap collapses. Any other value makes the tap do nothing.
            when(descriptionState){
                -1 ->{
                    descText?.text = description
                    translatevariable("%keyReadLess%", 0, view!!.findViewById<TextView>(R.id.read_more_view))
                    descriptionState = 0
                }
                0 ->{
                    descText?.text = description?.let { it1 -> it1.limitToMaxCharacter(450) }
                    translatevariable("%ReadMore%", 0, view!!.findViewById<TextView>(R.id.read_more_view))

                    descriptionState = -1
                }

            }
        }
    }

    private fun descriptionView(descText: TextView?, readMoreView: TextView?, description:String?){

        // Unlike descriptionViewImperfication, the collapsed text here is trimmed first, and
        // collapsing again later appends "...". String.replace(" +", " ") matches the literal two
        // characters space and plus, not a regex, so runs of spaces are kept as they are.
        descText?.text = description?.replace(" +", " ")!!.trim().limitToMaxCharacter(450)
        // The !! throws on a null description. Only texts longer than 450 characters get the
        // read-more toggle.
        if(description?.length!! >450){
            readMoreView?.isVisible = true
            descriptionState = -1
        }

        view!!.findViewById<TextView>(R.id.read_more_view).setOnClickListener {
            Log.e("debug", "action clike:${descriptionState}")

            // -1 is collapsed and 0 is expanded. Each branch swaps the text and the label and
            // flips the state, so taps alternate.
            when(descriptionState){
                -1 ->{
                    descText?.text = description
                    translatevariable("%keyReadLess%", 0, view!!.findViewById<TextView>(R.id.read_more_view))
                    descriptionState = 0
                }
                0 ->{
                    descText?.text = description?.let { it1 -> it1.limitToMaxCharacter(450)+"..." }
                    translatevariable("%ReadMore%", 0, view!!.findViewById<TextView>(R.id.read_more_view))

                    descriptionState = -1
                }

            }
        }
    }

}

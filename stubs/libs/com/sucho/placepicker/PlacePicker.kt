// Stand-in for the sucho PlacePicker (com.sucho.placepicker), which no registry serves: a screen that
// shows a place on the map, lets the user set its coordinates and returns them under "ADDRESS_INTENT".
package com.sucho.placepicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.InputType
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

enum class MapType { NORMAL }

/**
 * Holds only the two coordinates; the real AddressData also carries a list of addresses found for
 * the point, which this stub never looks up.
 */
class AddressData(val latitude: Double, val longitude: Double) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AddressData> {
        override fun createFromParcel(source: Parcel) = AddressData(source.readDouble(), source.readDouble())
        override fun newArray(size: Int) = arrayOfNulls<AddressData>(size)
    }
}

class PlacePicker {
    /** Settings of the picker screen; only the start point and zoom change what this stand-in shows. */
    class IntentBuilder {
        private val extras = Bundle()

        fun setLatLong(latitude: Double, longitude: Double) = apply {
            extras.putDouble(EXTRA_LATITUDE, latitude)
            extras.putDouble(EXTRA_LONGITUDE, longitude)
        }

        fun setMapZoom(zoom: Float) = apply { extras.putFloat(EXTRA_ZOOM, zoom) }
        fun showLatLong(show: Boolean) = this
        fun setAddressRequired(required: Boolean) = this
        fun hideMarkerShadow(hide: Boolean) = this
        fun setMarkerImageImageColor(color: Int) = this
        fun setMapType(mapType: MapType) = this
        fun disableBootomSheetAnimation(disable: Boolean) = this
        fun onlyCoordinates(onlyCoordinates: Boolean) = this

        fun build(activity: Activity): Intent = Intent(activity, PlacePickerActivity::class.java).putExtras(extras)
    }

    companion object {
        const val ADDRESS_INTENT = "ADDRESS_INTENT"
        internal const val EXTRA_LATITUDE = "placepicker.latitude"
        internal const val EXTRA_LONGITUDE = "placepicker.longitude"
        internal const val EXTRA_ZOOM = "placepicker.zoom"
    }
}

/**
 * The real picker has the user drag the map under a fixed pin and shows the address found there;
 * here the map only shows the start point, and the coordinates are typed into two fields.
 */
class PlacePickerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val start = LatLng(intent.getDoubleExtra(PlacePicker.EXTRA_LATITUDE, 0.0), intent.getDoubleExtra(PlacePicker.EXTRA_LONGITUDE, 0.0))
        val map = MapView(this)
        map.onCreate(savedInstanceState)
        map.getMapAsync {
            it.moveCamera(CameraUpdateFactory.newLatLngZoom(start, intent.getFloatExtra(PlacePicker.EXTRA_ZOOM, 12f)))
            it.addMarker(MarkerOptions().position(start))
        }
        val decimal = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
        val latitude = EditText(this).apply { inputType = decimal; setText(start.latitude.toString()) }
        val longitude = EditText(this).apply { inputType = decimal; setText(start.longitude.toString()) }
        val select = Button(this).apply {
            text = "Select"
            setOnClickListener {
                val lat = latitude.text.toString().toDoubleOrNull()
                val lng = longitude.text.toString().toDoubleOrNull()
                if (lat != null && lng != null && lat in -90.0..90.0 && lng in -180.0..180.0) {
                    setResult(RESULT_OK, Intent().putExtra(PlacePicker.ADDRESS_INTENT, AddressData(lat, lng)))
                    finish()
                }
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(map, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(latitude)
            addView(longitude)
            addView(select)
        })
    }
}

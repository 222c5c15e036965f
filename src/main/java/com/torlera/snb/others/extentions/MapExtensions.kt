package com.torlera.snb.others.extentions

import android.app.Activity
import android.content.Intent
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.sucho.placepicker.AddressData

/**
 * The place that the place picker answered with, under its "ADDRESS_INTENT" extra; null when the
 * pick was cancelled.
 */
fun pickedPlace(resultCode: Int, data: Intent?): AddressData? =
    if (resultCode == Activity.RESULT_OK) data?.getParcelableExtra("ADDRESS_INTENT") else null

/**
 * Centres this map on [place] and marks it in place of the [old] marker; returns the new marker.
 */
fun GoogleMap?.markPlace(place: AddressData, old: Marker?): Marker? {
    val loc = LatLng(place.latitude, place.longitude)
    this?.moveCamera(CameraUpdateFactory.newLatLng(loc))
    this?.animateCamera(CameraUpdateFactory.newLatLngZoom(loc, 12f))
    old?.remove()
    return this?.addMarker(MarkerOptions().position(loc))
}

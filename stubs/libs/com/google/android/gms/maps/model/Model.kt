// Stand-in for the map model of Google Maps (com.google.android.gms.maps.model): the served
// play-services-maps needs Google Play services, which Robolectric lacks, so its map never becomes ready.
package com.google.android.gms.maps.model

import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap

/**
 * Values are kept as given; the Maps LatLng clamps latitude to -90..90 and wraps longitude into
 * -180..180.
 */
data class LatLng(val latitude: Double, val longitude: Double)

class BitmapDescriptor internal constructor(val bitmap: Bitmap)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(image: Bitmap) = BitmapDescriptor(image)
}

class MarkerOptions {
    var position: LatLng? = null
        private set
    var title: String? = null
        private set
    var icon: BitmapDescriptor? = null
        private set

    fun position(latLng: LatLng) = apply { position = latLng }
    fun title(title: String?) = apply { this.title = title }
    fun icon(icon: BitmapDescriptor?) = apply { this.icon = icon }
    /** Markers of this map are never dragged. */
    fun draggable(draggable: Boolean) = this
}

/** A marker on [map]; it stays until [remove] or the map's clear(). */
class Marker internal constructor(private val map: GoogleMap, options: MarkerOptions) {
    /**
     * A missing position becomes 0,0 here; Google Maps' addMarker throws IllegalArgumentException
     * when the options have no position.
     */
    val position: LatLng = options.position ?: LatLng(0.0, 0.0)
    val title: String? = options.title
    val icon: BitmapDescriptor? = options.icon
    var tag: Any? = null

    fun remove() = map.remove(this)
}

class CircleOptions {
    var center: LatLng? = null
        private set
    var radius = 0.0
        private set
    var strokeColor = 0xFF000000.toInt()
        private set
    var fillColor = 0
        private set

    fun center(center: LatLng) = apply { this.center = center }
    fun radius(radius: Double) = apply { this.radius = radius }
    fun strokeColor(color: Int) = apply { strokeColor = color }
    fun fillColor(color: Int) = apply { fillColor = color }
}

/** A circle on [map], [radius] in metres; changing it redraws the map. */
class Circle internal constructor(private val map: GoogleMap, options: CircleOptions) {
    val center: LatLng = options.center ?: LatLng(0.0, 0.0)
    val strokeColor = options.strokeColor
    val fillColor = options.fillColor
    var radius: Double = options.radius
        set(value) {
            field = value
            map.redraw()
        }
}

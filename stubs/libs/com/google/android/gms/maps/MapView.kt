// Stand-in for MapView and the camera of Google Maps (com.google.android.gms.maps): the served
// play-services-maps needs Google Play services, which Robolectric lacks, so getMapAsync never calls back.
// This view hands out an in-memory GoogleMap and draws its circles and markers around the camera target.
package com.google.android.gms.maps

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.google.android.gms.maps.model.LatLng
import kotlin.math.hypot
import kotlin.math.pow

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

class UiSettings {
    var isRotateGesturesEnabled = true
    var isScrollGesturesEnabled = true
    var isTiltGesturesEnabled = true
    var isZoomGesturesEnabled = true
    var isMyLocationButtonEnabled = true
}

class CameraUpdate internal constructor(val target: LatLng, val zoom: Float?)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLng(latLng: LatLng) = CameraUpdate(latLng, null)

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate(latLng, zoom)
}

class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val map = GoogleMap(this)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val density = resources.displayMetrics.density
    private var destroyed = false

    fun onCreate(savedInstanceState: Bundle?) {
        destroyed = false
    }

    /** Calls back on the main thread with this view's map. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { if (!destroyed) callback.onMapReady(map) }
    }

    /**
     * These do nothing here, while the Google Maps MapView needs each lifecycle call forwarded to
     * run its map.
     */
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onLowMemory() {}

    fun onDestroy() {
        destroyed = true
    }

    private fun pixelsPerDegree() = 256f * 2f.pow(map.zoom) / 360f * density

    private fun x(latLng: LatLng) = width / 2f + ((latLng.longitude - map.target.longitude) * pixelsPerDegree()).toFloat()

    /**
     * Latitude uses the same linear scale as longitude, and circle radii use one metres-per-degree
     * value everywhere; Google Maps uses Web Mercator, where the north–south scale grows away from
     * the equator.
     */
    private fun y(latLng: LatLng) = height / 2f - ((latLng.latitude - map.target.latitude) * pixelsPerDegree()).toFloat()

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.rgb(232, 238, 242))
        for (circle in map.circles) {
            val radius = (circle.radius / METRES_PER_DEGREE * pixelsPerDegree()).toFloat()
            paint.style = Paint.Style.FILL
            paint.color = circle.fillColor
            canvas.drawCircle(x(circle.center), y(circle.center), radius, paint)
            paint.style = Paint.Style.STROKE
            paint.color = circle.strokeColor
            canvas.drawCircle(x(circle.center), y(circle.center), radius, paint)
        }
        paint.style = Paint.Style.FILL
        paint.color = Color.rgb(229, 57, 53)
        for (marker in map.markers) {
            val icon = marker.icon?.bitmap
            if (icon != null) canvas.drawBitmap(icon, x(marker.position) - icon.width / 2f, y(marker.position) - icon.height, paint)
            else canvas.drawCircle(x(marker.position), y(marker.position), 8 * density, paint)
        }
    }

    /**
     * Drags and pinches never move the camera here, and UiSettings are ignored, unlike the Google
     * Maps view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            map.markers.minByOrNull { hypot(x(it.position) - event.x, y(it.position) - event.y) }
                ?.takeIf { hypot(x(it.position) - event.x, y(it.position) - event.y) <= 24 * density }
                ?.let { map.onMarkerTapped(it) }
        }
        return true
    }

    private companion object {
        const val METRES_PER_DEGREE = 111_320.0
    }
}

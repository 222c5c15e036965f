/*
 * Longitude/latitude pair in degrees. It gives the great-circle distance in kilometres to another
 * point, using the haversine formula on a sphere of radius 6371 km.
 */
package com.torlera.snb.mvvm.entities

import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

data class Coordinate(
    val long: Double,
    val lat: Double
) {
    // Haversine distance in kilometres
    fun distance(
        finalLat: Double,
        finalLong: Double
    ): Double {
        // Arguments come latitude first, the reverse of the constructor's long, lat order.
        val deltaLat = toRadians(finalLat - this.lat)
        val deltaLong = toRadians(finalLong - this.long)
        val lat1R = toRadians(this.lat)
        val lat2R = toRadians(finalLat)

        val a =
            sin(deltaLat / 2) * sin(deltaLat / 2) + sin(deltaLong / 2) * sin(deltaLong / 2) * cos(lat1R) * cos(
                lat2R
            )
        // c is the central angle in radians. For example, antipodal points give a = 1 and so c =
        // π.
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))

        // Multiplies by the mean Earth radius in km, so antipodal points come out at about 20015
        // km.
        return 6371 * c
    }

    private fun toRadians(deg: Double): Double {
        return deg * (PI / 180.0)
    }
}

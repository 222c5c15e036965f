/*
 * Latitude/longitude pair whose fields run lat then long, the reverse of Coordinate.
 */
package com.torlera.snb.mvvm.entities

data class CoordinatesEntity (val lat: Double, val long: Double)

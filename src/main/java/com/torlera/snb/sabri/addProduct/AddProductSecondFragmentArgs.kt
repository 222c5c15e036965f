/*
 * Converts the four arguments of the second add-product screen between a typed object and an
 * Android Bundle. toBundle and fromBundle share the keys idMetric, lat, long and listOfTags.
 * fromBundle throws IllegalArgumentException when any of these keys is missing or, for the string
 * values, null, since none has a default.
 */
package com.torlera.snb.sabri.addProduct

import android.os.Bundle
import androidx.navigation.NavArgs

data class AddProductSecondFragmentArgs(
    val idMetric: String,
    val lat: Float,
    val long: Float,
    val listOfTags: Array<String>
) : NavArgs {
    /**
     * Always writes all four keys, so its output passes fromBundle.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("idMetric", this.idMetric)
        result.putFloat("lat", this.lat)
        result.putFloat("long", this.long)
        result.putStringArray("listOfTags", this.listOfTags)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddProductSecondFragmentArgs {
            // Sets the class loader before reading so values unparcelled from this bundle resolve
            // against the app's classes.
            bundle.classLoader = AddProductSecondFragmentArgs::class.java.classLoader
            val __idMetric : String?
            if (bundle.containsKey("idMetric")) {
                __idMetric = bundle.getString("idMetric")
                if (__idMetric == null) {
                    throw IllegalArgumentException("Argument \"idMetric\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"idMetric\" is missing and does not have an android:defaultValue")
            }
            val __lat : Float
            // Only presence is checked for lat and long; a value of the wrong type reads as 0f
            // rather than failing.
            if (bundle.containsKey("lat")) {
                __lat = bundle.getFloat("lat")
            } else {
                throw IllegalArgumentException("Required argument \"lat\" is missing and does not have an android:defaultValue")
            }
            val __long_ : Float
            if (bundle.containsKey("long")) {
                __long_ = bundle.getFloat("long")
            } else {
                throw IllegalArgumentException("Required argument \"long\" is missing and does not have an android:defaultValue")
            }
            val __listOfTags : Array<String>?
            if (bundle.containsKey("listOfTags")) {
                // getStringArray gives null for a null entry or one of another type, and both are
                // rejected below.
                __listOfTags = bundle.getStringArray("listOfTags")
                if (__listOfTags == null) {
                    throw IllegalArgumentException("Argument \"listOfTags\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"listOfTags\" is missing and does not have an android:defaultValue")
            }
            return AddProductSecondFragmentArgs(__idMetric, __lat, __long_, __listOfTags)
        }
    }
}

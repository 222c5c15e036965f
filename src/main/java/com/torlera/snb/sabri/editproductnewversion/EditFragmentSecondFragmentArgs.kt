/*
 * Carries the six navigation arguments for this destination and turns them into a Bundle and back.
 * toBundle writes each value under a key equal to its property name, and fromBundle reads the same
 * keys, so a round trip restores the same values. Every argument is required. fromBundle checks
 * them in declaration order and throws IllegalArgumentException at the first key that is absent or
 * holds a null object value.
 */
package com.torlera.snb.sabri.editproductnewversion

import android.os.Bundle

import androidx.navigation.NavArgs

data class EditFragmentSecondFragmentArgs(
    val lat: Float,
    val long: Float,
    val listOfTags: Array<String>,
    val listOfUri: Array<String>,
    val idMetric: String,
    val productId: String
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        // Each key here must match the string fromBundle reads. Renaming only one side makes
        // fromBundle throw for that argument.
        val result = Bundle()
        result.putFloat("lat", this.lat)
        result.putFloat("long", this.long)
        result.putStringArray("listOfTags", this.listOfTags)
        result.putStringArray("listOfUri", this.listOfUri)
        result.putString("idMetric", this.idMetric)
        result.putString("productId", this.productId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditFragmentSecondFragmentArgs {
            // The class loader is set before the first read so that unparcelling the bundle
            // resolves classes through this app's loader.
            bundle.classLoader = EditFragmentSecondFragmentArgs::class.java.classLoader
            val __lat : Float
            // containsKey is checked first because getFloat returns 0f for an absent key, which
            // could not be told apart from a real 0f coordinate.
            if (bundle.containsKey("lat")) {
                __lat = bundle.getFloat("lat")
            } else {
                throw IllegalArgumentException("Required argument \"lat\" is missing and does not have an android:defaultValue")
            }
            val __long : Float
            if (bundle.containsKey("long")) {
                __long = bundle.getFloat("long")
            } else {
                throw IllegalArgumentException("Required argument \"long\" is missing and does not have an android:defaultValue")
            }
            val __listOfTags : Array<String>?
            if (bundle.containsKey("listOfTags")) {
                __listOfTags = bundle.getStringArray("listOfTags")
                // A key stored with a null value still passes containsKey, so null is rejected
                // separately. getStringArray also returns null when the key holds a value of
                // another type, so that case fails here too.
                if(__listOfTags == null){throw IllegalArgumentException("Argument \"listOfTags\" is marked as non-null but was passed a null value.")}
            } else {
                throw IllegalArgumentException("Required argument \"listOfTags\" is missing and does not have an android:defaultValue")
            }
            val __listOfUri : Array<String>?
            if (bundle.containsKey("listOfUri")) {
                __listOfUri = bundle.getStringArray("listOfUri")
                if(__listOfUri == null){throw IllegalArgumentException("Argument \"listOfUri\" is marked as non-null but was passed a null value.")}
            } else {
                throw IllegalArgumentException("Required argument \"listOfUri\" is missing and does not have an android:defaultValue")
            }
            val __idMetric : String?
            if (bundle.containsKey("idMetric")) {
                __idMetric = bundle.getString("idMetric")
                if(__idMetric == null){throw IllegalArgumentException("Argument \"idMetric\" is marked as non-null but was passed a null value.")}
            } else {
                throw IllegalArgumentException("Required argument \"idMetric\" is missing and does not have an android:defaultValue")
            }
            val __productId : String?
            if (bundle.containsKey("productId")) {
                __productId = bundle.getString("productId")
                if(__productId == null){throw IllegalArgumentException("Argument \"productId\" is marked as non-null but was passed a null value.")}
            } else {
                throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")
            }
            // Reached only when all six checks pass. The arguments are positional and follow the
            // property order, which differs from the order the keys were read.
            return EditFragmentSecondFragmentArgs(__lat, __long, __listOfTags, __listOfUri, __idMetric, __productId)
        }
    }
}

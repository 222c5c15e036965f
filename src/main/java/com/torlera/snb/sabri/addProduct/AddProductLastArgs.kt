/*
 * Converts the seven navigation arguments of the final add-product screen between a typed object
 * and an Android Bundle. toBundle writes each property under a key equal to its name, and
 * fromBundle reads those same keys back, so a key renamed in one method must be renamed in the
 * other. fromBundle throws IllegalArgumentException for any missing or null required entry; only
 * isRequest falls back to false when absent.
 */
package com.torlera.snb.sabri.addProduct

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.torlera.snb.mvvm.entities.Attributes
import com.torlera.snb.mvvm.entities.ItemReEntity

/**
 * Holds the arguments; isRequest is the only optional one, defaulting to false both at
 * construction and when absent from a bundle.
 */
data class AddProductLastArgs(
    val idMetric: String,
    val lat: Float,
    val long: Float,
    val listOfTags: Array<String>,
    val listOfItemEntity: Array<ItemReEntity>,
    val listOfAttruibte: Array<Attributes>,
    val isRequest: Boolean = false
) : NavArgs {
    /**
     * Writes all seven values, including isRequest when it is false, so a bundle made here always
     * passes fromBundle; the two entity arrays go in as Parcelable arrays, so their element types
     * must implement Parcelable.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("idMetric", this.idMetric)
        result.putFloat("lat", this.lat)
        result.putFloat("long", this.long)
        result.putStringArray("listOfTags", this.listOfTags)
        result.putParcelableArray("listOfItemEntity", this.listOfItemEntity)
        result.putParcelableArray("listOfAttruibte", this.listOfAttruibte)
        result.putBoolean("isRequest", this.isRequest)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddProductLastArgs {
            // Sets the class loader before any read so the bundle can unparcel ItemReEntity and
            // Attributes objects when it came from a parcel.
            bundle.classLoader = AddProductLastArgs::class.java.classLoader
            val __idMetric : String?
            if (bundle.containsKey("idMetric")) {
                __idMetric = bundle.getString("idMetric")
                // An entry present under the key but holding null, or holding another type, fails
                // here just as a missing key does.
                if (__idMetric == null) {
                    throw IllegalArgumentException("Argument \"idMetric\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"idMetric\" is missing and does not have an android:defaultValue")
            }
            val __lat : Float
            // For floats only presence is checked; a key holding another type yields 0f from
            // getFloat, not an error.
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
                __listOfTags = bundle.getStringArray("listOfTags")
                if (__listOfTags == null) {
                    throw IllegalArgumentException("Argument \"listOfTags\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"listOfTags\" is missing and does not have an android:defaultValue")
            }
            val __listOfItemEntity : Array<ItemReEntity>?
            if (bundle.containsKey("listOfItemEntity")) {
                // getParcelableArray returns Parcelable[], so each element is cast back; an
                // element of another type throws ClassCastException instead of the
                // IllegalArgumentException below.
                __listOfItemEntity = bundle.getParcelableArray("listOfItemEntity")?.map { it as ItemReEntity }?.toTypedArray()
                if (__listOfItemEntity == null) {
                    throw IllegalArgumentException("Argument \"listOfItemEntity\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"listOfItemEntity\" is missing and does not have an android:defaultValue")
            }
            val __listOfAttruibte : Array<Attributes>?
            if (bundle.containsKey("listOfAttruibte")) {
                __listOfAttruibte = bundle.getParcelableArray("listOfAttruibte")?.map { it as Attributes }?.toTypedArray()
                if (__listOfAttruibte == null) {
                    throw IllegalArgumentException("Argument \"listOfAttruibte\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"listOfAttruibte\" is missing and does not have an android:defaultValue")
            }
            val __isRequest : Boolean
            // Unlike the other keys, a missing isRequest is not an error and becomes false.
            if (bundle.containsKey("isRequest")) {
                __isRequest = bundle.getBoolean("isRequest")
            } else {
                __isRequest = false
            }
            return AddProductLastArgs(__idMetric, __lat, __long_, __listOfTags,
                    __listOfItemEntity, __listOfAttruibte, __isRequest)
        }
    }
}

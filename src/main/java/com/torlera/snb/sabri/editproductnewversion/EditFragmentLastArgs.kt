/*
 * Holds the arguments of the newer edit-product screen and converts them to and from a Bundle.
 * toBundle writes each field under a key equal to its property name, and fromBundle reads the same
 * keys back. Any key added or renamed has to change in both places. fromBundle throws
 * IllegalArgumentException when a required key is absent or holds null; only isRequest may be
 * missing, and it then falls back to false. Parcelable arrays come back untyped and are copied
 * element by element into typed arrays.
 */
package com.torlera.snb.sabri.editproductnewversion

import android.os.Bundle
import androidx.navigation.NavArgs
import com.torlera.snb.mvvm.entities.Attributes
import com.torlera.snb.mvvm.entities.ImageEntity
import com.torlera.snb.mvvm.entities.ItemReEntity

data class EditFragmentLastArgs(
  val idMetric: String,
  val lat: Float,
  val long: Float,
  val listOfUri: Array<String>,
  val listOfTags: Array<String>,
  val listOfItemEntity: Array<ItemReEntity>,
  val listOfAttruibte: Array<Attributes>,
  val isRequest: Boolean = false,
  val productId: String,
  val listPhotosId: IntArray,
  val imageListItem: Array<ImageEntity>
) : NavArgs {
  /**
   * Produces a Bundle that fromBundle accepts as is, because every field is written, including
   * isRequest when it is false.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("idMetric", this.idMetric)
    result.putFloat("lat", this.lat)
    result.putFloat("long", this.long)
    result.putStringArray("listOfUri", this.listOfUri)
    result.putStringArray("listOfTags", this.listOfTags)
    // putParcelableArray only accepts these arrays because ItemReEntity, Attributes and
    // ImageEntity are Parcelable; the same holds for imageListItem below.
    result.putParcelableArray("listOfItemEntity", this.listOfItemEntity)
    result.putParcelableArray("listOfAttruibte", this.listOfAttruibte)
    result.putBoolean("isRequest", this.isRequest)
    result.putString("productId", this.productId)
    result.putIntArray("listPhotosId", this.listPhotosId)
    result.putParcelableArray("imageListItem", this.imageListItem)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditFragmentLastArgs {
      // The class loader is set before any read so the custom Parcelable elements can be
      // unmarshalled when the parcelable arrays are fetched.
      bundle.setClassLoader(EditFragmentLastArgs::class.java.classLoader)
      val __idMetric : String?
      if (bundle.containsKey("idMetric")) {
        __idMetric = bundle.getString("idMetric")
        // The key test and the null test are separate checks. A key stored with a null value, such
        // as putString("idMetric", null), passes containsKey but is rejected here.
        if (__idMetric == null) {
          throw IllegalArgumentException("Argument \"idMetric\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"idMetric\" is missing and does not have an android:defaultValue")}
      val __lat : Float
      if (bundle.containsKey("lat")) {
        // getFloat falls back to 0f for a missing key, so it is the containsKey test that makes
        // lat required rather than silently zero.
        __lat = bundle.getFloat("lat")
      } else {
        throw IllegalArgumentException("Required argument \"lat\" is missing and does not have an android:defaultValue")}
      val __long : Float
      if (bundle.containsKey("long")) {
        __long = bundle.getFloat("long")
      } else {
        throw IllegalArgumentException("Required argument \"long\" is missing and does not have an android:defaultValue")}
      val __listOfUri : Array<String>?
      if (bundle.containsKey("listOfUri")) {
        __listOfUri = bundle.getStringArray("listOfUri")
        if (__listOfUri == null) {
          throw IllegalArgumentException("Argument \"listOfUri\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"listOfUri\" is missing and does not have an android:defaultValue")}
      val __listOfTags : Array<String>?
      if (bundle.containsKey("listOfTags")) {
        __listOfTags = bundle.getStringArray("listOfTags")
        if (__listOfTags == null) {
          throw IllegalArgumentException("Argument \"listOfTags\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"listOfTags\" is missing and does not have an android:defaultValue")}
      val __listOfItemEntity : Array<ItemReEntity>?
      if (bundle.containsKey("listOfItemEntity")) {
        // getParcelableArray returns an untyped Parcelable array, which cannot be used directly as
        // Array<ItemReEntity>.
        val __array = bundle.getParcelableArray("listOfItemEntity")
        if (__array != null) {
          // Builds a typed array of the same size index by index; a three-element source gives a
          // three-element ItemReEntity array. A null element or an element of another type makes
          // the cast throw.
          __listOfItemEntity = Array<ItemReEntity>(__array.size) { __array[it] as ItemReEntity }
        } else {
          __listOfItemEntity = null
        }
        // __listOfItemEntity is null at this point only when the key was stored with a null array.
        if (__listOfItemEntity == null) {
          throw IllegalArgumentException("Argument \"listOfItemEntity\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"listOfItemEntity\" is missing and does not have an android:defaultValue")}
      val __listOfAttruibte : Array<Attributes>?
      if (bundle.containsKey("listOfAttruibte")) {
        val __array = bundle.getParcelableArray("listOfAttruibte")
        if (__array != null) {
          // The same copy-and-cast as for listOfItemEntity, here producing Attributes elements.
          __listOfAttruibte = Array<Attributes>(__array.size) { __array[it] as Attributes }
        } else {
          __listOfAttruibte = null
        }
        if (__listOfAttruibte == null) {
          throw IllegalArgumentException("Argument \"listOfAttruibte\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"listOfAttruibte\" is missing and does not have an android:defaultValue")}
      val __isRequest : Boolean
      if (bundle.containsKey("isRequest")) {
        // isRequest is the only field with a default, so a Bundle without it yields false instead
        // of an exception.
        __isRequest = bundle.getBoolean("isRequest")
      } else {
        __isRequest = false
      }
      val __productId : String?
      if (bundle.containsKey("productId")) {
        // The key read here is "productId", which differs from the "product_id" key that the
        // direction classes put in their arguments.
        __productId = bundle.getString("productId")
        if (__productId == null) {
          throw IllegalArgumentException("Argument \"productId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")}
      val __listPhotosId : IntArray?
      if (bundle.containsKey("listPhotosId")) {
        // An empty IntArray passes this check; only a missing key or a stored null is rejected.
        __listPhotosId = bundle.getIntArray("listPhotosId")
        if (__listPhotosId == null) {
          throw IllegalArgumentException("Argument \"listPhotosId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"listPhotosId\" is missing and does not have an android:defaultValue")}
      val __imageListItem : Array<ImageEntity>?
      if (bundle.containsKey("imageListItem")) {
        val __array = bundle.getParcelableArray("imageListItem")
        if (__array != null) {
          __imageListItem = Array<ImageEntity>(__array.size) { __array[it] as ImageEntity }
        } else {
          __imageListItem = null
        }
        if (__imageListItem == null) {
          throw IllegalArgumentException("Argument \"imageListItem\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"imageListItem\" is missing and does not have an android:defaultValue")}
      // The call is positional, so the values must follow the constructor's parameter order; lat
      // and long share a type, and swapping them would still compile.
      return EditFragmentLastArgs(__idMetric, __lat, __long, __listOfUri, __listOfTags,
          __listOfItemEntity, __listOfAttruibte, __isRequest, __productId, __listPhotosId,
          __imageListItem)
    }
  }
}

/*
 * Builds the navigation action from the second add-product screen to the last one, carrying the
 * metric id, coordinates, tags, item entities and attributes. The companion factory is the only
 * way to create the private data class. getArguments then copies each field into a Bundle under
 * its own key, so the destination must read the same key strings. isRequest defaults to false when
 * the caller omits it.
 */
package com.torlera.snb.sabri.addProduct

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.Attributes
import com.torlera.snb.mvvm.entities.ItemReEntity

class AddProductSecondFragmentDirections private constructor() {
  private data class ActionAddProductSecondFragmentToAddProductLast(
    val idMetric: String,
    val lat: Float,
    val long: Float,
    val listOfTags: Array<String>,
    val listOfItemEntity: Array<ItemReEntity>,
    val listOfAttruibte: Array<Attributes>,
    val isRequest: Boolean = false
  ) : NavDirections {
    /**
     * Resource id of this action in the navigation graph; navigating with it from any other screen
     * would not resolve.
     */
    override fun getActionId(): Int = R.id.action_addProductSecondFragment_to_addProductLast

    /**
     * Creates a new Bundle on each call, and the key strings must match the destination's argument
     * names exactly, including "listOfAttruibte" as spelled.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("idMetric", this.idMetric)
      result.putFloat("lat", this.lat)
      result.putFloat("long", this.long)
      result.putStringArray("listOfTags", this.listOfTags)
      // Both entity arrays go in as Parcelable arrays, so ItemReEntity and Attributes must
      // implement Parcelable for this to compile.
      result.putParcelableArray("listOfItemEntity", this.listOfItemEntity)
      result.putParcelableArray("listOfAttruibte", this.listOfAttruibte)
      result.putBoolean("isRequest", this.isRequest)
      return result
    }
  }

  companion object {
    fun actionAddProductSecondFragmentToAddProductLast(
      idMetric: String,
      lat: Float,
      long: Float,
      listOfTags: Array<String>,
      listOfItemEntity: Array<ItemReEntity>,
      listOfAttruibte: Array<Attributes>,
      isRequest: Boolean = false
    ): NavDirections = ActionAddProductSecondFragmentToAddProductLast(idMetric, lat,
        long, listOfTags, listOfItemEntity, listOfAttruibte, isRequest)
  }
}

/*
 * Builds the navigation action from the first add-product screen to the second. It packs idMetric,
 * lat, long and listOfTags into a Bundle whose keys are the parameter names, so those keys must
 * match the arguments the destination reads. Because of the private constructor, callers can only
 * use the companion factory.
 */
package com.torlera.snb.sabri.addProduct

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torlera.snb.R

class AddProductFirstFragmentDirections private constructor() {
  /**
   * The data class equality compares listOfTags by array reference, not by its contents.
   */
  private data class ActionAddProductFirstFragmentToAddProductSecondFragment(
    val idMetric: String,
    val lat: Float,
    val long: Float,
    val listOfTags: Array<String>
  ) : NavDirections {
    override fun getActionId(): Int
      = R.id.action_addProductFirstFragment_to_addProductSecondFragment

    override fun getArguments(): Bundle
      {
        // A new Bundle is built on every call, so changing the returned Bundle never affects this
        // action.
        val result = Bundle()
        result.putString("idMetric", this.idMetric)
        result.putFloat("lat", this.lat)
        result.putFloat("long", this.long)
        result.putStringArray("listOfTags", this.listOfTags)
        return result
      }
  }

  companion object {
    fun actionAddProductFirstFragmentToAddProductSecondFragment(
      idMetric: String,
      lat: Float,
      long: Float,
      listOfTags: Array<String>
    ): NavDirections =
        ActionAddProductFirstFragmentToAddProductSecondFragment(idMetric, lat, long, listOfTags)
  }
}

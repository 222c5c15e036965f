/*
 * Builds the navigation action from the payment history screen to the product profile screen,
 * carrying a product id and an optional transNames array.
 */
package com.torlera.snb.sabri.paymentHistory

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torlera.snb.R

class PaymentHistoryFragmentDirections private constructor() {
  companion object {
    fun actionPaymentHistoryFragmentToDestinationProductProfile(productId: String, transNames:
        Array<String>? = null): NavDirections = ActionPaymentHistoryFragmentToDestinationProductProfile(productId, transNames)
  }

  /**
   * Being private, this class reaches callers only as NavDirections; getArguments stores productId
   * under "product_id" and transNames, possibly null, under "transNames".
   */
  private data class ActionPaymentHistoryFragmentToDestinationProductProfile(
    val productId: String,
    val transNames: Array<String>? = null
  ) : NavDirections {
    override fun getActionId() = R.id.action_paymentHistoryFragment_to_destination_productProfile

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("product_id", this.productId)
      result.putStringArray("transNames", this.transNames)
      return result
    }
  }
}

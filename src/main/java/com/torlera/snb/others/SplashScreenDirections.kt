/*
 * Builds the NavDirections for the three splash exits. Each factory returns an object whose
 * getActionId names the navigation action and whose getArguments packs the Bundle the target reads
 * by key. The home exit carries no arguments, so it reuses ActionOnlyNavDirections. The data
 * classes stay private, so callers see only the NavDirections interface.
 */
package com.torlera.snb.others

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torlera.snb.R

/**
 * Actions leaving the splash destination: a shared product, a shared user profile, or home.
 */
class SplashScreenDirections private constructor() {
  private data class ActionSplashScreenToDestinationProductProfile(
    val productId: String,
    val transNames: Array<String>? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_splashScreen_to_destination_productProfile

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The keys "product_id" and "transNames" are what the destination reads; transNames is put
      // even when null.
      result.putString("product_id", this.productId)
      result.putStringArray("transNames", this.transNames)
      return result
    }
  }

  private data class ActionSplashScreenToOtherUser(
    val UserId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_splashScreen_to_other_user

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The key "User_id" is case-sensitive and must match the destination's argument name
      // exactly.
      result.putString("User_id", this.UserId)
      return result
    }
  }

  companion object {
    fun actionSplashScreenToDestinationProductProfile(productId: String,
        transNames: Array<String>? = null): NavDirections =
        ActionSplashScreenToDestinationProductProfile(productId, transNames)

    fun actionSplashScreenToOtherUser(UserId: String): NavDirections =
        ActionSplashScreenToOtherUser(UserId)

    fun actionSplashScreenToDestinationHome(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splashScreen_to_destination_home)
  }
}

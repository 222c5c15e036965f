/*
 * Builds the navigation action from sign-in to sign-up, packing a string array under the
 * "listofarray" key that SignUpArgs.fromBundle reads back.
 */
package com.torlera.snb.appFeatures.authentication.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torlera.snb.R
import java.util.Arrays

/**
 * The private constructor leaves the companion factory as the only entry point.
 */
class SignInDirections private constructor() {
  private data class ActionSignInToSignUp(
    val listofarray: Array<String>
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_signIn_to_signUp

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putStringArray("listofarray", this.listofarray)
      return result
    }

    /**
     * Arrays.toString prints the array's contents instead of its identity.
     */
    override fun toString(): String =
        "ActionSignInToSignUp(listofarray=${Arrays.toString(this.listofarray)})"
  }

  companion object {
    fun actionSignInToSignUp(listofarray: Array<String>): NavDirections =
        ActionSignInToSignUp(listofarray)
  }
}

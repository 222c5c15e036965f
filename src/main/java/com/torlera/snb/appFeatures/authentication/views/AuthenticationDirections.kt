/*
 * Provides typed navigation actions from the login destination. Two of them carry no arguments and
 * lead to the forgot-password and home destinations. The third leads to the sign-up refactoring
 * destination and passes two tokens, an email and a password. All three are created only through
 * the companion, because the constructor is private.
 */
package com.torlera.snb.appFeatures.authentication.views

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torlera.snb.R

class AuthenticationDirections private constructor() {
  private data class ActionDestinationLoginToSignUpRefactoring(
    val authToken: String,
    val fcmToken: String,
    val email: String,
    val password: String
  ) : NavDirections {
    override fun getActionId() = R.id.action_destination_login_to_signUpRefactoring

    /**
     * A new Bundle is built on each call. Its string keys must match the argument names that the
     * sign-up destination reads, or those values arrive missing.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("authToken", this.authToken)
      result.putString("fcmToken", this.fcmToken)
      result.putString("email", this.email)
      result.putString("password", this.password)
      return result
    }
  }

  companion object {
    fun actionDestinationLoginToForgetPasswordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_destination_login_to_forgetPasswordFragment)

    fun actionDestinationLoginToDestinationHome():
        NavDirections = ActionOnlyNavDirections(R.id.action_destination_login_to_destination_home)

    fun actionDestinationLoginToSignUpRefactoring(
      authToken: String,
      fcmToken: String,
      email: String,
      password: String
    ): NavDirections = ActionDestinationLoginToSignUpRefactoring(authToken, fcmToken, email,
        password)
  }
}

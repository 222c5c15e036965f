/*
 * Provides the one action from sign-up to the home screen. It carries no arguments, so only the
 * action id is sent.
 */
package com.torlera.snb.appfeatures.authentication.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torlera.snb.R

class SignUpRefactoringDirections private constructor() {
  companion object {
    fun actionSignUpRefactoringToDestinationHomeParent(): NavDirections =
        ActionOnlyNavDirections(R.id.action_signUpRefactoring_to_destination_home_parent)
  }
}

/*
 * Provides the onboarding screen's only navigation action, an argument-free jump to the home
 * parent destination.
 */
package com.torlera.snb.appFeatures.onBoarding.views

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torlera.snb.R

class OnboardingDirections private constructor() {
  companion object {
    fun actionOnboardingToDestinationHomeParent():
        NavDirections = ActionOnlyNavDirections(R.id.action_onboarding_to_destination_home_parent)
  }
}

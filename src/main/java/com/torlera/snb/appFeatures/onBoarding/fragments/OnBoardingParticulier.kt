/*
 * First onboarding page; it only inflates its layout.
 */
package com.torlera.snb.appFeatures.onBoarding.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.torlera.snb.R

/**
 * First onboarding page: what the app offers individuals.
 */
class OnBoardingParticulier : Fragment() {
  /**
   * attachToRoot is false because the fragment manager adds the returned view to the container
   * itself.
   */
  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = inflater.inflate(R.layout.fragment_on_boarding_particulier, container, false)
}

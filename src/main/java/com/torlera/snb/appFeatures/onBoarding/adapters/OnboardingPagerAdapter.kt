/*
 * Feeds the onboarding pager exactly two fragments. Position 0 gets OnBoardingParticulier, and any
 * other position gets OnBoardingProfessionnel. Only the visible page is kept resumed.
 */
package com.torlera.snb.appFeatures.onBoarding.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.torlera.snb.appFeatures.onBoarding.fragments.OnBoardingParticulier
import com.torlera.snb.appFeatures.onBoarding.fragments.OnBoardingProfessionnel

class OnboardingPagerAdapter(fm:FragmentManager):FragmentPagerAdapter(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT ) {
    override fun getItem(position: Int): Fragment {
      if (position==0) return OnBoardingParticulier()
      else return OnBoardingProfessionnel()
    }

    override fun getCount()= 2
}

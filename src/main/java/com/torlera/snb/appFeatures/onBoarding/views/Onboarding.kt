/*
 * Shows a two-page onboarding pager with tabs, plus one button that steps through the pages and
 * then leaves for home. All setup runs in onActivityCreated, once the view exists. The adapter is
 * attached to the pager first, then the tabs are linked to the pager, and then listeners keep the
 * button's action and label in step with the current page.
 */
package com.torlera.snb.appFeatures.onBoarding.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.torlera.snb.R
import com.torlera.snb.appFeatures.onBoarding.adapters.OnboardingPagerAdapter

class Onboarding : Fragment() {
  private lateinit var onboardingPagerAdapter: OnboardingPagerAdapter
  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = inflater.inflate(R.layout.fragment_onboarding, container, false)


  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // childFragmentManager ties the page fragments to this fragment's lifecycle rather than the
    // activity's.
    onboardingPagerAdapter = OnboardingPagerAdapter(childFragmentManager)
    requireView().findViewById<ViewPager>(R.id.viewpager).apply {
      adapter = onboardingPagerAdapter
    }
    // This runs after the adapter is set, so one tab can be built per page. The true argument
    // refreshes the tabs when the adapter's data changes.
    requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(
        requireView().findViewById(R.id.viewpager), true)
    requireView().findViewById<TextView>(R.id.next)?.setOnClickListener {
      // Last page (index 1) leads to home, earlier pages advance the pager
      if (requireView().findViewById<ViewPager>(R.id.viewpager).currentItem != 1)
        requireView().findViewById<ViewPager>(R.id.viewpager).currentItem =
            requireView().findViewById<ViewPager>(R.id.viewpager).currentItem + 1
      else {
        findNavController().navigate(
            OnboardingDirections.actionOnboardingToDestinationHomeParent())
      }
    }
    requireView().findViewById<ViewPager>(R.id.viewpager)?.addOnPageChangeListener(object :
        ViewPager.OnPageChangeListener {
      override fun onPageScrollStateChanged(state: Int) {
      }

      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
      }

      // The label is next on page 0 and start on page 1, matching the click action. It changes
      // only on page selection, so the first label comes from the layout.
      override fun onPageSelected(position: Int) {
        if (position == 0) requireView().findViewById<TextView>(R.id.next).text = getString(
            R.string.next)
        else requireView().findViewById<TextView>(R.id.next).text = getString(
            R.string.start)
      }

    })
  }
}

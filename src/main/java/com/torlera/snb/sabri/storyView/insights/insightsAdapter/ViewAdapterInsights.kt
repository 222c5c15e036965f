/*
 * Supplies the two pages of a fragment pager: followers at position 0 and interactions at position
 * 1. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page's fragment reach the resumed
 * state.
 */
package com.torlera.snb.sabri.storyView.insights.insightsAdapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.torlera.snb.sabri.storyView.insights.insightsAdapter.itemAdapter.InsightFllowersFragment
import com.torlera.snb.sabri.storyView.insights.insightsAdapter.itemAdapter.InsightsInteractionsFragment

class ViewAdapterInsights(fm: FragmentManager) :
    FragmentPagerAdapter(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment {

        return when (position) {
            0 -> {
                InsightFllowersFragment()
            }
            1 -> {
                InsightsInteractionsFragment()}

            else -> InsightFllowersFragment()
        }



    }

    override fun getCount(): Int {
        // The count is fixed at 2, so the pager asks only for positions 0 and 1.
        return 2
    }
}

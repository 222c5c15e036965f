/*
 * Supplies a two-page pager, with the sign-in form on page 0 and the sign-up form on page 1.
 */
package com.torlera.snb.appFeatures.authentication.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.torlera.snb.appFeatures.authentication.fragments.SignIn
import com.torlera.snb.appFeatures.authentication.fragments.SignUp

class AuthenticationPagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(
        fm,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {


    override fun getItem(position: Int): Fragment {


        return when (position) {
            0 -> SignIn()
            else -> SignUp()

        }
    }

    override fun getCount() = 2


}

/*
 * Supplies the three pages of the account verification pager in a fixed order: selfie, identity
 * picture, then bank identity picture. The count is fixed at three. Only the visible page is
 * resumed, and the other pages stay started.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.accountVerification.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.accountVerification.fragments.IdBankPicture
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.accountVerification.fragments.IdPicture
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.accountVerification.fragments.SelfiePicture

class AccountVerificationPagerAdapter(childFragmentManager: FragmentManager): FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment =
        when(position){
            // Each page reports to its parent AccountVerification under a slot index that matches
            // its position here.
            0-> SelfiePicture()
            1-> IdPicture()
            2-> IdBankPicture()
            else-> IdBankPicture()
        }
    override fun getCount(): Int =3
}

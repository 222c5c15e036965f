/*
 * Supplies the five pages of the home pager, choosing for each position either its real screen or
 * a login prompt based on the authentication flag. getItem maps a position to a page class and a
 * fallback class, and createFragment instantiates one of them by reflection. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, and the others stay at
 * most started.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.conversations.Conversations
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.home.Home
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.notifications.Notification
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.UserProfile
import com.torlera.snb.appFeatures.appCore.pleaseLogin.PleaseLogin
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.HomeLogin
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.addProduct.AddProductFirstFragment

class HomeParentPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(
    fm,
    BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {
    /**
     * Must match the positions handled in getItem; raising it without a new branch would show
     * PleaseLogin on the extra page.
     */
    override fun getCount(): Int = 5
    override fun getItem(position: Int): Fragment {
        return when (position) {
            // Home passes requireAuth false, so it is built whether or not the user is signed in
            // and HomeLogin is never returned; e.g. position 1 while signed out yields
            // PleaseLogin.
            0 -> createFragment(Home::class.java, false, HomeLogin::class.java, Consts.IS_AUTHENTICATED)
            1 -> createFragment(Notification::class.java, true, PleaseLogin::class.java, Consts.IS_AUTHENTICATED)
            2 -> createFragment(AddProductFirstFragment::class.java, true, PleaseLogin::class.java, Consts.IS_AUTHENTICATED)
            3 -> createFragment(Conversations::class.java, true, PleaseLogin::class.java, Consts.IS_AUTHENTICATED)
            4 -> createFragment(UserProfile::class.java, true, PleaseLogin::class.java, Consts.IS_AUTHENTICATED)
            else -> PleaseLogin()
        }
    }

    /**
     * newInstance needs a public no-argument constructor on each class. The flag is read only when
     * the pager asks for a page, and FragmentPagerAdapter asks only when its FragmentManager holds
     * no fragment for that position.
     */
    private fun <T : Fragment, U : Fragment> createFragment(fragmentClass: Class<T>, requireAuth: Boolean, notAuthenticatedClass: Class<U>, isAuthenticated: Boolean): Fragment {
        if (!isAuthenticated && requireAuth) return notAuthenticatedClass.newInstance()
        return fragmentClass.newInstance()
    }
}

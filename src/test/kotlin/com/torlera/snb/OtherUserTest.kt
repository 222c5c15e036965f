package com.torlera.snb

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Another user's profile, opened by a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class OtherUserTest : SignedInTest() {
    @Test
    fun followingReachesTheServerAndTheNextTapUnfollowsOnceConfirmed() {
        val uid = signUp("Fay", "Fan")
        val (activity, nav) = launchApp()
        // The home shell has its own test; here the home destination is a blank page.
        (nav.graph.findNode(R.id.destination_home) as FragmentNavigator.Destination).setClassName(Fragment::class.java.name)
        runUntil { nav.currentDestination?.id == R.id.destination_home }
        nav.navigate(HomeParentDirections.actionDestinationHomeParentToOtherUser("u-seller"))
        runUntil { activity.findViewById<TextView>(R.id.user_name)?.text?.toString() == "Sam Seller" }
        fun follows() = server.rows("follows").any { it["followerId"] == uid && it["followedId"] == "u-seller" }

        activity.findViewById<View>(R.id.follow_me).performClick()
        runUntil { follows() }

        activity.findViewById<View>(R.id.follow_me).performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.unffolow).performClick()
        runUntil { !follows() }
    }
}

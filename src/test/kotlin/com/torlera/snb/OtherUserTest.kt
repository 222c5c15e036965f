package com.torlera.snb

import android.view.View
import android.widget.TextView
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
        val (activity, nav) = launchToHome()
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

/*
 * Tests another user's profile screen in a signed-in session. Each test signs up a fresh user,
 * launches the app to home, navigates to u-seller's profile through the home's navigation action,
 * and waits until the header shows that user's name before acting. The first test drives the
 * review, follow and unfollow paths and checks the server rows they leave. The second drives the
 * toolbar's report and share items and the call button. Checks read the server's rows and
 * Robolectric's shadows of the latest popup, dialog and started activity, so each step must finish
 * before the next reads them.
 */
package com.torlera.snb

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import com.torlera.snb.stubserver.obj
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Another user's profile, opened by a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class OtherUserTest : SignedInTest() {
    @Test
    fun anEarlierReviewerIsWarnedAndFollowingReachesTheServerAndTheNextTapUnfollowsOnceConfirmed() {
        val uid = signUp("Fay", "Fan")
        // A review by this user is seeded before the screen opens, so tapping the review button
        // hits the already-reviewed case; the returned row is kept so it can be removed
        // afterwards.
        val review = server.add("reviews", obj("userId" to uid, "parentId" to "u-seller", "message" to "Kind", "rating" to 4))
        val (activity, nav) = launchToHome()
        nav.navigate(HomeParentDirections.actionDestinationHomeParentToOtherUser("u-seller"))
        // This first wait gets a larger limit than the later ones, since it covers the first load
        // of the profile screen.
        runUntil(60_000) { activity.findViewById<TextView>(R.id.user_name)?.text?.toString() == "Sam Seller" }
        // A second review of the same user is refused with the server's warning.
        runUntil { activity.findViewById<RecyclerView>(R.id.review_recycler_view).adapter!!.itemCount > 0 }
        activity.findViewById<View>(R.id.pop_up_review).performClick()
        runUntil { alertText() == "You have already reviewed this user." }
        ShadowDialog.getLatestDialog().dismiss()
        server.rows("reviews").remove(review) // other tests read the seller's reviews
        // The local helper reads the follows table anew on each call, so every wait below sees the
        // server's current rows.
        fun follows() = server.rows("follows").any { it["followerId"] == uid && it["followedId"] == "u-seller" }

        activity.findViewById<View>(R.id.follow_me).performClick()
        runUntil { follows() }

        activity.findViewById<View>(R.id.follow_me).performClick()
        // The second tap on follow_me opens a popup rather than unfollowing directly; only its
        // unffolow button removes the follow row.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.unffolow).performClick()
        runUntil { !follows() }
    }

    @Test
    fun aVisitorReportsCallsAndSharesTheUser() {
        val uid = signUp("Rex", "Ray")
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        val (activity, nav) = launchToHome()
        nav.navigate(HomeParentDirections.actionDestinationHomeParentToOtherUser("u-seller"))
        runUntil { activity.findViewById<TextView>(R.id.user_name)?.text?.toString() == "Sam Seller" }
        val menu = activity.findViewById<Toolbar>(R.id.toolbaruser).menu

        // With the reason still empty, the report button only raises an alert and leaves no
        // userReports row; the same button sends the report once a reason is typed.
        menu.performIdentifierAction(R.id.report, 0)
        val report = shadowOf(app).latestPopupWindow.contentView
        report.findViewById<View>(R.id.button).performClick()
        runUntil { alertText() == "Why are you reporting this?" }
        assertTrue(server.rows("userReports").none { it["userID"] == uid })
        ShadowDialog.getLatestDialog().dismiss()
        report.findViewById<TextView>(R.id.report_edit_text).text = "Fake listings"
        report.findViewById<View>(R.id.button).performClick()
        runUntil { server.rows("userReports").any { it["userID"] == uid && it["reportedProfileID"] == "u-seller" && it["message"] == "Fake listings" } }

        activity.findViewById<View>(R.id.call_button).performClick()
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:+243810000001", call.dataString)

        menu.performIdentifierAction(R.id.share, 0)
        assertEquals("https://www.shareapp.example/?idUser=u-seller", sharedLink(activity))
    }
}

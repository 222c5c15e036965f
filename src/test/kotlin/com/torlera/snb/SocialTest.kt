package com.torlera.snb

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Who liked a product and who follows whom. */
@RunWith(RobolectricTestRunner::class)
class SocialTest {
    @Before
    fun setUp() {
        TestBackend.server
        resetSession()
        ApplicationProvider.getApplicationContext<android.app.Application>().getSharedPreferences("User", 0)
            .edit().putString("userId", "u-seller").commit()
    }

    @After
    fun tearDown() = closeApp()

    @Test
    fun theSellerFollowsAUserWhoLikedTheProductAndShowsAmongTheirFollowers() {
        val follows = TestBackend.server.store.rows("follows")
        follows.removeAll { it["followerId"] == "u-seller" && it["followedId"] == "u-buyer" }
        val (activity, nav) = launchToHome()
        nav.navigate(HomeParentDirections.actionDestinationHomeParentToLikesFragment("1"))
        shadowOf(Looper.getMainLooper()).idle()
        val likes = activity.findViewById<RecyclerView>(R.id.recycleviewrlike)
        runUntil { names(likes) == listOf("Bea Buyer") }
        val row = likes.getChildAt(0)
        runUntil { row.findViewById<TextView>(R.id.followingText).text == "Follow" }
        row.findViewById<android.view.View>(R.id.imageView27).performClick()

        runUntil { follows.any { it["followerId"] == "u-seller" && it["followedId"] == "u-buyer" } }
        runUntil { row.findViewById<TextView>(R.id.followingText).text == "Unfollow" }
        nav.navigate(HomeParentDirections.actionDestinationHomeParentToFollowersFragment("u-buyer", false))
        shadowOf(Looper.getMainLooper()).idle()
        val followers = activity.findViewById<RecyclerView>(R.id.recycleviewreview)
        runUntil { names(followers).contains("Sam Seller") }
        assertEquals(R.id.followersFragment, nav.currentDestination?.id)
    }

    private fun names(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.textView14).text.toString() }
}

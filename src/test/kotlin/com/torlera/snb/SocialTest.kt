/*
 * Robolectric tests that start MainActivity against the stub server's store and drive it through
 * its navigation actions, home tabs and story screens, then poll with runUntil until both the
 * views and the store's rows show the expected result. Each test first resets the session and
 * names the signed-in user, whom the splash restores at launch. Rows that other tests add stay in
 * the store, so tests first delete the rows they will create or check. runUntil reads conditions
 * under the store's lock, so they can read the rows safely.
 */
package com.torlera.snb

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.genius.multiprogressbar.MultiProgressBar
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.notifications.Notification
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import xyz.schwaab.avvylib.AvatarView

/** Likes, who follows whom, the notifications that tell of it, and the stories users post. */
@RunWith(RobolectricTestRunner::class)
class SocialTest {
    @Before
    fun setUp() {
        // The bare read is there only so that the server object is initialized before anything
        // else reaches it.
        TestBackend.server
        resetSession()
        // The splash reads this id at launch, so it must be written before the app starts; tests
        // that act as the buyer overwrite it before they launch.
        signInAs("u-seller")
    }

    @After
    fun tearDown() = closeApp()

    @Test
    fun theSellerFollowsAUserWhoLikedTheProductAndShowsAmongTheirFollowers() {
        val follows = TestBackend.server.store.rows("follows")
        // Deleting any earlier follow makes the row start at "Follow", so the click below creates
        // the follow and does not undo it.
        follows.removeAll { it["followerId"] == "u-seller" && it["followedId"] == "u-buyer" }
        val (activity, nav) = launchToHome()
        nav.navigate(HomeParentDirections.actionDestinationHomeParentToLikesFragment("1"))
        // Runs the pending main-thread tasks so that the fragment's view exists before its list is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val likes = activity.findViewById<RecyclerView>(R.id.recycleviewrlike)
        runUntil { names(likes) == listOf("Bea Buyer") }
        val row = likes.getChildAt(0)
        runUntil { row.findViewById<TextView>(R.id.followingText).text == "Follow" }
        // Tapping this image switches the follow state; the store row and the "Unfollow" label are
        // then awaited separately, because the server's answer arrives asynchronously.
        row.findViewById<android.view.View>(R.id.imageView27).performClick()

        runUntil { follows.any { it["followerId"] == "u-seller" && it["followedId"] == "u-buyer" } }
        runUntil { row.findViewById<TextView>(R.id.followingText).text == "Unfollow" }
        nav.navigate(HomeParentDirections.actionDestinationHomeParentToFollowersFragment("u-buyer", false))
        shadowOf(Looper.getMainLooper()).idle()
        val followers = activity.findViewById<RecyclerView>(R.id.recycleviewreview)
        runUntil { names(followers).contains("Sam Seller") }
        assertEquals(R.id.followersFragment, nav.currentDestination?.id)
    }

    @Test
    @Config(qualifiers = "h1600dp") // a tall screen leaves the tab's list room below the shell's bars
    fun theNotificationsTabTellsTheSellerWhoFollowedAndLiked() {
        // The seeded three, from beabuyer: other tests' follows, likes and comments reach the seller too.
        TestBackend.server.store.rows("notifications").removeAll { it["userId"] == "u-seller" && it["id"] !in setOf("1", "2", "3") }
        // For a signed-in user, the home shell's page at index 1 is the Notification fragment;
        // openHomeTab returns it once it is resumed.
        val (_, notifications) = openHomeTab<Notification>(1)
        val list = notifications.requireView().findViewById<RecyclerView>(R.id.notifications_recycler_view)
        // A lambda rather than a value, so that each poll reads the rows shown at that moment.
        val texts = { (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.notif_desc).text.toString() } }
        // Exactly three rows, all from beabuyer, matches the seeded notifications that remain
        // after the deletion above.
        runUntil { texts().size == 3 && texts().all { it.startsWith("beabuyer ") } }
    }

    @Test
    @Config(qualifiers = "h1600dp")
    fun aLikeNotificationOpensTheLikedProduct() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The seeded like is of the bike; other tests' likes reach the seller too.
        TestBackend.server.store.rows("notifications").removeAll { it["userId"] == "u-seller" && it["id"] !in setOf("1", "2", "3") }
        val (activity, notifications) = openHomeTab<Notification>(1)
        val list = notifications.requireView().findViewById<RecyclerView>(R.id.notifications_recycler_view)
        // Assigned inside the condition through also, so the row that satisfied the wait is the
        // one that gets clicked.
        lateinit var like: View
        runUntil {
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.notif_title).text == "Like" }?.also { like = it } != null
        }
        like.performClick()
        // The product page puts the product's name in the toolbar, so the title shows that the
        // liked product has loaded.
        runUntil { activity.findViewById<Toolbar>(R.id.toolbar)?.title == "Red city bike" }
        assertEquals(R.id.productProfile, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
    }

    @Test
    fun aStoryOnAProfileShowsItsPhotosAndLeadsBackToItsPoster() {
        signInAs("u-buyer")
        // This sign-in replaces setUp's seller, and it must happen before launch, because the
        // splash reads the id then.
        val (activity, nav) = launchToHome()
        nav.navigate(HomeParentDirections.actionDestinationHomeParentToOtherUser("u-seller"))
        runUntil { activity.findViewById<TextView>(R.id.user_name)?.text?.toString() == "Sam Seller" }
        runUntil { activity.findViewById<AvatarView>(R.id.profile_pic).animating } // the seller has a story
        activity.findViewById<View>(R.id.add_story_parent).performClick()

        // The story's picture takes taps once the story has loaded.
        runUntil { nav.currentDestination?.id == R.id.viewStoryUserFragment && activity.findViewById<View>(R.id.image_slider_story)?.hasOnClickListeners() == true }
        // The seller's story should have exactly one step in its progress bar.
        assertEquals(1, activity.findViewById<MultiProgressBar>(R.id.determinateBar).progressStepsCount)
        activity.findViewById<View>(R.id.image_slider_story).performClick()
        runUntil { nav.currentDestination?.id == R.id.other_user }
        // The profile is reached with the poster's id in the "User_id" argument, so the link leads
        // back to the seller.
        assertEquals("u-seller", nav.currentBackStackEntry!!.arguments!!.getString("User_id"))
    }

    @Test
    fun aDoubleTapOnAProductOfTheHomeFeedLikesIt() {
        signInAs("u-buyer")
        val likes = TestBackend.server.store.rows("likes")
        // Without this deletion, the double tap could remove an existing like instead of adding
        // one.
        likes.removeAll { it["userId"] == "u-buyer" && it["productId"] == "3" }
        // launchApp rather than launchToHome, because this test needs the real home feed;
        // launchToHome swaps the home destinations for blank pages.
        val (activity, nav) = launchApp()
        runUntil { nav.currentDestination?.id == R.id.destination_home && activity.findViewById<RecyclerView>(R.id.products_recycler_view) != null }
        val feed = activity.findViewById<RecyclerView>(R.id.products_recycler_view)
        lateinit var phone: View
        runUntil {
            (0 until feed.childCount).map { feed.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.product_home_item_title).text == "Smartphone 128 GB" }?.also { phone = it } != null
        }
        val picture = phone.findViewById<View>(R.id.product_main_pic)
        // Two clicks with no looper run between them make up the double tap.
        picture.performClick()
        picture.performClick()
        runUntil { likes.any { it["userId"] == "u-buyer" && it["productId"] == "3" } }
        // The shown number must equal every like of product 3 in the store, including likes from
        // other users, and not only the new one.
        assertEquals(likes.count { it["productId"] == "3" }.toString(), phone.findViewById<TextView>(R.id.likes_item_number).text.toString())
        // A double tap likes the product without opening it.
        assertEquals(R.id.destination_home, nav.currentDestination?.id)
    }

    @Test
    fun aStoryOfTheStripStillShowsWhenThePhoneIsTurned() {
        val (activity, nav) = launchToHome()
        nav.navigate(HomeParentDirections.actionDestinationHomeParentToStoryParent(1))
        runUntil { nav.currentDestination?.id == R.id.storyParent && activity.findViewById<View>(R.id.image_slider_story)?.hasOnClickListeners() == true }
        // Recreation builds a new activity, so the views must be looked up in the returned one and
        // not in the old reference.
        val turned = turnThePhone()
        runUntil { turned.findViewById<View>(R.id.image_slider_story)?.hasOnClickListeners() == true }
    }

    /**
     * Reads the name view of each row currently shown in the list.
     */
    private fun names(list: RecyclerView) = texts(list, R.id.textView14)
}

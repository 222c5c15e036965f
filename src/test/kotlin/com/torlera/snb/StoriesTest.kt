/*
 * Drives the story screens as a signed-in user through SignedInTest, against the stub server. It
 * covers posting a story with gallery photos and a place picked on the map, the form's prompts
 * when fields are missing, the story history and a story's insights. Each test signs up a fresh
 * user with signUp and seeds rows through server.add and the story helper. It then opens a screen
 * through launchToHome and a navigation action. Results are read back from server.rows and
 * server.files, so the assertions check what the app sent rather than what it shows.
 */
package com.torlera.snb

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.pedant.SweetAlert.SweetAlertDialog
import com.genius.multiprogressbar.MultiProgressBar
import com.google.android.material.tabs.TabLayout
import com.sucho.placepicker.AddressData
import com.sucho.placepicker.PlacePickerActivity
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import com.torlera.snb.sabri.storyView.addStory.AddStoryPostFirst
import com.torlera.snb.sabri.storyView.insights.insightsAdapter.itemAdapter.InsightFllowersFragment
import com.torlera.snb.sabri.storyView.insights.insightsAdapter.itemAdapter.InsightsInteractionsFragment
import com.torlera.snb.stubserver.obj
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import xyz.schwaab.avvylib.AvatarView

/** A user's own stories: posting one, the story history, the insights of one's story. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // a tall screen shows the whole story form
class StoriesTest : SignedInTest() {
    @Test
    fun aStoryIsPostedWithTwoPhotosItsDetailsAndThePlaceChosenOnTheMap() {
        val uid = signUp("Stella", "Story")
        val (activity, first) = openAddStory(uid)
        // Two photos from the gallery.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The photos' contents are kept so they can be compared with the uploaded files at the
        // end.
        val photos = galleryHolds(2)
        first.binding.parentFirstImage.performClick()
        // Both gallery items are picked, so the story carries two pictures.
        pickFromGallery(0, 1)
        val form = first.binding.metricsRecyclerView
        // Waits until the third form row exists, so all three rows can be filled.
        runUntil { form.findViewHolderForAdapterPosition(2) != null }
        // Row 0 holds the name, row 1 the price and row 2 the description; the price text "25"
        // comes back on the server as 25.0.
        listOf("Weekend sale", "25", "Two bikes, as new").forEachIndexed { row, text ->
            form.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(R.id.email_edit_text).text = text
        }
        // The place: the map's button opens the place picker, which answers with the chosen place.
        runUntil { first.requireView().findViewById<View>(R.id.map_pos_edit_bg).hasOnClickListeners() }
        first.requireView().findViewById<View>(R.id.map_pos_edit_bg).performClick()
        // The next activity started for a result must be the place picker; it is consumed here and
        // answered below.
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(PlacePickerActivity::class.java.name, picker.component!!.className)
        // The picked place (-4.30, 15.28) differs from the simulated GPS fix (-4.32, 15.31), so
        // the saved coordinates prove that the picker's answer wins.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("ADDRESS_INTENT", AddressData(-4.30, 15.28)))

        val slider = first.binding.unlockSliderStory
        // The slider's completion is fired directly rather than by dragging it.
        slider.onSlideCompleteListener!!.onSlideComplete(slider)
        runUntil { shadowOf(app).latestPopupWindow?.contentView?.findViewById<View>(R.id.update_button) != null }
        // The popup's update button confirms the post.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.update_button).performClick()

        // Allows twenty seconds because the post includes the photo uploads.
        runUntil(20_000) { server.rows("stories").any { it["userId"] == uid } }
        val story = server.rows("stories").single { it["userId"] == uid }
        assertEquals(listOf("Weekend sale", "Two bikes, as new", 25.0), listOf(story["productName"], story["descp"], (story["price"] as Number).toDouble()))
        assertEquals(mapOf("lat" to -4.30, "long" to 15.28), story["coordinates"])
        // Each image entry's picId keys into server.files; comparing sets ignores the upload
        // order.
        val pictures = (story["images"] as List<*>).map { server.files[(it as Map<*, *>)["picId"]]!!.toList() }
        assertEquals(photos.map { it.toList() }.toSet(), pictures.toSet())
    }

    @Test
    fun slidingAnEmptyStoryAsksForTheRequiredFieldsThenForAPicture() {
        val uid = signUp("Eve", "Empty")
        val (_, first) = openAddStory(uid)
        val slider = first.binding.unlockSliderStory
        slider.onSlideCompleteListener!!.onSlideComplete(slider)
        // An empty form gets the required-fields alert first.
        runUntil { (ShadowDialog.getLatestDialog() as? SweetAlertDialog)?.contentText?.startsWith("Please fill in the required fields.") == true }
        // With the fields filled but no photo, it asks for a picture.
        val form = first.binding.metricsRecyclerView
        listOf("Weekend sale", "25", "Two bikes, as new").forEachIndexed { row, text ->
            form.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(R.id.email_edit_text).text = text
        }
        slider.onSlideCompleteListener!!.onSlideComplete(slider)
        // The second slide gets past the field check and stops at the missing picture.
        runUntil { (ShadowDialog.getLatestDialog() as? SweetAlertDialog)?.contentText == "Please add a picture." }
        // Neither attempt may have created a story row.
        assertEquals(0, server.rows("stories").count { it["userId"] == uid })
    }

    @Test
    fun theStoryHistoryListsTheUsersStoriesAndATapOpensThatStory() {
        val uid = signUp("Hal", "History")
        story(uid, "9")
        // The later story is the one expected in the history's first row.
        val latest = story(uid, "9", "3")
        val (activity, nav) = launchToHome()
        nav.navigate(HomeParentDirections.actionDestinationHomeParentToStoriesHistory())
        runUntil { activity.findViewById<RecyclerView>(R.id.story_adapter)?.childCount == 2 }
        activity.findViewById<RecyclerView>(R.id.story_adapter).getChildAt(0).performClick()

        // A story progress bar with two steps matches the later story's two pictures.
        runUntil { nav.currentDestination?.id == R.id.storyUserFragment && activity.findViewById<MultiProgressBar>(R.id.determinateBar)?.progressStepsCount == 2 }
        assertEquals(latest, nav.currentBackStackEntry!!.arguments!!.getString("id"))
    }

    @Test
    fun tappingOnesOwnStoryOpensItsInsightsWithFollowersAndViewers() {
        val uid = signUp("Ida", "Insight")
        val storyId = story(uid, "9")
        // One follower and one viewer are seeded, so each insights page should list exactly one
        // row.
        server.add("follows", obj("followerId" to "u-buyer", "followedId" to uid))
        server.add("storyViews", obj("storyId" to storyId, "userId" to "u-seller"))
        val (activity, nav) = launchToHome()
        nav.navigate(HomeParentDirections.actionDestinationHomeParentToOtherUser(uid))
        // The avatar's animating flag is taken as the sign that the profile has loaded the user's
        // story.
        runUntil { activity.findViewById<AvatarView>(R.id.profile_pic)?.animating == true }
        activity.findViewById<View>(R.id.add_story_parent).performClick()
        // The story's picture takes taps once the story has loaded.
        runUntil { nav.currentDestination?.id == R.id.viewStoryUserFragment && activity.findViewById<View>(R.id.image_slider_story)?.hasOnClickListeners() == true }
        activity.findViewById<View>(R.id.image_slider_story).performClick()

        runUntil { nav.currentDestination?.id == R.id.insightFragment && activity.findViewById<TabLayout>(R.id.table_layout_insight)?.tabCount == 2 }
        val insight = shownScreen(activity)!!
        // Finds an insights page among the fragment's children by class; it is null until that
        // page is created.
        fun list(page: Class<*>) = insight.childFragmentManager.fragments.firstOrNull { page.isInstance(it) }?.view?.findViewById<RecyclerView>(R.id.recycleviewreview)
        runUntil { list(InsightFllowersFragment::class.java)?.childCount == 1 }
        // The follower row shows the name of the seeded follower.
        assertEquals("Bea Buyer", list(InsightFllowersFragment::class.java)!!.getChildAt(0).findViewById<TextView>(R.id.textView14).text.toString())
        activity.findViewById<TabLayout>(R.id.table_layout_insight).getTabAt(1)!!.view.performClick()
        // The tab click switches the pager at once, with no looper run needed.
        assertEquals(1, activity.findViewById<ViewPager>(R.id.viewpager_insgiht).currentItem)
        // The adapter's count is used because the second page may not be laid out yet.
        runUntil { list(InsightsInteractionsFragment::class.java)?.adapter?.itemCount == 1 }
    }

    /** A story of [uid] on the server with the given uploads as its pictures; returns its id. */
    private fun story(uid: String, vararg pictures: String) = server.add("stories", obj("userId" to uid, "productName" to "", "descp" to "",
        "price" to 0, "coordinates" to mapOf("lat" to -4.32, "long" to 15.31), "images" to pictures.map { mapOf("picId" to it) }))["id"] as String

    /** The user's own page, as a user with no story sees it: "Add Story" opens the story form, which the GPS places. */
    private fun openAddStory(uid: String): Pair<MainActivity, AddStoryPostFirst> {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = -4.32; longitude = 15.31 }
        // The simulated fix gives the form its starting place before it opens.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
        val (activity, nav) = launchToHome()
        nav.navigate(HomeParentDirections.actionDestinationHomeParentToOtherUser(uid))
        runUntil { activity.findViewById<View>(R.id.add_story_parent)?.hasOnClickListeners() == true }
        // A user with no story sees the add-story marker on their own page.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.add_story).visibility)
        activity.findViewById<View>(R.id.add_story_parent).performClick()
        lateinit var first: AddStoryPostFirst
        // The form is captured through also once it is resumed, so its binding is ready for the
        // caller.
        runUntil { (shownScreen(activity) as? AddStoryPostFirst)?.takeIf { it.isResumed }?.also { first = it } != null }
        return activity to first
    }
}

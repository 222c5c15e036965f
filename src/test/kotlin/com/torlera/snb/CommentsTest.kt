/*
 * Checks comments, replies under a comment, user reviews and replies to a review through the UI,
 * and compares what is shown with the rows in the test server's store. Each test starts signed in
 * as u-buyer through setUp. Some tests switch to u-seller or sign up a fresh user. The store's row
 * lists and rows are checked as live objects, so runUntil can poll them until the backend has
 * applied an edit or a delete. Edit and delete go through each item's menu, and a delete is
 * confirmed in an alert. Forms open either as a popup window or as the fragment tagged "custom".
 */
package com.torlera.snb

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import com.torlera.snb.stubserver.Obj
import com.torlera.snb.stubserver.obj
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A product's comments and the replies under a comment, as the signed-in buyer sees them, and a user's reviews. */
@RunWith(RobolectricTestRunner::class)
class CommentsTest : SignedInTest() {
    /**
     * Runs before every test. Tests that need another author sign in again or sign up inside the
     * test.
     */
    @Before
    fun setUp() = signInAs("u-buyer")

    @Test
    fun aPostedCommentIsStoredAndListed() {
        val (activity, nav) = launchToHome()
        nav.navigate(HomeParentDirections.actionDestinationHomeParentToComments("3"))
        // Idling the main looper finishes the navigation, so the comment field exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val text = "Does it come with a charger? ${System.nanoTime()}"
        send(activity.findViewById(R.id.comment_msg_field_view), text)

        val list = activity.findViewById<RecyclerView>(R.id.comment_recycler_view)
        runUntil { texts(list, R.id.comment_text).contains(text) }
        // The comment must be stored exactly once for product 3, with the signed-in buyer as
        // author.
        assertEquals(listOf("u-buyer"), TestBackend.server.store.rows("comments")
            .filter { it["productId"] == "3" && it["message"] == text }.map { it["userId"] })
    }

    @Test
    fun aReplyPostedUnderACommentIsStoredAndListed() {
        val (activity, nav) = launchToHome()
        nav.navigate(HomeParentDirections.actionDestinationHomeParentToComments("1"))
        shadowOf(Looper.getMainLooper()).idle()
        val comments = activity.findViewById<RecyclerView>(R.id.comment_recycler_view)
        runUntil { texts(comments, R.id.comment_text).contains("Is the bike still available?") }
        // The replies button of the first row is clicked after waiting for the seeded comment, so
        // that comment must be the first row.
        comments.getChildAt(0).findViewById<View>(R.id.comment_replies).performClick()

        runUntil { nav.currentDestination?.id == R.id.replayCommentsFragment }
        runUntil { activity.findViewById<TextView>(R.id.comment_message)?.text == "Is the bike still available?" }
        val text = "Still available, yes ${System.nanoTime()}"
        send(activity.findViewById(R.id.popupreplaytextfiled), text)

        val replies = activity.findViewById<RecyclerView>(R.id.replayPrincipaleName)
        // texts sees only attached rows, so the list is scrolled to the last adapter position on
        // every poll to bring the newest reply on screen.
        runUntil { // the user scrolls down to the newest reply
            replies.scrollToPosition(replies.adapter!!.itemCount - 1)
            texts(replies, R.id.cl_item_comment_tv_message).contains(text)
        }
        // The stored reply must point at parent id "1", the comment whose replies were opened.
        assertEquals(listOf("1"), TestBackend.server.store.rows("replies").filter { it["message"] == text }.map { it["parentId"] })
    }

    @Test
    fun aReviewWrittenOnAUsersReviewListIsStoredWithItsRating() {
        signInAs("u-seller")
        // `reviews` is the store's live list, so the later polls see rows the backend adds or
        // removes.
        val reviews = TestBackend.server.store.rows("reviews")
        // Removing any earlier review from this reviewer makes the any() check below prove that a
        // new review was written.
        reviews.removeAll { it["userId"] == "u-seller" && it["parentId"] == "u-buyer" }
        val (activity, nav) = launchToHome()
        nav.navigate(HomeParentDirections.actionDestinationHomeParentToReviewFragment("u-buyer"))
        runUntil { activity.findViewById<View>(R.id.writereviewstool)?.isShown == true }
        activity.findViewById<View>(R.id.writereviewstool).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The review form opens as a popup window, so its views come from the latest popup's
        // content view.
        val popup = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow.contentView
        popup.findViewById<RatingBar>(R.id.reviews_rate).rating = 4f
        popup.findViewById<View>(R.id.rate_desc).findViewById<TextView>(R.id.last_name_edit_text).text = "Paid on time"
        popup.findViewById<View>(R.id.send_user_post).performClick()

        runUntil { reviews.any { it["userId"] == "u-seller" && it["parentId"] == "u-buyer" } }
        val review = reviews.single { it["userId"] == "u-seller" && it["parentId"] == "u-buyer" }
        // The 4f set on the RatingBar is stored as the Int 4.
        assertEquals(4, review["rating"])
        assertEquals("Paid on time", review["message"])
        // The list now holds a review, so "no reviews yet" is gone.
        runUntil { activity.findViewById<View>(R.id.noreviewyets)?.isShown == false }
    }

    @Test
    fun theAuthorEditsThenDeletesTheirComment() {
        val comments = TestBackend.server.store.rows("comments")
        // `comment` is the stored row itself, so the edit shows up as a change to its "message"
        // entry.
        val (activity, list, comment) = editOwnComment("Nell", "Nopicture", "Is it diesel?")
        val edit = activity.supportFragmentManager.findFragmentByTag("custom")!!.requireView()
        edit.findViewById<View>(R.id.rate_desc).findViewById<TextView>(R.id.last_name_edit_text).text = "Is it petrol?"
        edit.findViewById<View>(R.id.send_user_post).performClick()
        runUntil { comment["message"] == "Is it petrol?" && texts(list, R.id.comment_text).contains("Is it petrol?") }

        // The delete_comment_btn view opens the menu that offers both edit and delete.
        pickFromMenu(list.getChildAt(0).findViewById(R.id.delete_comment_btn), R.id.delete)
        acceptAlert()
        // `!in` checks that the row object itself was removed from the store's list.
        runUntil { comment !in comments && "Is it petrol?" !in texts(list, R.id.comment_text) }
    }

    @Test
    fun theCommentEditFormClosesWhenThePhoneIsTurned() {
        // Only the activity is taken from the triple, since this test checks the form and not the
        // stored row.
        val (activity) = editOwnComment("Tom", "Turner", "Any rust?")
        runUntil { activity.supportFragmentManager.findFragmentByTag("custom") != null }

        // Rebuilt without its host, the form closes and the comments show again.
        val turned = turnThePhone()
        runUntil { turned.supportFragmentManager.findFragmentByTag("custom") == null }
        runUntil { turned.findViewById<RecyclerView>(R.id.comment_recycler_view)?.let { texts(it, R.id.comment_text).contains("Any rust?") } == true }
    }

    @Test
    fun theReviewerEditsThenDeletesTheirReview() {
        signInAs("u-seller")
        val reviews = TestBackend.server.store.rows("reviews")
        reviews.removeAll { it["userId"] == "u-seller" && it["parentId"] == "u-buyer" }
        // store.add returns the added row, and the later checks poll that same object.
        val review = TestBackend.server.store.add("reviews", obj("userId" to "u-seller", "parentId" to "u-buyer", "message" to "Paid on time", "rating" to 4))
        val (activity, nav) = launchToHome()
        nav.navigate(HomeParentDirections.actionDestinationHomeParentToReviewFragment("u-buyer"))
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.recycleviewreview)
        runUntil { texts(list, R.id.mReviewMessage).contains("Paid on time") }

        pickFromMenu(list.getChildAt(0).findViewById(R.id.btn_menu), R.id.edit)
        val popup = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow.contentView
        popup.findViewById<RatingBar>(R.id.reviews_rate).rating = 2f
        popup.findViewById<View>(R.id.rate_desc).findViewById<TextView>(R.id.last_name_edit_text).text = "Paid late"
        popup.findViewById<View>(R.id.send_user_post).performClick()
        // The rating is stored as the Int 2, and the list must show the new text.
        runUntil { review["message"] == "Paid late" && review["rating"] == 2 && texts(list, R.id.mReviewMessage).contains("Paid late") }

        pickFromMenu(list.getChildAt(0).findViewById(R.id.btn_menu), R.id.delete)
        acceptAlert()
        runUntil { review !in reviews && "Paid late" !in texts(list, R.id.mReviewMessage) }
    }

    @Test
    fun aReplyToAReviewIsListedEditedAndDeleted() {
        signInAs("u-seller")
        val (activity, nav) = launchToHome()
        nav.navigate(HomeParentDirections.actionDestinationHomeParentToReviewFragment("u-seller"))
        // The reply link's text is set only once the review has loaded, so waiting for a non-empty
        // text avoids clicking too early.
        runUntil { activity.findViewById<TextView>(R.id.mReviewViewReply)?.text?.isNotEmpty() == true }
        activity.findViewById<View>(R.id.mReviewViewReply).performClick()
        runUntil { activity.findViewById<TextView>(R.id.comment_message)?.text == "Friendly seller, quick answers." }
        val text = "Thank you ${System.nanoTime()}"
        send(activity.findViewById(R.id.include), text)

        val replies = activity.findViewById<RecyclerView>(R.id.review_comment)
        // Equality with a one-element list requires this to be the only reply shown under the
        // review.
        runUntil { texts(replies, R.id.cl_item_comment_tv_message) == listOf(text) }
        // singleOrNull gives null when there is no matching reply, and also when there are
        // several.
        fun reply() = TestBackend.server.store.rows("reviewReplies").singleOrNull { it["parentId"] == "1" && it["userId"] == "u-seller" }
        assertEquals(text, reply()!!["message"])

        // The cl_item_comment_img_delete view opens the item menu, from which "edit" is chosen.
        pickFromMenu(replies.getChildAt(0).findViewById(R.id.cl_item_comment_img_delete), R.id.edit)
        val popup = activity.supportFragmentManager.findFragmentByTag("custom")!!.requireView()
        popup.findViewById<TextView>(R.id.last_name_edit_text).text = "Thanks a lot"
        popup.findViewById<View>(R.id.send_user_post).performClick()
        runUntil { texts(replies, R.id.cl_item_comment_tv_message) == listOf("Thanks a lot") }
        assertEquals("Thanks a lot", reply()!!["message"])

        pickFromMenu(replies.getChildAt(0).findViewById(R.id.cl_item_comment_img_delete), R.id.delete)
        acceptAlert()
        // The reply must be gone from the store and the list must be left with no rows.
        runUntil { reply() == null && replies.childCount == 0 }
    }

    /**
     * A new user's comment [message] on product 2: its comments page opens and the author picks "edit"
     * on it. Returns the activity, the comment list and the stored comment.
     */
    private fun editOwnComment(first: String, last: String, message: String): Triple<MainActivity, RecyclerView, Obj> {
        // A fresh user per call means no earlier comments by this author are on product 2.
        val uid = signUp(first, last)
        val comment = TestBackend.server.store.add("comments", obj("productId" to "2", "userId" to uid, "message" to message))
        val (activity, nav) = launchToHome()
        nav.navigate(HomeParentDirections.actionDestinationHomeParentToComments("2"))
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.comment_recycler_view)
        runUntil { texts(list, R.id.comment_text).contains(message) }
        // The menu of the first row is used, so the new comment must be listed first.
        pickFromMenu(list.getChildAt(0).findViewById(R.id.delete_comment_btn), R.id.edit)
        return Triple(activity, list, comment)
    }

    private fun send(input: View, text: String) {
        // The input can belong to a form that is not yet attached, so the test waits before typing
        // and clicking.
        runUntil { input.isAttachedToWindow }
        input.findViewById<EditText>(R.id.editText).setText(text)
        input.findViewById<View>(R.id.send_msg_btn).performClick()
    }
}

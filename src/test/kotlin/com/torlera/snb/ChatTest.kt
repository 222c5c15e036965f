/*
 * Drives the chat screens of the running app under Robolectric against the test backend and checks
 * each action on both sides: rows in the server's store, documents in Firestore and the bubbles
 * the chat list shows. Each test signs a user in, seeds or clears conversations, and then opens
 * the chat or the conversations tab from home. It waits with runUntil for views that fill in
 * asynchronously. Messages from the other side are sent by `say` as HTTP calls to the server, so
 * they reach the chat only through the backend. Its helpers read only the chat list's attached
 * children, so a message is found only while its bubble is laid out.
 */
package com.torlera.snb

import android.Manifest
import android.app.AlertDialog
import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.conversations.Conversations
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** A buyer's conversation with a seller about a product. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    /**
     * The application context, used for Robolectric shadows such as granted permissions and the
     * latest popup window.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // The property is read only for its side effect, so anything its first access sets up is
        // done before the session is reset and before any test starts the app.
        TestBackend.server
        resetSession()
    }

    /**
     * Runs after every test, including failed ones, so the next test does not start inside a
     * leftover activity.
     */
    @After
    fun tearDown() = closeApp()

    @Test
    fun theBuyersMessageReachesTheServerAndFirestoreAndTheSellersAnswerShowsUp() {
        signInAs("u-buyer")
        val (activity, nav) = launchToHome()
        // The third array element, "2", is the product id, which matches the conversation row
        // looked up by productId below.
        nav.navigate(HomeParentDirections.actionDestinationHomeParentToChat(arrayOf("u-buyer", "u-buyer", "2")))
        // The toolbar title becomes the seller's name once the chat has loaded, so input is only
        // typed after that.
        runUntil { activity.findViewById<Toolbar>(R.id.toolbar)?.title == "Sam Seller" }

        // The nanoTime suffix makes the text unique to this run, so the contains and filter checks
        // cannot match a message left by an earlier test.
        val text = "Is it still for sale? ${System.nanoTime()}"
        val input = activity.findViewById<View>(R.id.include)
        input.findViewById<EditText>(R.id.editText).setText(text)
        input.findViewById<View>(R.id.send_msg_btn).performClick()

        val list = activity.findViewById<RecyclerView>(R.id.chat_recycler_view)
        runUntil { bubbles(list).contains(text) }
        // single() fails on zero or several rows, so exactly one conversation must exist for
        // product 2 and this buyer, and the new text must be its last message.
        @Suppress("UNCHECKED_CAST")
        val conversation = TestBackend.server.store.rows("conversations")
            .single { it["productId"] == "2" && it["buyerId"] == "u-buyer" }
        @Suppress("UNCHECKED_CAST")
        assertEquals(text, (conversation["messages"] as List<Map<String, Any?>>).last()["Message"])
        // The Firestore collection path comes from the server row's "path" field, so this checks
        // that the server wrote the message where the chat listens.
        val stored = FirebaseFirestore.getInstance().collection(conversation["path"] as String).get().result
        // Only one stored document may carry this text, and its Sender must be "Buyer".
        assertEquals(listOf("Buyer"), stored.documents.filter { it.get("Message") == text }.map { it.get("Sender") })

        // The seller answers from their own app; the server writes it to Firestore, which the chat listens to.
        val reply = "Yes, come and see it ${System.nanoTime()}"
        say("u-seller", "2", reply)
        runUntil { bubbles(list).contains(reply) }
        // The buyer's own bubble has no imageView22 view at all, while the seller's bubble shows
        // it, which tells the two sides apart.
        assertEquals(null, bubbleOf(list, text).findViewById<View>(R.id.imageView22))
        assertEquals(View.VISIBLE, bubbleOf(list, reply).findViewById<View>(R.id.imageView22).visibility)
    }

    @Test
    fun aPictureFromTheGalleryShowsInThePreviewAndThenInTheConversation() {
        signInAs("u-buyer")
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // With one gallery item, the pickFromGallery(0) call below picks that single picture.
        galleryHolds(1)
        // The buyer has written about the laptop before, so the chat follows the conversation from the start.
        TestBackend.server.store.rows("conversations").removeAll { it["productId"] == "5" && it["buyerId"] == "u-buyer" }
        say("u-buyer", "5", "Hello")
        val (activity, nav) = launchToHome()
        nav.navigate(HomeParentDirections.actionDestinationHomeParentToChat(arrayOf("u-buyer", "u-buyer", "5")))
        runUntil { activity.findViewById<Toolbar>(R.id.toolbar)?.title == "Sam Seller" }
        activity.findViewById<View>(R.id.include).findViewById<View>(R.id.image_button).performClick()
        pickFromGallery(0)

        // The picked picture opens a popup. It has its own input row (include_chat_item) with the
        // same editText and send ids as the chat screen.
        val preview = shadowOf(app).latestPopupWindow.contentView
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.image_user_holder).visibility)
        val input = preview.findViewById<View>(R.id.include_chat_item)
        input.findViewById<EditText>(R.id.editText).setText("This one?")
        input.findViewById<View>(R.id.send_msg_btn).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.chat_recycler_view)
        runUntil { bubbles(list).contains("This one?") }
        assertEquals(View.VISIBLE, bubbleOf(list, "This one?").findViewById<View>(R.id.image_user).visibility)

        // The seller reads the conversation; the chat marks its messages seen and keeps the picture.
        OkHttpClient().newCall(Request.Builder()
            .url("${TestBackend.server.baseUrl}api/v1/UserProfile/u-seller/ViewConversation?ProductID=5&BuyerID=u-buyer&RegisterView=true")
            .build()).execute().close()
        // The vue_msg icon switching to the ic_vue drawable is the sign that the message was
        // marked seen. The test polls because the update arrives asynchronously.
        runUntil { shadowOf(bubbleOf(list, "This one?").findViewById<ImageView>(R.id.vue_msg).drawable).createdFromResId == R.drawable.ic_vue }
        // The picture must still show after the bubble is redrawn for the seen mark.
        assertEquals(View.VISIBLE, bubbleOf(list, "This one?").findViewById<View>(R.id.image_user).visibility)
    }

    @Test
    fun aLongPressedMessageOpensTheReportFormWhichKeepsItWhenThePhoneIsTurned() {
        signInAs("u-buyer")
        // Clearing the conversation first means the seller's reply starts a new one with a single
        // message.
        TestBackend.server.store.rows("conversations").removeAll { it["productId"] == "5" && it["buyerId"] == "u-buyer" }
        val reply = "Come on Saturday"
        say("u-seller", "5", reply)
        val (activity, nav) = launchToHome()
        nav.navigate(HomeParentDirections.actionDestinationHomeParentToChat(arrayOf("u-buyer", "u-buyer", "5")))
        runUntil { activity.findViewById<Toolbar>(R.id.toolbar)?.title == "Sam Seller" }
        val list = activity.findViewById<RecyclerView>(R.id.chat_recycler_view)
        runUntil { bubbles(list).contains(reply) }
        // The long press goes to the reply bubble's imageView23 view, not to the bubble itself.
        bubbleOf(list, reply).findViewById<View>(R.id.imageView23).performLongClick()
        // The report form is the fragment tagged "custom", and its reported_message text shows the
        // message that was pressed.
        fun reported(activity: MainActivity) = activity.supportFragmentManager.findFragmentByTag("custom")?.view?.findViewById<TextView>(R.id.reported_message)?.text
        runUntil { reported(activity) == reply }

        // turnThePhone returns the rebuilt activity, and the form is looked up again there because
        // the old activity's fragments are gone.
        val turned = turnThePhone()
        runUntil { reported(turned) == reply }
    }

    @Test
    @Config(qualifiers = "h1600dp") // a tall screen leaves the tab's list room below the shell's bars
    fun searchingTheConversationsShowsOnlyTheOneThatMatches() {
        signInAs("u-buyer")
        // The buyer has written to the seller about the bike and about the phone.
        val word = "tyres${System.nanoTime()}"
        // The unique word matches only the bike conversation, while the product 3 message shares
        // nothing with it.
        say("u-buyer", "1", "Are the $word new?")
        say("u-buyer", "3", "Is the case included?")
        val (activity, conversations) = openHomeTab<Conversations>(3)
        val list = conversations.requireView().findViewById<RecyclerView>(R.id.conversations_recycler_view)
        // Only attached list children are read, which is why the tall screen from the Config
        // qualifier is needed to lay out both rows.
        val titles = { (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.product_title).text.toString() } }
        runUntil { titles().containsAll(listOf("Smartphone 128 GB", "Red city bike")) }

        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // The search item appears in the toolbar menu only after the tab sets up its menu, so the
        // test waits before firing it.
        runUntil { toolbar.menu.findItem(R.id.app_bar_search) != null }
        toolbar.menu.performIdentifierAction(R.id.app_bar_search, 0)
        runUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val search = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(search).view as EditText).setText(word)
        search.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Exact list equality checks that the phone conversation was filtered out, not just that
        // the bike is present.
        runUntil { titles() == listOf("Red city bike") }
    }

    /** A message that [senderId] writes from their own app, through the server, in u-buyer's conversation about [productId]. */
    private fun say(senderId: String, productId: String, text: String) =
        OkHttpClient().newCall(Request.Builder()
            .url("${TestBackend.server.baseUrl}api/v1/UserProfile/$senderId/SendChatMessage/$productId/u-buyer?Message=$text")
            .patch(ByteArray(0).toRequestBody()).build()).execute().close()

    /**
     * Children without a msg view are skipped, so non-message rows never appear in the result.
     */
    private fun bubbles(list: RecyclerView) =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.msg)?.text?.toString() }

    /**
     * single() fails if no bubble or more than one bubble shows the text, so the tests give each
     * message distinct text.
     */
    private fun bubbleOf(list: RecyclerView, text: String) = (0 until list.childCount).map { list.getChildAt(it) }
        .single { it.findViewById<TextView>(R.id.msg)?.text?.toString() == text }
}

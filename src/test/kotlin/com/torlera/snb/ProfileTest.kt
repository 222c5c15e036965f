/*
 * Robolectric tests of the signed-in home shell and of the profile tab's toolbar-menu jobs, built
 * on SignedInTest. A test signs up or signs in, then opens the profile tab through openProfileTab,
 * which first taps any tabs it is given. The test then picks a menu item through menu() and works
 * through popups, SweetAlert dialogs or the fragment tagged "custom". Results are checked in the
 * server's rows and files or in the views. Several tests add to or remove from shared store tables
 * such as favorites and payments, or edit the user's own row.
 */
package com.torlera.snb

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.ncorti.slidetoact.SlideToActView
import com.stripe.android.PaymentRelayActivity
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.UserProfile
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParent
import com.torlera.snb.appFeatures.appCore.pleaseLogin.PleaseLogin
import com.torlera.snb.appFeatures.authentication.views.Authentication
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.badges.BadgesProduct.BadgeProductsFragment
import com.torlera.snb.stubserver.obj
import com.torlera.snb.stubserver.visible
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The home shell of a signed-in user and the jobs of the profile tab. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : SignedInTest() {
    @Test
    fun signedInTheShellShowsFiveTabsAndTheProfileTabTheUsersName() {
        signUp("Tess", "Tester")
        // From the conversations tab: the add-product page, two tabs away from the profile, lets its view go.
        val profile = openProfileTab(3)
        // "Tess Tester" is the first and last names given to signUp, joined by a space.
        assertEquals("Tess Tester", profile.requireView().findViewById<TextView>(R.id.user_name).text)
        val shell = profile.requireParentFragment().requireView()
        assertEquals(5, shell.findViewById<TabLayout>(R.id.tabLayout).tabCount)
        // The pager's adapter count must match the five tabs.
        assertEquals(5, shell.findViewById<ViewPager>(R.id.view_pager).adapter!!.count)
    }

    @Test
    fun aBadgeBoughtWithMobileMoneyIsRecordedUnpaidAndItsPaymentPageOpens() {
        // signUp returns the new user's id, which finds that user's payment row.
        val uid = signUp("Mo", "Money")
        val activity = openProfileTab().requireActivity()
        menu(activity, R.id.upgrade)
        val cards = activity.findViewById<RecyclerView>(R.id.cardStackView)
        runUntil { cards.childCount > 0 }
        // button2 on the first card of the stack starts the purchase, and parent_mobile_view in
        // the payment popup picks mobile money.
        cards.getChildAt(0).findViewById<ImageButton>(R.id.button2).performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.parent_mobile_view).performClick()

        // peekNextStartedActivity waits without consuming the intent; the next line consumes it.
        runUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val page = shadowOf(activity).nextStartedActivity
        val payment = server.rows("payments").single { it["userId"] == uid }
        // The three fields are compared as one list, so a failure shows all of them together.
        assertEquals(listOf("badge", "MaxiCash", "new"), listOf(payment["kind"], payment["provider"], payment["status"]))
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The payment page's URL carries the payment row's id.
        assertTrue(page.dataString!!.contains(payment["id"].toString()))
    }

    @Test
    fun aDonationNeedsAnAmountBeforeItsSummaryShows() {
        signUp("Dee", "Donor")
        val activity = openProfileTab().requireActivity()
        menu(activity, R.id.donate)
        val form = shadowOf(app).latestPopupWindow
        form.contentView.findViewById<View>(R.id.donation_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(form.isShowing)
        // With no amount, the form stays open and its amount layout shows an error.
        assertNotNull(form.contentView.findViewById<TextInputLayout>(R.id.ammont_text_layout).error)

        form.contentView.findViewById<TextInputEditText>(R.id.ammount_edit_text).setText("15")
        form.contentView.findViewById<View>(R.id.donation_button).performClick()
        val summary = shadowOf(app).latestPopupWindow
        // The summary must be a different popup window; the identity check keeps the same form,
        // still open, from passing.
        assertTrue(!form.isShowing && summary !== form && summary.isShowing)
    }

    @Test
    fun editingTheProfileSendsTheNewNameAndPhoneToTheServer() {
        val uid = signUp("Ed", "Before")
        val activity = openProfileTab().requireActivity()
        menu(activity, R.id.edit)
        // The form keeps the first name under the view "lastname" and the last name under "name".
        runUntil { activity.findViewById<View>(R.id.lastname)?.let { field(it).text.toString() == "Ed" } == true }
        field(activity.findViewById(R.id.name)).setText("After")
        field(activity.findViewById(R.id.phone_number)).setText("810000002")
        val save = activity.findViewById<SlideToActView>(R.id.savechange)
        // The save slide is triggered by calling its listener directly.
        save.onSlideCompleteListener!!.onSlideComplete(save)

        runUntil { server.find("users", uid)!!["lastName"] == "After" }
        assertEquals("Ed", server.find("users", uid)!!["firstName"])
        // Only the typed digits are checked, as a suffix of the stored phone.
        assertTrue(server.find("users", uid)!!["phone"].toString().endsWith("810000002"))
    }

    @Test
    fun aPhotoPickedFromTheGalleryIsUploadedAndBecomesTheProfilePicture() {
        val uid = signUp("Pia", "Picture")
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val picture = galleryHolds(1).single()
        val activity = openProfileTab().requireActivity()
        menu(activity, R.id.edit)
        runUntil { activity.findViewById<View>(R.id.lastname)?.let { field(it).text.toString() == "Pia" } == true }
        activity.findViewById<View>(R.id.pickupimage).performClick()
        pickFromGallery(0)
        val save = activity.findViewById<SlideToActView>(R.id.savechange)
        save.onSlideCompleteListener!!.onSlideComplete(save)

        // The picture id is set only after the upload, so waiting on it orders the file check.
        runUntil { server.find("users", uid)!!["profilePictureId"] != null }
        // server.files maps the stored id to the uploaded bytes, which must equal the gallery
        // picture.
        assertArrayEquals(picture, server.files[server.find("users", uid)!!["profilePictureId"]])
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pages show the pictures, decoded from the gallery's files
    fun theVerificationRequestReachesTheServerOnceItsThreePicturesAreGiven() {
        val uid = signUp("Vera", "Verified")
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val pictures = galleryHolds(3)
        menu(openProfileTab().requireActivity(), R.id.account_verification)
        // The phone is turned on the first page: the pages are rebuilt.
        val activity = turnThePhone()
        runUntil { activity.findViewById<View>(R.id.bank_pucture) != null }
        // The lambda looks the slider up again on each call, from the activity after the turn.
        val submit = { activity.findViewById<SlideToActView>(R.id.post_pucture).let { it.onSlideCompleteListener!!.onSlideComplete(it) } }

        // The identity document, then the selfie, but no proof of address: the app complains and sends nothing.
        for ((page, picture) in listOf(R.id.cuid_pucture to 1, R.id.actionpic to 0)) {
            activity.findViewById<View>(page).performClick()
            pickFromGallery(picture)
        }
        // Baseline: an incomplete submit must not upload anything.
        val uploads = server.rows("uploads").size
        submit()
        runUntil { alertText() == "Please add all three pictures." }
        assertEquals(uploads, server.rows("uploads").size)

        activity.findViewById<View>(R.id.bank_pucture).performClick()
        pickFromGallery(2)
        submit()
        runUntil { server.rows("verifications").any { it["userId"] == uid } }
        val request = server.rows("verifications").single { it["userId"] == uid }
        // Index by field: photo gets picture 0 (from actionpic), idDocument gets 1 (from
        // cuid_pucture), addressSupportDocument gets 2 (from bank_pucture).
        listOf("photo", "idDocument", "addressSupportDocument").forEachIndexed { page, document -> assertArrayEquals(pictures[page], server.files[request[document]]) }
    }

    @Test
    fun aCardWithABadNumberIsRefusedAndAGoodOnesSetupReachesTheServerButStaysUnconfirmed() {
        val uid = signUp("Cara", "Card")
        val activity = openProfileTab().requireActivity()
        menu(activity, R.id.donate)
        // The donation popups lead to the card list; this class's popup() reads the latest window
        // without idling.
        popup().findViewById<TextInputEditText>(R.id.ammount_edit_text).setText("15")
        popup().findViewById<View>(R.id.donation_button).performClick()
        popup().findViewById<View>(R.id.update_button).performClick()
        popup().findViewById<View>(R.id.parent_card_view).performClick()
        // From the (empty) card list: add a card, type it into the card widget and confirm it.
        val addCard = { number: String ->
            runUntil { shadowOf(app).latestPopupWindow.isShowing && popup().findViewById<View>(R.id.paymentmethodes)?.visibility == View.VISIBLE }
            popup().findViewById<View>(R.id.addcards).performClick()
            runUntil { popup().findViewById<View>(R.id.cardInputWidget) != null }
            val card = popup().findViewById<ViewGroup>(R.id.cardInputWidget)
            listOf(number, "12/40", "123").forEachIndexed { i, text -> (card.getChildAt(i) as EditText).setText(text) }
            popup().findViewById<View>(R.id.addcard).performClick()
        }
        addCard("4242424242424241")
        // A refused number starts no activity, so no confirmation is ever requested.
        assertNull(shadowOf(activity).nextStartedActivity)
        addCard("4242424242424242")

        // last takes the newest setup intent of this user, the one made for the good number.
        val setup = server.rows("intents").last { it["userId"] == uid && it["subject"] == "AddPaymentMethod" }
        val confirmation = shadowOf(activity).nextStartedActivityForResult.intent
        // The confirmation goes through Stripe's PaymentRelayActivity with the intent's client
        // secret under "stripe.clientSecret".
        assertEquals(PaymentRelayActivity::class.java.name, confirmation.component!!.className)
        assertEquals(setup["secret"], confirmation.getStringExtra("stripe.clientSecret"))
        // Stripe's stand-in answers unpaid: the setup stays unconfirmed and the card list stays empty.
        runUntil { shadowOf(app).latestPopupWindow.isShowing && popup().findViewById<View>(R.id.paymentmethodes)?.visibility == View.VISIBLE }
        assertEquals("requires_payment_method", setup["status"])
        // No card row is stored while the setup stays unconfirmed.
        assertTrue(server.rows("cards").none { it["userId"] == uid })
    }

    @Test
    fun theBadgeHistoryListsTheSellersBadgeWhoseProductCountOpensItsProducts() {
        signInAs("u-seller")
        val activity = openProfileTab().requireActivity()
        menu(activity, R.id.badges_history)
        val badges = activity.findViewById<RecyclerView>(R.id.recycleviewbaget)
        runUntil { badges.childCount > 0 }
        val row = badges.getChildAt(0)
        assertEquals("Silver", row.findViewById<TextView>(R.id.textView25).text.toString())
        row.findViewById<View>(R.id.textView26).performClick()

        // The seller holds exactly one badge, whose id links the products.
        val badge = server.rows("userBadges").single { it["userId"] == "u-seller" }["id"]
        // The expected names come from the store, filtered by server.visible and kept in store
        // order.
        val products = server.rows("products").filter { it["userBadgeId"] == badge && server.visible(it) }.map { it["name"] }
        runUntil { shownScreen(activity as MainActivity) is BadgeProductsFragment }
        val list = activity.findViewById<RecyclerView>(R.id.products_small_recycler_view_item)
        runUntil { texts(list, R.id.profile_product_name) == products }
    }

    @Test
    fun theSellingHistoryListsANewSaleAndTheSellersUpdateShipsIt() {
        signInAs("u-seller")
        // Bea has ordered the seller's hatchback; the order is new (unpaid), so the seller may update it.
        val sale = server.add("payments", obj("kind" to "purchase", "provider" to "MaxiCash", "productId" to "2", "sellerId" to "u-seller",
            "buyerId" to "u-buyer", "count" to "1", "price" to "4500", "amount" to "4500", "status" to "new"))
        val activity = openProfileTab().requireActivity()
        menu(activity, R.id.payment_history)
        runUntil { activity.findViewById<TabLayout>(R.id.history_item_user) != null }
        // The third tab (index 2) is where the test looks for this sale.
        activity.findViewById<TabLayout>(R.id.history_item_user).getTabAt(2)!!.view.performClick()
        val list = activity.findViewById<RecyclerView>(R.id.item_payment_history)
        // Newest first: the first row of the hatchback is this sale.
        val row = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.subjectdetail).text == "Family hatchback" } }
        runUntil { row()?.findViewById<View>(R.id.updateState)?.visibility == View.VISIBLE }
        row()!!.findViewById<View>(R.id.updateState).performClick()

        runUntil { sale["status"] == "shipped" }
        runUntil { shadowOf(app).latestPopupWindow?.contentView?.findViewById<View>(R.id.title_alert_popup) != null }
        popup().findViewById<View>(R.id.update_button).performClick()
        runUntil { row()?.findViewById<TextView>(R.id.state)?.text?.endsWith("Shipped") == true }
        // Once shipped, the update button is hidden, so the sale can't be updated again from the
        // list.
        assertEquals(View.GONE, row()!!.findViewById<View>(R.id.updateState).visibility)
    }

    @Test
    fun loggingOutClearsTheSessionAndTheServersTokenAndTheProfileTabAsksToSignIn() {
        val uid = signUp("Lou", "Leaving")
        val activity = openProfileTab().requireActivity() as MainActivity
        // The token must be set before logout; otherwise the null check after logout would pass
        // without logout doing anything.
        runUntil { server.need("users", uid)["fcmToken"] != null }
        menu(activity, R.id.logout)

        runUntil { server.need("users", uid)["fcmToken"] == null }
        assertEquals(null, app.getSharedPreferences("User", 0).getString("userId", null))
        assertEquals(listOf(false, "", "", null),
            listOf(Consts.IS_AUTHENTICATED, Consts.logged_user_id, Consts.logged_user_Token, FirebaseAuth.getInstance().currentUser))
        tapProfileTab(activity)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        runUntil { toolbar.title == "Please sign in." }
        val pager = shownScreen(activity)!!.requireView().findViewById<ViewPager>(R.id.view_pager)
        // Tab 4 is selected and its page is now PleaseLogin, not the profile.
        assertEquals(4, pager.currentItem)
        assertTrue((pager.adapter as FragmentPagerAdapter).getItem(4) is PleaseLogin)
    }

    @Test
    fun aSuspendedAccountIsRestoredFromTheSignInScreen() {
        val uid = signUp("Sue", "Spender")
        val activity = openProfileTab().requireActivity() as MainActivity
        menu(activity, R.id.delete_account)
        // The shell before the suspension is kept, so the wait can tell when a new shell replaces
        // it.
        val shell = shownScreen(activity)
        confirm("Your products will be hidden until you resume your account.")
        runUntil { server.need("users", uid)["suspended"] == true && shownScreen(activity) !== shell }

        // In the shell shown anew, the profile tells of the suspension; confirming leads to the sign-in screen.
        tapProfileTab(activity)
        runUntil { alertText() == "This account is suspended." }
        ShadowDialog.getLatestDialog().findViewById<View>(cn.pedant.SweetAlert.R.id.confirm_button).performClick()
        // Confirming the alert leads to Authentication, where restoeAccount must be present before
        // it is tapped.
        runUntil { shownScreen(activity) is Authentication && activity.findViewById<View>(R.id.restoeAccount) != null }
        activity.findViewById<View>(R.id.restoeAccount).performClick()
        confirm("Your account is suspended. Resume it to use it again.")
        runUntil { server.need("users", uid)["suspended"] == false }
        // Restoring the account takes the user back to the home shell.
        runUntil { shownScreen(activity) is HomeParent }
    }

    @Test
    fun aCurrencyPickedFromTheProfileMenuIsKeptOnTheServerAndShownInTheHomePrices() {
        val uid = signUp("Cy", "Currency")
        val activity = openProfileTab().requireActivity()
        menu(activity, R.id.select_country)
        pickCurrency("EUR")
        // "2" is the store's currency id that this test expects after the pick.
        runUntil { server.need("users", uid)["currencyId"] == "2" }
        runUntil { alertText() == "Currency changed. EUR" }
        ShadowDialog.getLatestDialog().findViewById<View>(cn.pedant.SweetAlert.R.id.confirm_button).performClick()

        // The shell goes back to the home tab, whose feed is read again in the new currency.
        runUntil {
            val feed = activity.findViewById<RecyclerView>(R.id.products_recycler_view)
            // Every bound price must start with "EUR ", so no row is still priced in the old
            // currency.
            feed != null && feed.childCount > 0 && (0 until feed.childCount).all { feed.getChildAt(it).findViewById<TextView>(R.id.price).text.startsWith("EUR ") }
        }
    }

    /** Taps the profile tab of the home shell shown now (the menu's jobs show the shell anew). */
    private fun tapProfileTab(activity: MainActivity) {
        // The shell may have been replaced, so its pager adapter is awaited before the tab is
        // tapped.
        runUntil { shownScreen(activity)!!.view?.findViewById<ViewPager>(R.id.view_pager)?.adapter != null }
        // Index 4 is the profile tab.
        shownScreen(activity)!!.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)!!.view.performClick()
    }

    /** Answers the confirmation popup that shows [text] with its continue button. */
    private fun confirm(text: String) {
        // Matching the popup's description text keeps an earlier popup from being answered.
        runUntil { shadowOf(app).latestPopupWindow?.contentView?.findViewById<TextView>(R.id.text_update_description)?.text?.toString() == text }
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.update_button).performClick()
        // Idling lets the work behind the continue button run before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theNewAddressFormClosesWhenThePhoneIsTurned() {
        signUp("Ada", "Dress")
        val before = openProfileTab().requireActivity() as MainActivity
        menu(before, R.id.selected_adress)
        // The address form is a fragment tagged "custom".
        runUntil { before.supportFragmentManager.findFragmentByTag("custom") != null }
        // Rebuilt without its host, the form closes and the app goes on.
        val activity = turnThePhone()
        runUntil { activity.supportFragmentManager.findFragmentByTag("custom") == null }
        // The activity must still reach RESUMED after the form goes away.
        assertTrue(activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
    }

    @Test
    fun addressesAddedEditedAndDeletedFromTheProfileReachTheServer() {
        val uid = signUp("Ada", "Dress")
        val activity = openProfileTab().requireActivity()
        // The user's addresses in store order, as their "adress" values.
        fun rows() = server.rows("addresses").filter { it["userId"] == uid }.map { it["adress"] }
        menu(activity, R.id.selected_adress)
        address(activity, R.id.set_country, "Kinshasa Avenue 12")
        acceptAlert() // "saved", and the saved addresses show
        // select_address in the saved list opens the form again for a second address.
        savedAddressesPopup().findViewById<View>(R.id.select_address).performClick()
        address(activity, R.id.set_country, "Goma Rue 5")
        acceptAlert()

        // Saved as the edit form shows it, an address keeps its lines and phone.
        val goma = server.rows("addresses").single { it["userId"] == uid && it["adress"] == "Goma Rue 5" }
        // toMap copies the row, so the comparison below checks the live row against its state
        // before the edit.
        val saved = goma.toMap()
        rowMenu(savedAddressesPopup(), 1, R.id.edit)
        // With lines null, only a country is picked and the form is saved as it shows.
        address(activity, R.id.insert_adress, null)
        runUntil { activity.supportFragmentManager.findFragmentByTag("custom") == null }
        assertEquals(saved, goma.toMap())

        rowMenu(savedAddressesPopup(), 1, R.id.edit)
        address(activity, R.id.insert_adress, "Bukavu Rue 7")
        // The edit replaces Goma in place, so the order of the list is kept.
        runUntil { rows() == listOf("Kinshasa Avenue 12", "Bukavu Rue 7") }
        runUntil { activity.supportFragmentManager.findFragmentByTag("custom") == null } // the form closes, the list shows

        val list = savedAddressesPopup()
        rowMenu(list, 0, R.id.delete)
        acceptAlert()
        runUntil { rows() == listOf("Bukavu Rue 7") }
        // The shown list must drop the deleted row too, not just the server.
        runUntil { texts(list.findViewById(R.id.adresse_recycler), R.id.address_title) == listOf("Bukavu Rue 7") }
    }

    @Test
    fun theUsersSoldAndFavouritesTabsListWhatTheServerHolds() {
        signInAs("u-seller")
        // The seller's only favourite becomes product "4", so the favourites tab can be checked
        // exactly.
        server.rows("favorites").removeAll { it["userId"] == "u-seller" }
        server.add("favorites", obj("userId" to "u-seller", "productId" to "4"))
        val activity = openProfileTab().requireActivity()
        activity.findViewById<View>(R.id.products).performClick()
        runUntil { (activity.findViewById<RecyclerView>(R.id.products_small_recycler_view_item)?.childCount ?: 0) > 0 }
        val tabs = activity.findViewById<TabLayout>(R.id.desponible_item_user)
        val list = activity.findViewById<RecyclerView>(R.id.products_small_recycler_view_item)
        fun shown(tab: Int): List<String> {
            val before = list.adapter
            tabs.getTabAt(tab)!!.view.performClick()
            // A new adapter instance marks the tab's list as swapped, so rows from the old tab
            // can't pass.
            runUntil { list.adapter !== before && list.childCount > 0 }
            return texts(list, R.id.product_time_set_text)
        }
        assertEquals(listOf("Laptop 14 inch"), shown(1))
        // Tab 1 lists the sold products and tab 2 the favourites.
        assertEquals(listOf("Oak dining table"), shown(2))
    }

    private fun field(form: View) = form.findViewById<TextInputEditText>(R.id.last_name_edit_text)

    /** Picks a country in the address form of the dialog now shown, fills it (city, two lines, phone) unless [lines] is null, and taps [save]. */
    private fun address(activity: android.app.Activity, save: Int, lines: String?) {
        lateinit var form: View
        // The form is captured inside the condition, so it is set once the fragment's view exists.
        runUntil { (activity as MainActivity).supportFragmentManager.findFragmentByTag("custom")?.view?.also { form = it } != null }
        val countries = form.findViewById<RecyclerView>(R.id.courntry)
        runUntil { countries.childCount > 0 }
        countries.getChildAt(0).findViewById<View>(R.id.parent_country_view).performClick()
        if (lines != null) {
            // The text is split on spaces into three parts: "Kinshasa Avenue 12" gives the city
            // "Kinshasa", the first line "Avenue" and the second line "12". Fewer than three words
            // throw here.
            val (city, first, second) = lines.split(" ")
            form.findViewById<TextInputEditText>(R.id.city_location_edit_text).setText(city)
            form.findViewById<TextInputEditText>(R.id.adreese_location_edit_text).setText(first)
            form.findViewById<TextInputEditText>(R.id.adreese_location_edit_text_second).setText(second)
            form.findViewById<TextInputEditText>(R.id.phone_edit_text).setText("810000003")
        }
        form.findViewById<View>(save).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The saved-address list that shows now. */
    private fun savedAddressesPopup(): View {
        // Only a showing popup that holds adresse_recycler counts, not a closed or unrelated one.
        runUntil { shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.findViewById<View>(R.id.adresse_recycler) != null }
        return shadowOf(app).latestPopupWindow.contentView
    }

    /** Picks [item] of the menu of the saved address at [row]. */
    private fun rowMenu(list: View, row: Int, item: Int) {
        val rows = list.findViewById<RecyclerView>(R.id.adresse_recycler)
        // The row must be bound before its menu button is used.
        runUntil { rows.childCount > row }
        pickFromMenu(rows.getChildAt(row).findViewById(R.id.mBtnMenu), item)
    }

    /** Starts the app, lets the splash take it home, taps the [first] tabs, then the profile tab, and waits for the user's name. */
    private fun openProfileTab(vararg first: Int): UserProfile {
        val (_, profile) = openHomeTab<UserProfile>(*first, 4)
        // A non-empty name means the profile has loaded the user.
        runUntil { profile.requireView().findViewById<TextView>(R.id.user_name).text.isNotEmpty() }
        return profile
    }

    private fun popup(): View = shadowOf(app).latestPopupWindow.contentView

    /** Picks an item of the shell's toolbar menu, as the profile tab sets it up. */
    private fun menu(activity: android.app.Activity, item: Int) {
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        runUntil { toolbar.menu.findItem(item) != null }
        // performIdentifierAction returns whether the item was handled, so an item that did
        // nothing fails here.
        assertTrue(toolbar.menu.performIdentifierAction(item, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/*
 * Robolectric tests that drive MainActivity from home into a product's screens and check both the
 * views and the rows in TestBackend.server's store. Before each test, setUp touches the server,
 * resets the session, clears the "User" preferences and grants fine location. After each test,
 * tearDown calls closeApp. A test reaches a screen through HomeParentDirections or a home tab. It
 * then acts through views, toolbar menu items and the latest PopupWindow, and waits with runUntil
 * for a view or a store row to change. Several tests add or edit shared store rows, so
 * expectations name seeded ids such as "1", "2", "3" and "4".
 */
package com.torlera.snb

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import cn.pedant.SweetAlert.SweetAlertDialog
import com.calroVo.ui.categorySelector.CategorySelector
import com.sucho.placepicker.AddressData
import com.ncorti.slidetoact.SlideToActView
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.home.Home
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import com.torlera.snb.sabri.addProduct.AddProductFirstFragment
import com.torlera.snb.sabri.addProduct.AddProductLast
import com.torlera.snb.sabri.addProduct.AddProductSecondFragment
import com.torlera.snb.mvvm.entities.Metric
import com.torlera.snb.sabri.editproductnewversion.EditFragmentLast
import com.torlera.snb.sabri.filter.GenericAdapterFilter
import com.torlera.snb.stubserver.metric
import com.torlera.snb.stubserver.obj
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The product screens a user reaches from home: the product profile and its menu, the owner's boost purchase, the filter, the map, adding and editing a product. */
@RunWith(RobolectricTestRunner::class)
class ProductScreensTest {
    /**
     * The application context whose shadow grants permissions and exposes the latest popup window,
     * and whose "User" preferences are cleared before each test.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // The bare reference evaluates the server property first, so whatever its first access
        // sets up is in place before the session reset and before any screen opens.
        TestBackend.server
        resetSession()
        // commit writes the clear synchronously, so the emptied preferences are on disk before the
        // app starts and reads them.
        app.getSharedPreferences("User", 0).edit().clear().commit()
        // The map asks for the location once the product shows; the user has allowed it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun tearDown() = closeApp()

    @Test
    fun aProductOpenedFromHomeShowsItsNameAndPrice() {
        // openProduct returns the activity together with its NavController, which the last
        // assertion uses to check that the screen stayed on the product profile.
        val (activity, nav) = openProduct("1")
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // The title changes only when the product has been bound, so waiting on it here keeps the
        // price read on the next line from racing the load.
        runUntil { toolbar.title == "Red city bike" }
        assertTrue(activity.findViewById<TextView>(R.id.price_txt).text.contains("120"))
        // A similar product (of Vehicles too) shows on its card with its name.
        val similar = activity.findViewById<View>(R.id.parent_iem_similaire).findViewById<RecyclerView>(R.id.recycler_boost_product)
        // The similar list lives inside the parent_iem_similaire include and fills later than the
        // header, so it needs its own wait.
        runUntil { similar.childCount > 0 }
        assertEquals("Family hatchback", similar.getChildAt(0).findViewById<TextView>(R.id.product_title).text.toString())
        assertEquals(R.id.productProfile, nav.currentDestination?.id)
    }

    @Test
    fun aProductStillShowsToAUserWhoHasNotAllowedTheLocation() {
        // This denial overrides the grant made in setUp, which has already run by the time the
        // test body starts.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val (activity, nav) = openProduct("1")
        runUntil { activity.findViewById<Toolbar>(R.id.toolbar)?.title == "Red city bike" }
        // Idling drains the work still posted on the main looper, including whatever follows the
        // refused location, before the destination is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.productProfile, nav.currentDestination?.id)
    }

    @Test
    fun aSharedProductCarriesItsLinkAndTheServerCountsTheShare() {
        signInAs("u-buyer")
        val (activity, _) = openProduct("1")
        runUntil { activity.findViewById<Toolbar>(R.id.toolbar).title == "Red city bike" }
        // The click builds the share intent, and sharedLink reads the link back from it.
        activity.findViewById<View>(R.id.parent_share).performClick()
        // The expected link is the share base with the product id "1" as its id query value.
        assertEquals("https://www.shareapp.example/?id=1", sharedLink(activity))
        // The share is counted by a separate request, so the test waits for a row that matches
        // both the user and the product.
        runUntil { TestBackend.server.store.rows("shares").any { it["userId"] == "u-buyer" && it["productId"] == "1" } }
    }

    @Test
    fun theOwnerMarksAProductSoldAndAvailableAgainThenDeletesIt() {
        signInAs("u-buyer")
        val store = TestBackend.server.store
        // The copy gets a fresh id from store.add. The test keeps the returned map and later waits
        // on its fields, so the map is read as the row the server updates.
        val product = store.add("products", LinkedHashMap(store.find("products", "4")!!)) // the buyer's own table
        val (activity, nav) = openProduct(product["id"] as String)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // The sold item is awaited along with the title, because performIdentifierAction on an
        // item that is not yet in the menu would do nothing.
        runUntil { toolbar.title == "Oak dining table" && toolbar.menu.findItem(R.id.sold) != null }
        // The first pass expects available to become false (sold), the second true, so each tap of
        // sold and confirm in the popup flips the flag once.
        for (available in listOf(false, true)) {
            toolbar.menu.performIdentifierAction(R.id.sold, 0)
            // The popup opens from the menu action, so its showing state is awaited before
            // update_button is looked up.
            runUntil { shadowOf(app).latestPopupWindow?.isShowing == true }
            popup().findViewById<View>(R.id.update_button).performClick()
            runUntil { product["available"] == available }
        }
        // Deleting is checked by the deleted flag on the row, not by removing the row, and also by
        // the return to destination_home.
        toolbar.menu.performIdentifierAction(R.id.delete, 0)
        acceptAlert()
        runUntil { product["deleted"] == true && nav.currentDestination?.id == R.id.destination_home }
    }

    @Test
    fun aBoostPaidByCardIsRecordedUnpaid() {
        signInAs("u-seller")
        // The row holds only display fields for the card list and no card number.
        val card = mapOf("userId" to "u-seller", "brand" to "visa", "lastFour" to "4242", "expiryMonth" to "12", "expiryYear" to "2030")
        // The row is wrapped in a LinkedHashMap so the store holds a mutable row of the same shape
        // as its others.
        TestBackend.server.store.rows("cards").add(LinkedHashMap(card))
        // Baseline for the final assertion: an unpaid boost must not add a boosts row.
        val boosts = TestBackend.server.store.rows("boosts").size
        val (activity, _) = openProduct("1")
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        runUntil { toolbar.menu.findItem(R.id.boosts_product) != null }

        // The owner boosts the product in a category for some hours, then pays with the saved card.
        toolbar.menu.performIdentifierAction(R.id.boosts_product, 0)
        val boostPopup = popup()
        // The category list is the CategorySelector's primaryRV, so its id comes from that
        // library's R class.
        val categories = boostPopup.findViewById<RecyclerView>(com.calroVo.ui.categorySelector.R.id.primaryRV)
        runUntil { categories.childCount > 0 }
        categories.getChildAt(0).performClick()
        // Idling lets the category click finish before set_country is tapped.
        shadowOf(Looper.getMainLooper()).idle()
        // set_country leads to the next popup, and parent_card_view on that one opens the
        // saved-card list.
        boostPopup.findViewById<View>(R.id.set_country).performClick()
        popup().findViewById<View>(R.id.parent_card_view).performClick()
        val cardsPopup = popup()
        val cards = cardsPopup.findViewById<RecyclerView>(R.id.carditems)
        // Exactly one card is expected: the row added above for u-seller.
        runUntil { cards.childCount == 1 }
        cardsPopup.findViewById<View>(R.id.confirmpayment).performClick()

        val intents = TestBackend.server.store.rows("intents")
        // The intent's subject is "Boost " followed by the product name, here "Red city bike".
        runUntil { intents.any { it["userId"] == "u-seller" && it["subject"] == "Boost Red city bike" } }
        // last picks the newest intent of this user, and its status shows it was never paid.
        assertEquals("requires_payment_method", intents.last { it["userId"] == "u-seller" }["status"])
        // The count matches the baseline from before the purchase, so no boost was recorded.
        assertEquals(boosts, TestBackend.server.store.rows("boosts").size)
    }

    @Test
    fun theFilterPostsItsCategoryAndSearchAndHomeShowsWhatTheServerFound() {
        val (feed, filter) = filterElectronics()
        val metrics = filter.findViewById<RecyclerView>(R.id.metrics_recycler_view)
        // filterElectronics left the list scrolled to its last row, so it is scrolled back until
        // row 0, the search row, is bound.
        metrics.scrollToPosition(0)
        runUntil { metrics.findViewHolderForAdapterPosition(0) != null }
        metrics.getChildAt(0).findViewById<TextView>(R.id.email_edit_text).text = "phone"
        filter.findViewById<View>(R.id.apply).performClick()

        // An exact list: "phone" in Electronics must leave only this one product in the feed.
        runUntil { titles(feed) == listOf("Smartphone 128 GB") }
    }

    @Test
    fun theFilterByAMetricValueListsOnlyTheProductsWithThatValue() {
        val (feed, filter) = filterElectronics()
        // The Condition row's spinner starts with "None", then New and Used.
        val metrics = filter.findViewById<RecyclerView>(R.id.metrics_recycler_view)
        // Position 2 is the first metric row, after the search and price rows at 0 and 1.
        val condition = metrics.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<Spinner>(R.id.spinner)
        // The label carries a trailing space, so the comparison uses the exact text.
        assertEquals("New ", condition.getItemAtPosition(1).toString())
        // The spinner gets a touch before the selection is set, as a user's tap would give it;
        // setSelection on its own skips that.
        condition.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        condition.setSelection(1)
        // Spinner reports a selection through a posted callback, so the looper is idled before
        // Apply reads the choice.
        shadowOf(Looper.getMainLooper()).idle()
        filter.findViewById<View>(R.id.apply).performClick()

        runUntil { titles(feed) == listOf("Smartphone 128 GB") }
    }

    @Test
    fun aValuePickedForOneCategoryIsNotSentWithTheNextOne() {
        val (feed, filter) = filterElectronics()
        val metrics = filter.findViewById<RecyclerView>(R.id.metrics_recycler_view)
        val condition = metrics.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<Spinner>(R.id.spinner)
        condition.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        condition.setSelection(1) // New
        shadowOf(Looper.getMainLooper()).idle()
        // Then the user leaves Electronics, its trail's one entry, and picks Vehicles, whose seeded products are both used.
        val categories = filter.findViewById<RecyclerView>(com.calroVo.ui.categorySelector.R.id.primaryRV)
        categories.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Back at the top level, the three root categories return; position 0 must be bound again
        // before it is tapped.
        runUntil { categories.adapter?.itemCount == 3 && categories.findViewHolderForAdapterPosition(0) != null }
        categories.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The wait holds until row 2 is the Vehicles condition metric, id "1", so the metric rows
        // have been rebuilt for Vehicles before Apply.
        runUntil { (metrics.adapter as GenericAdapterFilter<*>).let { it.itemCount > 2 && (it.getItem(2) as? Metric)?.id == "1" } }
        filter.findViewById<View>(R.id.apply).performClick()

        // If "New" had been carried over, the two used vehicles would be filtered out. Both must
        // show, and the Electronics phone must not.
        runUntil { titles(feed).containsAll(listOf("Red city bike", "Family hatchback")) && "Smartphone 128 GB" !in titles(feed) }
    }

    @Test
    fun aReportNeedsAReasonAndWithOneReachesTheServer() {
        signInAs("u-buyer")
        val (activity, _) = openProduct("1")
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        runUntil { toolbar.title == "Red city bike" && toolbar.menu.findItem(R.id.report) != null }
        toolbar.menu.performIdentifierAction(R.id.report, 0)
        // The report form is the popup opened by the report menu item; its button is tapped first
        // with the reason left empty.
        val form = popup()
        form.findViewById<View>(R.id.button).performClick()
        runUntil { alertText() == "Why are you reporting this?" }
        val complaint = ShadowDialog.getLatestDialog() as SweetAlertDialog
        // The dialog's title is awaited separately from alertText, and its type must be
        // ERROR_TYPE.
        runUntil { complaint.titleText == "Required fields" }
        assertEquals(SweetAlertDialog.ERROR_TYPE, complaint.alerType)
        // Closing leaves no dialog showing, so the next alertText wait cannot match this one.
        closeAlertLeavingNoDialog()

        form.findViewById<TextView>(R.id.report_edit_text).text = "Looks stolen"
        form.findViewById<View>(R.id.button).performClick()
        val reports = TestBackend.server.store.rows("productReports")
        // The row's keys are spelled userID and reportedProductID, unlike the userId used in other
        // tables.
        runUntil { reports.any { it["userID"] == "u-buyer" && it["reportedProductID"] == "1" && it["message"] == "Looks stolen" } }
        runUntil { alertText() == "Thank you, the report was sent." }
        closeAlertLeavingNoDialog()
    }

    /** Taps the alert's button; nothing, such as a progress dialog behind it, is left on screen. */
    private fun closeAlertLeavingNoDialog() {
        // The alert's button comes from the SweetAlert library's R class, not the app's.
        ShadowDialog.getLatestDialog().findViewById<View>(cn.pedant.SweetAlert.R.id.confirm_button).performClick()
        // Waiting until no shown dialog is still showing covers dialogs stacked under the alert.
        runUntil { ShadowDialog.getShownDialogs().none { it.isShowing } }
    }

    @Test
    fun aBuyerMarksAProductAsFavouriteFromItsMenu() {
        signInAs("u-buyer")
        val favorites = TestBackend.server.store.rows("favorites")
        // Removing any earlier favourite keeps a seeded row from meeting the wait below before the
        // tap has done anything.
        favorites.removeAll { it["userId"] == "u-buyer" && it["productId"] == "3" }
        val (activity, _) = openProduct("3")
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        runUntil { toolbar.title == "Smartphone 128 GB" && toolbar.menu.findItem(R.id.favorie) != null }
        toolbar.menu.performIdentifierAction(R.id.favorie, 0)
        // The test waits on the shared favorites table, so the row the menu tap posts appears
        // there.
        runUntil { favorites.any { it["userId"] == "u-buyer" && it["productId"] == "3" } }
    }

    @Test
    fun theOwnerRenamesTheProductAndAddsAGalleryPhotoThroughTheThreeEditStepsAndTheServerHoldsThem() {
        signInAs("u-seller")
        // Camera and media-image grants let the photo step open the gallery; galleryHolds(1)
        // returns the single picture's bytes for the final comparison.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val photo = galleryHolds(1).single()
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = -4.32; longitude = 15.31 }
        // The simulated GPS fix is set before the product opens, so the edit steps start from this
        // location.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
        val (activity, nav) = openProduct("2")
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        runUntil { toolbar.menu.findItem(R.id.edit_product) != null }
        toolbar.menu.performIdentifierAction(R.id.edit_product, 0)

        // Step 1 shows the product's tags and restores its category, Vehicles then Cars; Next hands them on.
        runUntil { nav.currentDestination?.id == R.id.editProductFirstFragment }
        // One chip in tag_input is the product's one stored tag, restored by step 1.
        runUntil { activity.findViewById<ViewGroup>(R.id.tag_input)?.childCount == 1 }
        val selector = activity.findViewById<CategorySelector>(R.id.categorySelector)
        runUntil { selector.primaryRV.adapter?.itemCount == 2 && selector.secondaryRV.visibility == View.VISIBLE }
        // The picked place (-4.30, 15.28) replaces the GPS one, and the server must end up holding
        // it.
        pickPlace(activity, -4.30, 15.28)
        activity.findViewById<View>(R.id.next_button).performClick()
        // Step 2 holds the product's fields; the name is changed.
        runUntil { activity.findViewById<RecyclerView>(R.id.metricsRecyclerView)?.findViewHolderForAdapterPosition(0) != null }
        val form = activity.findViewById<RecyclerView>(R.id.metricsRecyclerView)
        // Row 0 of step 2's form is the name field.
        form.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.email_edit_text).text = "Family hatchback, serviced"
        activity.findViewById<View>(R.id.set_country).performClick()
        // Step 3 keeps the product's photos and adds one from the gallery; the owner confirms.
        runUntil { nav.currentDestination?.id == R.id.editFragmentLast2 && shownScreen(activity) is EditFragmentLast }
        shownScreen(activity)!!.requireView().findViewById<View>(R.id.parent_first_image).performClick()
        pickFromGallery(0)
        shownScreen(activity)!!.requireView().findViewById<View>(R.id.set_country).performClick()
        // The confirmation popup opens after set_country; its update_button is awaited before the
        // tap.
        runUntil { popup().findViewById<View>(R.id.update_button) != null }
        popup().findViewById<View>(R.id.update_button).performClick()

        // The seeded row "2" is edited in place, so single finds exactly one row with that id.
        val product = TestBackend.server.store.rows("products").single { it["id"] == "2" }
        runUntil { product["name"] == "Family hatchback, serviced" }
        // The category restored in step 1 is sent unchanged as id "11".
        assertEquals("11", product["categoryId"])
        // last is the newly added photo, after the product's kept ones; its bytes must equal the
        // gallery picture.
        assertArrayEquals(photo, TestBackend.server.store.files[(product["photos"] as List<*>).last()])
        // assertPlace allows for the float rounding of the place the app sends.
        assertPlace(-4.30, 15.28, product["coordinates"])
        // The owner confirms and sees the product; the phone is turned twice with the edit steps kept behind it.
        runUntil { (ShadowDialog.getLatestDialog() as? SweetAlertDialog)?.alerType == SweetAlertDialog.SUCCESS_TYPE }
        ShadowDialog.getLatestDialog().findViewById<View>(cn.pedant.SweetAlert.R.id.confirm_button).performClick()
        runUntil { nav.currentDestination?.id == R.id.destination_productProfile }
        turnThePhone()
        // Each turn returns the recreated activity, and only the second one is checked, after the
        // back stack has survived two rotations.
        val turned = turnThePhone()
        runUntil { turned.findViewById<Toolbar>(R.id.toolbar)?.title == "Family hatchback, serviced" }
    }

    @Test
    @Config(qualifiers = "h1600dp") // a tall screen shows the whole form
    fun aSellerPostsAProductThroughTheThreeAddStepsAndTheServerHoldsIt() {
        signInAs("u-seller")
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = -4.32; longitude = 15.31 }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val photo = galleryHolds(1).single()
        // Tab 2 of home is the add-product screen, returned as AddProductFirstFragment.
        val (activity, first) = openHomeTab<AddProductFirstFragment>(2)
        val nav = first.findNavController()

        // Step 1: the category (Vehicles, then Cars), a tag, the place from the GPS.
        val selector = first.requireView().findViewById<CategorySelector>(R.id.categorySelector)
        runUntil { selector.primaryRV.findViewHolderForAdapterPosition(0) != null }
        selector.primaryRV.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        runUntil { (selector.secondaryRV.adapter?.itemCount ?: 0) == 2 && selector.secondaryRV.findViewHolderForAdapterPosition(0) != null }
        selector.secondaryRV.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The wait holds until the fragment's itemSelectNumber reaches 2, after both category
        // clicks have been handled.
        runUntil { first.itemSelectNumber >= 2 }
        first.requireView().findViewById<TextView>(R.id.textchip).text = "car"
        // addchip turns the text in textchip into a tag, which reaches the server as the list
        // ["car"].
        first.requireView().findViewById<View>(R.id.addchip).performClick()
        pickPlace(activity, -4.30, 15.28)
        first.requireView().findViewById<View>(R.id.next_button).performClick()

        // Step 2: name, price, description and the condition.
        runUntil { nav.currentDestination?.id == R.id.addProductSecondFragment && shownScreen(activity) is AddProductSecondFragment }
        val form = shownScreen(activity)!!.requireView().findViewById<RecyclerView>(R.id.metricsRecyclerView)
        // The form's four rows bind at once only on the tall screen set by @Config, so row 3 is
        // awaited before any typing.
        runUntil { form.findViewHolderForAdapterPosition(3) != null }
        // Rows 0, 1 and 2 take the name, price and description in that order.
        listOf("Small city car", "3900", "Two doors").forEachIndexed { row, text ->
            form.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(R.id.email_edit_text).text = text
        }
        val condition = form.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<Spinner>(R.id.spinner)
        condition.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        // Position 1 is the first real condition after the leading "None" entry.
        condition.setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        shownScreen(activity)!!.requireView().findViewById<View>(R.id.set_country).performClick()

        // Step 3: a photo from the gallery, then the slide and the confirmation upload it and post the product.
        runUntil { nav.currentDestination?.id == R.id.addProductLast && shownScreen(activity) is AddProductLast }
        val last = shownScreen(activity) as AddProductLast
        last.requireView().findViewById<View>(R.id.parent_first_image).performClick()
        pickFromGallery(0)
        val slider = last.requireView().findViewById<SlideToActView>(R.id.postProductSliderStory)
        // The listener is called directly, standing in for a swipe gesture that Robolectric does
        // not perform.
        slider.onSlideCompleteListener!!.onSlideComplete(slider)
        runUntil { popup().findViewById<View>(R.id.update_button) != null }
        popup().findViewById<View>(R.id.update_button).performClick()

        // The product is found by its name, since its id is assigned by the server.
        runUntil { TestBackend.server.store.rows("products").any { it["name"] == "Small city car" } }
        val posted = TestBackend.server.store.rows("products").single { it["name"] == "Small city car" }
        assertEquals("11", posted["categoryId"])
        assertEquals(listOf("car"), posted["tags"])
        assertPlace(-4.30, 15.28, posted["coordinates"])
        // single requires that the one uploaded photo is the product's only photo.
        assertArrayEquals(photo, TestBackend.server.store.files[(posted["photos"] as List<*>).single()])
    }

    @Test
    fun aSellerPicksALateChoiceOfACategorysLongList() {
        signInAs("u-seller")
        // Here the vehicles' condition comes in nine grades, more than the form has rows.
        val condition = TestBackend.server.store.metric("1")!!
        val seeded = condition["values"]
        // Nine values with ids and presetIds 101 to 109; for example, it = 9 gives id 109 and
        // "Grade 9".
        condition["values"] = (1..9).map { obj("id" to 100 + it, "value" to "Grade $it", "presetId" to 100 + it) }
        try {
            val (activity, nav) = launchToHome()
            // Navigating straight to step 2 with category "11", a place and one tag skips step 1
            // entirely.
            nav.navigate(HomeParentDirections.actionDestinationHomeParentToAddProductSecondFragment("11", -4.30f, 15.28f, arrayOf("car")))
            runUntil { shownScreen(activity) is AddProductSecondFragment }
            val form = shownScreen(activity)!!.requireView().findViewById<RecyclerView>(R.id.metricsRecyclerView)
            // The scroll is repeated on each check until row 3, the grades row, is bound.
            runUntil { form.scrollToPosition(3); form.findViewHolderForAdapterPosition(3) != null }
            val grades = form.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<Spinner>(R.id.spinner)
            grades.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
            // Position 8 is the ninth entry, which the assertion below expects to read "Grade 9".
            grades.setSelection(8)
            shadowOf(Looper.getMainLooper()).idle()
            // trim drops padding around the label, like the trailing space seen on "New ".
            assertEquals("Grade 9", grades.selectedItem.toString().trim())
        } finally {
            // Restoring the seeded values keeps the nine grades from leaking into tests that run
            // later.
            condition["values"] = seeded
        }
    }

    @Test
    fun theMapListsTheProductsWithinAKilometreOfTheUser() {
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = -4.32; longitude = 15.31 }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
        val (activity, nav) = launchToHome()
        nav.navigate(HomeParentDirections.actionDestinationHomeParentToMap())
        // The class is named in full because the import would otherwise shadow kotlin's Map, which
        // assertPlace uses.
        runUntil { nav.currentDestination?.id == R.id.map && shownScreen(activity) is com.torlera.snb.appFeatures.appCore.map.Map }
        val list = shownScreen(activity)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView_product_map)
        runUntil { list.childCount > 0 }
        // Only the bound children are read, which is enough for the two names checked below.
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.product_name).text.toString() }
        assertTrue("Red city bike" in names) // 0.3 km away
        assertTrue("Family hatchback" !in names) // 1.6 km away
    }

    /** Opens the home's filter and chooses Electronics; returns the home feed and the filter once the category's metric rows are bound. */
    private fun filterElectronics(): Pair<RecyclerView, View> {
        // Tab 0 is the Home feed, which the filter results replace.
        val (activity, _) = openHomeTab<Home>(0)
        val feed = activity.findViewById<RecyclerView>(R.id.products_recycler_view)
        // More than one title means the full feed has loaded, so a later single-product list can
        // only come from the filter.
        runUntil { titles(feed).size > 1 }

        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.app_bar_filer, 0)
        val filter = popup()
        val categories = filter.findViewById<RecyclerView>(com.calroVo.ui.categorySelector.R.id.primaryRV)
        // Three root categories must be there before position 1 is scrolled to and tapped.
        runUntil { categories.adapter?.itemCount == 3 }
        categories.scrollToPosition(1) // Electronics
        runUntil { categories.findViewHolderForAdapterPosition(1) != null }
        categories.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val metrics = filter.findViewById<RecyclerView>(R.id.metrics_recycler_view)
        // The search and price rows come first, then the category's metrics, whose rows bind as they show.
        runUntil { metrics.adapter!!.itemCount > 2 }
        // Scrolling to the last row makes every metric row bind once, so later position lookups
        // find bound holders.
        metrics.scrollToPosition(metrics.adapter!!.itemCount - 1)
        runUntil { metrics.findViewHolderForAdapterPosition(metrics.adapter!!.itemCount - 1) != null }
        return feed to filter
    }

    /**
     * mapNotNull skips any child without the product_home_item_title view.
     */
    private fun titles(list: RecyclerView) =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.product_home_item_title)?.text?.toString() }

    private fun popup(): View {
        // Idling first lets a popup shown through a posted action exist before the shadow is asked
        // for it.
        shadowOf(Looper.getMainLooper()).idle()
        // Declaring the type as non-null PopupWindow makes a missing popup fail right here.
        val window: PopupWindow = shadowOf(app).latestPopupWindow
        return window.contentView
    }

    /** The map's button opens the place picker, which answers with the place at [lat], [long]. */
    private fun pickPlace(activity: MainActivity, lat: Double, long: Double) {
        // The click listener is attached only once the place view is set up, so clicking earlier
        // would start no picker.
        runUntil { activity.findViewById<View>(R.id.map_pos_edit_bg).hasOnClickListeners() }
        activity.findViewById<View>(R.id.map_pos_edit_bg).performClick()
        // Reading nextStartedActivityForResult consumes the picker's start and gives the request
        // that the result must answer.
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        // The result carries AddressData under "ADDRESS_INTENT", the key under which the picker's
        // answer is read.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("ADDRESS_INTENT", AddressData(lat, long)))
    }

    /** The server holds the place at [lat], [long], as the app sends it (in floats). */
    private fun assertPlace(lat: Double, long: Double, coordinates: Any?) {
        val place = coordinates as Map<*, *>
        // The tolerance 1e-5 covers float rounding; for example, -4.30 as a float is off by about
        // 2e-7.
        assertEquals(lat, place["lat"] as Double, 1e-5)
        assertEquals(long, place["long"] as Double, 1e-5)
    }

    /** Opens the product from home with the home's action. */
    private fun openProduct(id: String): Pair<MainActivity, NavController> {
        val (activity, nav) = launchToHome()
        // The second argument of the home's product action is passed as null.
        nav.navigate(HomeParentDirections.actionDestinationHomeToProductProfile(id, null))
        // Idling lets the navigation commit before the caller looks up views.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to nav
    }
}

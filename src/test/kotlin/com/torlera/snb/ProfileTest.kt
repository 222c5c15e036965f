package com.torlera.snb

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ncorti.slidetoact.SlideToActView
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.UserProfile
import com.torlera.snb.stubserver.obj
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home shell of a signed-in user and the jobs of the profile tab. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : SignedInTest() {
    @Test
    fun signedInTheShellShowsFiveTabsAndTheProfileTabTheUsersName() {
        signUp("Tess", "Tester")
        val profile = openProfileTab()
        assertEquals("Tess Tester", profile.requireView().findViewById<TextView>(R.id.user_name).text)
        val shell = profile.requireParentFragment().requireView()
        assertEquals(5, shell.findViewById<TabLayout>(R.id.tabLayout).tabCount)
        assertEquals(5, shell.findViewById<ViewPager>(R.id.view_pager).adapter!!.count)
    }

    @Test
    fun aBadgeBoughtWithMobileMoneyIsRecordedUnpaidAndItsPaymentPageOpens() {
        val uid = signUp("Mo", "Money")
        val activity = openProfileTab().requireActivity()
        menu(activity, R.id.upgrade)
        val cards = activity.findViewById<RecyclerView>(R.id.cardStackView)
        runUntil { cards.childCount > 0 }
        cards.getChildAt(0).findViewById<ImageButton>(R.id.button2).performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.parent_mobile_view).performClick()

        runUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val page = shadowOf(activity).nextStartedActivity
        val payment = server.rows("payments").single { it["userId"] == uid }
        assertEquals(listOf("badge", "MaxiCash", "new"), listOf(payment["kind"], payment["provider"], payment["status"]))
        assertEquals(Intent.ACTION_VIEW, page.action)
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
        assertNotNull(form.contentView.findViewById<TextInputLayout>(R.id.ammont_text_layout).error)

        form.contentView.findViewById<TextInputEditText>(R.id.ammount_edit_text).setText("15")
        form.contentView.findViewById<View>(R.id.donation_button).performClick()
        val summary = shadowOf(app).latestPopupWindow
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
        save.onSlideCompleteListener!!.onSlideComplete(save)

        runUntil { server.find("users", uid)!!["lastName"] == "After" }
        assertEquals("Ed", server.find("users", uid)!!["firstName"])
        assertTrue(server.find("users", uid)!!["phone"].toString().endsWith("810000002"))
    }

    @Test
    fun addressesAddedEditedAndDeletedFromTheProfileReachTheServer() {
        val uid = signUp("Ada", "Dress")
        val activity = openProfileTab().requireActivity()
        fun rows() = server.rows("addresses").filter { it["userId"] == uid }.map { it["adress"] }
        menu(activity, R.id.selected_adress)
        address(activity, R.id.set_country, "Kinshasa Avenue 12")
        acceptAlert() // "saved", and the saved addresses show
        savedAddressesPopup().findViewById<View>(R.id.select_address).performClick()
        address(activity, R.id.set_country, "Goma Rue 5")
        acceptAlert()

        rowMenu(savedAddressesPopup(), 1, R.id.edit)
        address(activity, R.id.insert_adress, "Bukavu Rue 7")
        runUntil { rows() == listOf("Kinshasa Avenue 12", "Bukavu Rue 7") }

        activity.supportFragmentManager.findFragmentByTag("custom")!!.requireView().findViewById<View>(R.id.close_popup).performClick()
        menu(activity, R.id.selected_adress)
        rowMenu(savedAddressesPopup(), 0, R.id.delete)
        acceptAlert()
        runUntil { rows() == listOf("Bukavu Rue 7") }
    }

    @Test
    fun theUsersSoldAndFavouritesTabsListWhatTheServerHolds() {
        signInAs("u-seller")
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
            runUntil { list.adapter !== before && list.childCount > 0 }
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.product_time_set_text).text.toString() }
        }
        assertEquals(listOf("Laptop 14 inch"), shown(1))
        assertEquals(listOf("Oak dining table"), shown(2))
    }

    private fun field(form: View) = form.findViewById<TextInputEditText>(R.id.last_name_edit_text)

    /** Fills the address form of the dialog now shown (city, two lines, phone), picks a country and taps [save]. */
    private fun address(activity: android.app.Activity, save: Int, lines: String) {
        lateinit var form: View
        runUntil { (activity as MainActivity).supportFragmentManager.findFragmentByTag("custom")?.view?.also { form = it } != null }
        val countries = form.findViewById<RecyclerView>(R.id.courntry)
        runUntil { countries.childCount > 0 }
        countries.getChildAt(0).findViewById<View>(R.id.parent_country_view).performClick()
        val (city, first, second) = lines.split(" ")
        form.findViewById<TextInputEditText>(R.id.city_location_edit_text).setText(city)
        form.findViewById<TextInputEditText>(R.id.adreese_location_edit_text).setText(first)
        form.findViewById<TextInputEditText>(R.id.adreese_location_edit_text_second).setText(second)
        form.findViewById<TextInputEditText>(R.id.phone_edit_text).setText("810000003")
        form.findViewById<View>(save).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The saved-address list that shows now. */
    private fun savedAddressesPopup(): View {
        runUntil { shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.findViewById<View>(R.id.adresse_recycler) != null }
        return shadowOf(app).latestPopupWindow.contentView
    }

    /** Picks [item] of the menu of the saved address at [row]. */
    private fun rowMenu(list: View, row: Int, item: Int) {
        val rows = list.findViewById<RecyclerView>(R.id.adresse_recycler)
        runUntil { rows.childCount > row }
        pickFromMenu(rows.getChildAt(row).findViewById(R.id.mBtnMenu), item)
    }

    /** Starts the app, lets the splash take it home, taps the profile tab and waits for the user's name. */
    private fun openProfileTab(): UserProfile {
        val (_, profile) = openHomeTab<UserProfile>(4)
        runUntil { profile.requireView().findViewById<TextView>(R.id.user_name).text.isNotEmpty() }
        return profile
    }

    /** Picks an item of the shell's toolbar menu, as the profile tab sets it up. */
    private fun menu(activity: android.app.Activity, item: Int) {
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        runUntil { toolbar.menu.findItem(item) != null }
        assertTrue(toolbar.menu.performIdentifierAction(item, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }
}

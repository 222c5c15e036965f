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
        // From the conversations tab: the add-product page, two tabs away from the profile, lets its view go.
        val profile = openProfileTab(3)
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

    private fun field(form: View) = form.findViewById<TextInputEditText>(R.id.last_name_edit_text)

    /** Starts the app, lets the splash take it home, taps the [first] tabs, then the profile tab, and waits for the user's name. */
    private fun openProfileTab(vararg first: Int): UserProfile {
        val (_, profile) = openHomeTab<UserProfile>(*first, 4)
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

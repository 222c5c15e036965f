package com.torlera.snb

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.ncorti.slidetoact.SlideToActView
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.UserProfile
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParent
import com.torlera.snb.appFeatures.appCore.pleaseLogin.PleaseLogin
import com.torlera.snb.appFeatures.authentication.views.Authentication
import com.torlera.snb.others.Consts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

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
    fun loggingOutClearsTheSessionAndTheServersTokenAndTheProfileTabAsksToSignIn() {
        val uid = signUp("Lou", "Leaving")
        val activity = openProfileTab().requireActivity() as MainActivity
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
        assertEquals(4, pager.currentItem)
        assertTrue((pager.adapter as FragmentPagerAdapter).getItem(4) is PleaseLogin)
    }

    @Test
    fun aSuspendedAccountIsRestoredFromTheSignInScreen() {
        val uid = signUp("Sue", "Spender")
        val activity = openProfileTab().requireActivity() as MainActivity
        menu(activity, R.id.delete_account)
        val shell = shownScreen(activity)
        confirm("Your products will be hidden until you resume your account.")
        runUntil { server.need("users", uid)["suspended"] == true && shownScreen(activity) !== shell }

        // In the shell shown anew, the profile tells of the suspension; confirming leads to the sign-in screen.
        tapProfileTab(activity)
        runUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(cn.pedant.SweetAlert.R.id.content_text)?.text?.toString() == "This account is suspended." }
        ShadowDialog.getLatestDialog().findViewById<View>(cn.pedant.SweetAlert.R.id.confirm_button).performClick()
        runUntil { shownScreen(activity) is Authentication && activity.findViewById<View>(R.id.restoeAccount) != null }
        activity.findViewById<View>(R.id.restoeAccount).performClick()
        confirm("Your account is suspended. Resume it to use it again.")
        runUntil { server.need("users", uid)["suspended"] == false }
        runUntil { shownScreen(activity) is HomeParent }
    }

    @Test
    fun aCurrencyPickedFromTheProfileMenuIsKeptOnTheServerAndShownInTheHomePrices() {
        val uid = signUp("Cy", "Currency")
        val activity = openProfileTab().requireActivity()
        menu(activity, R.id.select_country)
        pickCurrency("EUR")
        runUntil { server.need("users", uid)["currencyId"] == "2" }
        runUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(cn.pedant.SweetAlert.R.id.content_text)?.text?.toString() == "Currency changed. EUR" }
        ShadowDialog.getLatestDialog().findViewById<View>(cn.pedant.SweetAlert.R.id.confirm_button).performClick()

        // The shell goes back to the home tab, whose feed is read again in the new currency.
        runUntil {
            val feed = activity.findViewById<RecyclerView>(R.id.products_recycler_view)
            feed != null && feed.childCount > 0 && (0 until feed.childCount).all { feed.getChildAt(it).findViewById<TextView>(R.id.price).text.startsWith("EUR ") }
        }
    }

    /** Taps the profile tab of the home shell shown now (the menu's jobs show the shell anew). */
    private fun tapProfileTab(activity: MainActivity) {
        runUntil { shownScreen(activity)!!.view?.findViewById<TabLayout>(R.id.tabLayout) != null }
        shownScreen(activity)!!.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)!!.view.performClick()
    }

    /** Answers the confirmation popup that shows [text] with its continue button. */
    private fun confirm(text: String) {
        runUntil { shadowOf(app).latestPopupWindow?.contentView?.findViewById<TextView>(R.id.text_update_description)?.text?.toString() == text }
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.update_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun field(form: View) = form.findViewById<TextInputEditText>(R.id.last_name_edit_text)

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

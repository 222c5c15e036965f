/*
 * Drives the app's sign-in, sign-up, profile-completion and forgotten-password screens end to end
 * under Robolectric, against the test backend's store and FirebaseAuth. Each test starts from a
 * reset session and launches MainActivity to home. It then opens the login through HomeParent's
 * navigation action and works the forms by typing into fields and firing each slider's completion
 * listener directly. Results are checked in three places: the NavController's current destination,
 * the rows the server store keeps under the Firebase uid, and the "userId" in the "User" shared
 * preferences. Asynchronous work is awaited with runUntil conditions, and synchronous UI steps are
 * flushed by idling the main looper.
 */
package com.torlera.snb

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.ncorti.slidetoact.SlideToActView
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import com.torlera.snb.appFeatures.appCore.pleaseLogin.PleaseLogin
import com.torlera.snb.appFeatures.authentication.fragments.SignIn
import com.torlera.snb.appFeatures.authentication.fragments.SignUp
import com.torlera.snb.appfeatures.authentication.fragments.SignUpRefactoringArgs
import com.torlera.snb.others.Consts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Signing in and signing up through Firebase Auth and the server's token login and registration. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * The application context, used for shared preferences, string resources, and Robolectric's
     * shadows of popups and started activities.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // The property's value is dropped; the line is kept only for the effect of reading it, and
        // that read comes before resetSession.
        TestBackend.server
        resetSession()
    }

    @After
    fun tearDown() = closeApp()

    @Test
    fun aNewUserSignsUpAndIsRegisteredOnTheServer() {
        // nanoTime makes the address new on each run, so sign-up never meets a Firebase account or
        // users row that an earlier test left in the same store.
        val email = "sign.up${System.nanoTime()}@example.com"
        val (activity, nav) = launchToHome()
        val login = openLogin(activity, nav)
        // The switch brings up the SignUp child; idling the looper lets that fragment transaction
        // finish, so single() below finds exactly one SignUp.
        login.requireView().findViewById<View>(R.id.switch_parent).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val signUp = login.childFragmentManager.fragments.filterIsInstance<SignUp>().single().requireView()
        fill(signUp, email)
        // With the last name left empty, the form asks for it and stays.
        val lastName = signUp.findViewById<EditText>(R.id.last_name_edit_text)
        // fill has just set every field, so emptying only this one shows that the refusal comes
        // from the last name alone.
        lastName.setText("")
        slide(signUp, R.id.unlock_slider_signup)
        runUntil { signUp.findViewById<TextInputLayout>(R.id.last_name_text_input).error == "Please enter your first and last name." }
        // The refused slide must not navigate: the user is still on the login destination.
        assertEquals(R.id.destination_login, nav.currentDestination?.id)
        lastName.setText("Lovelace")
        slide(signUp, R.id.unlock_slider_signup)

        runUntil { nav.currentDestination?.id == R.id.destination_home }
        // Sign-up keys the server row by the Firebase uid, so the same uid finds the users row and
        // must match the preference the app wrote.
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val user = TestBackend.server.store.need("users", uid)
        assertEquals(listOf(email, "Ada", "Lovelace"), listOf(user["email"], user["firstName"], user["lastName"]))
        assertEquals(uid, app.getSharedPreferences("User", 0).getString("userId", null))
    }

    @Test
    fun aKnownUserSignsInPicksACurrencyAndGoesHome() {
        val email = "known${System.nanoTime()}@example.com"
        // currentUser is read on the next line with no wait, so the test relies on creation having
        // signed the account in by then; signOut then makes the app start as a guest.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret123")
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        FirebaseAuth.getInstance().signOut()
        // Seeding the users row lets the server's token login find this uid; currencyId starts at
        // "1", so a "2" later can only come from the currency picked in the app.
        TestBackend.server.store.rows("users") += mutableMapOf<String, Any?>("id" to uid, "email" to email, "currencyId" to "1")
        val (activity, nav) = launchToHome()
        val signIn = openLogin(activity, nav).childFragmentManager.fragments.filterIsInstance<SignIn>().single().requireView()
        signIn.findViewById<EditText>(R.id.email_edit_text).setText(email)
        signIn.findViewById<TextInputLayout>(R.id.password_text_input).editText!!.setText("secret123")
        slide(signIn, R.id.unlock_slider_login)

        // Signed in, the user is asked for the currency that prices are shown in.
        pickCurrency("EUR")

        // Picking EUR writes currencyId "2" to the server row, and the same choice reaches
        // Consts.ID_Cuurency as the number 2 once home is shown.
        runUntil { TestBackend.server.store.need("users", uid)["currencyId"] == "2" }
        assertEquals(uid, app.getSharedPreferences("User", 0).getString("userId", null))
        // After the currency is saved, a SweetAlert dialog appears; home is reached only after its
        // confirm button is pressed.
        runUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(cn.pedant.SweetAlert.R.id.confirm_button).performClick()
        runUntil { nav.currentDestination?.id == R.id.destination_home }
        assertEquals(2, Consts.ID_Cuurency.value)
    }

    @Test
    fun aFirebaseAccountThatTheServerDoesNotKnowCompletesItsProfileAfterSigningIn() {
        val email = "new${System.nanoTime()}@example.com"
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret123")
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // Firebase keeps the account, but no users row is seeded, so the server has nothing under
        // this uid.
        FirebaseAuth.getInstance().signOut()
        val (activity, nav) = launchToHome()
        val signIn = openLogin(activity, nav).childFragmentManager.fragments.filterIsInstance<SignIn>().single().requireView()
        signIn.findViewById<EditText>(R.id.email_edit_text).setText(email)
        signIn.findViewById<TextInputLayout>(R.id.password_text_input).editText!!.setText("secret123")
        slide(signIn, R.id.unlock_slider_login)

        // The token login answers 418 (no account yet): the app offers to create one.
        runUntil { shadowOf(app).latestPopupWindow?.isShowing == true }
        val offer = shadowOf(app).latestPopupWindow.contentView
        assertEquals("No account was found for this sign-in. Create one now?",
            offer.findViewById<TextView>(R.id.text_update_description).text.toString())
        // Accepting the offer navigates to signUpRefactoring; the idle lets that navigation settle
        // before the destination is read.
        offer.findViewById<View>(R.id.update_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.signUpRefactoring, nav.currentDestination?.id)
        // The profile form receives the Bearer header built from the signed-in account's ID token,
        // carrying this uid and email.
        assertEquals("Bearer stub-id-token:$uid:$email",
            SignUpRefactoringArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!).authToken)
        val profile = shown(activity).requireView()
        // The email is already filled in from the account, so fill gets null and leaves the e-mail
        // and password fields alone.
        assertEquals(email, profile.findViewById<EditText>(R.id.email_edit_text).text.toString())
        fill(profile, null)
        slide(profile, R.id.unlock_slider_signup)

        // Completing the profile ends on the home parent destination, not on destination_home as
        // plain sign-up does.
        runUntil { nav.currentDestination?.id == R.id.destination_home_parent }
        val user = TestBackend.server.store.need("users", uid)
        assertEquals(listOf(email, "Ada"), listOf(user["email"], user["firstName"]))
        // Only the end is compared, because the stored phone may carry more before the "555010"
        // typed into the form.
        assertTrue(user["phone"].toString().endsWith("555010"))
        assertTrue(shown(activity) !is SignIn)
    }

    @Test
    fun forgotPasswordWantsAnEmailRefusesAnUnknownOneAndSendsTheLinkToAKnownOne() {
        val email = "forgot${System.nanoTime()}@example.com"
        // A real account, so that the third send gets the success message.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret123")
        FirebaseAuth.getInstance().signOut()
        val (activity, nav) = launchToHome()
        openLogin(activity, nav).requireView().findViewById<View>(R.id.forgetpass).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The forgetpass click navigates to forgetPasswordFragment.
        assertEquals(R.id.forgetPasswordFragment, nav.currentDestination?.id)
        val form = shown(activity).requireView()
        // send types the address, fires the validate slider, idles the looper and returns the text
        // of the alert then showing, so each call reads its own answer.
        fun send(address: String): String? {
            form.findViewById<EditText>(R.id.email_edit_text).setText(address)
            slide(form, R.id.validate_slider)
            shadowOf(Looper.getMainLooper()).idle()
            return alertText()
        }

        // An empty address is stopped by the form's own check and shown as a field error; the
        // returned alert text is not checked here.
        send("")
        assertEquals("Enter an E-Mail Address", form.findViewById<TextInputLayout>(R.id.email_text_input_layout).error)
        // For an address with no account, the alert shows the Firebase exception message word for
        // word.
        assertEquals("There is no user record corresponding to this identifier. The user may have been deleted.", send("nobody@example.com"))
        assertEquals(app.getString(R.string.forgot_password_succ), send(email))
    }

    @Test
    fun googleAndFacebookSignInsEndAtTheirAnswersWithTheAppsMessageStillSignedOut() {
        val (activity, nav) = launchToHome()
        val signIn = openLogin(activity, nav).childFragmentManager.fragments.filterIsInstance<SignIn>().single().requireView()
        fun message() = alertText()

        // The Facebook button ends at once with the app's cancel message; no activity has to be
        // driven.
        signIn.findViewById<View>(R.id.facebookBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Operation was canceled !", message())

        // As on a phone, an activity that the manifest does not declare cannot be started.
        shadowOf(app).checkActivities(true)
        signIn.findViewById<View>(R.id.googleBtn).performClick()
        // The phone runs Google's sign-in screen, which answers without an account here.
        val google = startedActivity()
        // The test waits for Google's activity to finish and then hands its result code and data
        // back to MainActivity. This replays what the system does when that screen returns.
        runUntil { google.isFinishing }
        shadowOf(activity).receiveResult(google.intent, shadowOf(google).resultCode, shadowOf(google).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        // The error number in Google's answer is passed through into the app's message.
        assertEquals("Something went wrong! 12500", message())
        // The failed sign-ins leave no Firebase user and no stored userId.
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
        assertEquals(null, app.getSharedPreferences("User", 0).getString("userId", null))
    }

    @Test
    fun aGuestsPleaseLoginPageLeadsToTheSignInScreen() {
        // For a guest, home tab 1 is the PleaseLogin page.
        val (activity, page) = openHomeTab<PleaseLogin>(1)
        page.requireView().findViewById<View>(R.id.login_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown(activity).childFragmentManager.fragments.any { it is SignIn })
    }

    /** The login, as HomeParent opens it for a guest. */
    private fun openLogin(activity: MainActivity, nav: NavController): Fragment {
        // This is the same action HomeParent uses for a guest; idling lets the navigation commit
        // before the shown fragment is read.
        nav.navigate(HomeParentDirections.actionDestinationHomeParentToDestinationLogin())
        shadowOf(Looper.getMainLooper()).idle()
        return shown(activity)
    }

    /**
     * The NavHostFragment's primary navigation fragment is the current destination's fragment; the
     * !! fails the test when none is set.
     */
    private fun shown(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** The sign-up form: names, phone, the terms, and the e-mail and password when given. */
    private fun fill(form: View, email: String?) {
        // Every required field gets a valid value, the last name included, so a caller that wants
        // a field blank clears it afterwards.
        form.findViewById<EditText>(R.id.firstNameEditText).setText("Ada")
        form.findViewById<EditText>(R.id.last_name_edit_text).setText("Lovelace")
        form.findViewById<EditText>(R.id.phone_edit_text).setText("555010")
        email?.let {
            form.findViewById<EditText>(R.id.email_edit_text).setText(it)
            form.findViewById<EditText>(R.id.passwordEditText).setText("secret123")
        }
        val terms = form.findViewById<CheckBox>(R.id.checkBox)
        // A click alone may leave the box unchecked; in that case the terms alert is accepted, and
        // the assert below requires the box checked either way.
        terms.performClick()
        if (!terms.isChecked) { // the sign-up page checks the box once the terms are accepted
            acceptAlert()
        }
        assertTrue(terms.isChecked)
    }

    private fun slide(form: View, slider: Int) {
        // The completion listener is called directly, without a drag; the !! fails if the fragment
        // has not set the listener yet.
        val view = form.findViewById<SlideToActView>(slider)
        view.onSlideCompleteListener!!.onSlideComplete(view)
    }
}

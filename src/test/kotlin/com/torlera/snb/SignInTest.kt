package com.torlera.snb

import android.app.Application
import android.os.Looper
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.ncorti.slidetoact.SlideToActView
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import com.torlera.snb.appFeatures.authentication.fragments.SignIn
import com.torlera.snb.appfeatures.authentication.fragments.SignUpRefactoringArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Signing in with e-mail and password through Firebase Auth and the server's token login. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        TestBackend.server
        resetSession()
    }

    @After
    fun tearDown() = closeApp()

    @Test
    fun aFirebaseAccountThatTheServerDoesNotKnowIsLedToTheSignUpWithItsCredentials() {
        val email = "new${System.nanoTime()}@example.com"
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret123")
        FirebaseAuth.getInstance().signOut()
        val (activity, nav) = launchToHome()

        nav.navigate(HomeParentDirections.actionDestinationHomeParentToDestinationLogin())
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val signIn = host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<SignIn>().single().requireView()
        signIn.findViewById<EditText>(R.id.email_edit_text).setText(email)
        signIn.findViewById<TextInputLayout>(R.id.password_text_input).editText!!.setText("secret123")
        val slider = signIn.findViewById<SlideToActView>(R.id.unlock_slider_login)
        slider.onSlideCompleteListener!!.onSlideComplete(slider)

        // The token login answers 418 (no account yet): the app offers to create one.
        runUntil { shadowOf(app).latestPopupWindow?.isShowing == true }
        val offer = shadowOf(app).latestPopupWindow.contentView
        assertEquals("No account was found for this sign-in. Create one now?",
            offer.findViewById<android.widget.TextView>(R.id.text_update_description).text.toString())
        offer.findViewById<android.view.View>(R.id.update_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.signUpRefactoring, nav.currentDestination?.id)
        val args = SignUpRefactoringArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!)
        assertTrue(args.authToken.startsWith("Bearer stub-id-token:"))
        assertEquals("secret123", args.password)
        val signUp = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals(email, signUp.findViewById<EditText>(R.id.email_edit_text).text.toString())
    }
}

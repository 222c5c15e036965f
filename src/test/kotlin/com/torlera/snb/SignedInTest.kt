/*
 * A base class for tests that need a signed-in user. Before each test it resets the session and
 * clears the "User" preferences, and after each test it closes the app. signUp creates a
 * FirebaseAuth account, registers it through AuthViewModel as the sign-up form would, and only
 * then stores the uid under "userId", where the splash restores it when the app is launched.
 */
package com.torlera.snb

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.viewModels.AuthViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.stubserver.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before

/**
 * Screens of a signed-in user: each test starts without a session, signs a new account up and starts
 * the app, whose splash restores the user.
 */
abstract class SignedInTest {
    protected val app: Application = ApplicationProvider.getApplicationContext()
    protected val server: Store get() = TestBackend.server.store

    @Before
    fun startWithoutSession() {
        TestBackend.server
        resetSession()
        // commit writes synchronously, so the next launch's splash finds no userId.
        app.getSharedPreferences("User", 0).edit().clear().commit()
    }

    @After
    fun endApp() = closeApp()

    /**
     * A new account: created through the Firebase stand-in and registered on the server as sign-up
     * does, with the user id kept where the splash restores it from.
     */
    protected fun signUp(first: String, last: String): String {
        val email = "${first.lowercase()}.${System.nanoTime()}@mail.example"
        // .result is read without waiting, so the task must already be complete.
        val user = FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1").result.user
        // The Bearer token goes into Consts before signup runs.
        Consts.logged_user_Token = "Bearer " + user.getIdToken(true).result.token
        val model = AuthViewModel(app)
        model.firstname.value = first
        model.lastname.value = last
        model.email.value = email
        model.password.value = "secret1"
        model.CountryCode.value = "+243"
        model.phoneNumber.value = "810000001"
        model.signup()
        // Waits until the status leaves LOADING; any final status other than SUCCESS fails the
        // test.
        assertEquals(Status.SUCCESS, model.signUpResponse.await { it.status != Status.LOADING }.status)
        // The uid is stored only after the server accepted the registration.
        app.getSharedPreferences("User", 0).edit().putString("userId", user.uid).commit()
        return user.uid
    }
}

/*
 * Checks both halves of the messaging token. A new token from the messaging service is kept in
 * Consts. Once a Firebase user with a matching users row exists, UpdateToken gets the device's
 * instance id token onto that user's server record.
 */
package com.torlera.snb

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.iid.FirebaseInstanceId
import com.torlera.snb.mvvm.viewModels.AuthViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.myFirebaseMessagingService.MyFirebaseMessagingService
import com.torlera.snb.sabri.myFirebaseMessagingService.UpdateToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The device's messaging token and the server. */
@RunWith(RobolectricTestRunner::class)
class MessagingTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        TestBackend.server
        resetSession()
    }

    /**
     * Signing out keeps this sign-up from leaking into later tests.
     */
    @After
    fun tearDown() = FirebaseAuth.getInstance().signOut()

    @Test
    fun theTokenIsSentToTheServerForTheSignedInUser() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onNewToken("fresh")
        assertEquals("fresh", Consts.FCM_Token)

        val email = "fcm${System.nanoTime()}@example.com"
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret123")
        // The uid is read straight after sign-up, so the test depends on that call having
        // finished.
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // The server gets a users row for the new uid so it has a record to put the token on.
        TestBackend.server.store.rows("users") += mutableMapOf<String, Any?>("id" to uid, "email" to email)
        UpdateToken(AuthViewModel(app))
        val token = FirebaseInstanceId.getInstance().instanceId.result.token
        runUntil { TestBackend.server.store.need("users", uid)["fcmToken"] == token }
    }
}

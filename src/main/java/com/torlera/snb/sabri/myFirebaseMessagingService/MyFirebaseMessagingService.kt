/*
 * Keeps the newest messaging token in Consts.FCM_Token.
 */
package com.torlera.snb.sabri.myFirebaseMessagingService

import com.google.firebase.messaging.FirebaseMessagingService
import com.torlera.snb.others.Consts

/**
 * Firebase Cloud Messaging's service for the app (declared in the manifest). Notifications are
 * shown by the messaging library on the channel that the manifest names; a new device token
 * replaces the kept one, which the next sign-in or UpdateToken sends to the server.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * The messaging library calls this when the token is created or rotated. Only the stored value
     * changes here; no request is sent.
     */
    override fun onNewToken(token: String) {
        Consts.FCM_Token = token
    }
}

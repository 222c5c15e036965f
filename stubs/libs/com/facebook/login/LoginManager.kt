// Stand-in for Facebook Login (com.facebook.login), a sign-in service: the served facebook-login cannot run
// without the SDK initialisation that Robolectric never starts (see com.facebook.FacebookSdk). There is no
// Facebook app or account here, so every login ends cancelled.
package com.facebook.login

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback

class LoginResult internal constructor(val accessToken: AccessToken)

class LoginManager private constructor() {
    private var callback: FacebookCallback<LoginResult>? = null

    /** There is no session to close: no login succeeds here. */
    fun logOut() {}

    /** The login is cancelled; the callback registered by then hears it on the main thread. */
    fun logInWithReadPermissions(fragment: Fragment, permissions: Collection<String>) {
        Handler(Looper.getMainLooper()).post { callback?.onCancel() }
    }

    /**
     * callbackManager is ignored here; in Facebook Login the callback is registered with it and
     * fires through its onActivityResult.
     */
    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        this.callback = callback
    }

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance() = instance
    }
}

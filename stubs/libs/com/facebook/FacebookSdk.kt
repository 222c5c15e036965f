// Stand-in for the Facebook SDK core (com.facebook), a sign-in service: the served facebook-core
// initialises itself through a content provider that Robolectric never starts, so every call the app makes
// throws "The SDK has not been initialized". Here no Facebook app or Graph API can be reached.
package com.facebook

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

object FacebookSdk {
    private const val REQUEST_CODE_OFFSET = 0xface

    /** The process's application, which the real SDK is initialised with when the process starts. */
    @JvmStatic
    fun getApplicationContext(): Context =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context

    @JvmStatic
    fun isFacebookRequestCode(requestCode: Int) = requestCode in REQUEST_CODE_OFFSET until REQUEST_CODE_OFFSET + 100
}

class FacebookException(message: String?) : RuntimeException(message)

class AccessToken internal constructor(val token: String)

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)
    fun onCancel()
    fun onError(error: FacebookException)
}

/** Routes the results of Facebook screens; as none can be started here, no result is ever one of them. */
interface CallbackManager {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    object Factory {
        @JvmStatic
        fun create(): CallbackManager = object : CallbackManager {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = false
        }
    }
}

/**
 * In this stub the error is a plain message string, while the Facebook SDK's GraphResponse reports
 * a FacebookRequestError.
 */
class GraphResponse internal constructor(val error: String?)

/** A Graph API request; without the Graph API it completes with no data and an error. */
class GraphRequest private constructor(private val callback: GraphJSONObjectCallback?) {
    fun interface GraphJSONObjectCallback {
        fun onCompleted(obj: JSONObject?, response: GraphResponse?)
    }

    var parameters = Bundle()

    /**
     * The SDK's executeAsync sends the request with its parameters and returns a
     * GraphRequestAsyncTask; here nothing is sent and nothing is returned.
     */
    fun executeAsync() {
        Handler(Looper.getMainLooper()).post { callback?.onCompleted(null, GraphResponse("The Graph API is not available.")) }
    }

    companion object {
        @JvmStatic
        fun newMeRequest(accessToken: AccessToken?, callback: GraphJSONObjectCallback?) = GraphRequest(callback)
    }
}

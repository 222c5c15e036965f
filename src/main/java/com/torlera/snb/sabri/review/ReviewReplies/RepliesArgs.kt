/*
 * Moves the replies screen's one navigation argument, a string array whose items may be null,
 * between a Bundle and this typed object: toBundle writes it under "lastMessage" and fromBundle
 * reads it back under the same key.
 */
package com.torlera.snb.sabri.review.ReviewReplies

import android.os.Bundle
import androidx.navigation.NavArgs

data class RepliesArgs(
    val lastMessage: Array<String?>
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putStringArray("lastMessage", this.lastMessage)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RepliesArgs {
            bundle.classLoader = RepliesArgs::class.java.classLoader
            val __lastMessage : Array<String?>
            // A missing key and a stored null both throw IllegalArgumentException, so the sender
            // must always put the array.
            if (bundle.containsKey("lastMessage")) {
                __lastMessage = bundle.getStringArray("lastMessage")
                    ?: throw IllegalArgumentException("Argument \"lastMessage\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"lastMessage\" is missing and does not have an android:defaultValue")
            }
            return RepliesArgs(__lastMessage)
        }
    }
}

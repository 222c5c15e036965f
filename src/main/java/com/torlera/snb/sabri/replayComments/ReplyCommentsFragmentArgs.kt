/*
 * Holds the single mainComment string array passed to the reply-comments destination. toBundle
 * stores it under "mainComment", and fromBundle reads that key back. fromBundle throws
 * IllegalArgumentException when the key is absent or holds null, so a caller must always put a
 * non-null array there.
 */
package com.torlera.snb.sabri.replayComments

import android.os.Bundle
import androidx.navigation.NavArgs

data class ReplyCommentsFragmentArgs(
    val mainComment: Array<String>
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putStringArray("mainComment", this.mainComment)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReplyCommentsFragmentArgs {
            // Point the bundle at this class's loader before reading so its contents unparcel with
            // the app's classes.
            bundle.classLoader = ReplyCommentsFragmentArgs::class.java.classLoader
            val __mainComment : Array<String>?
            if (bundle.containsKey("mainComment")) {
                __mainComment = bundle.getStringArray("mainComment")
                if (__mainComment == null) {
                    throw IllegalArgumentException("Argument \"mainComment\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mainComment\" is missing and does not have an android:defaultValue")
            }
            return ReplyCommentsFragmentArgs(__mainComment)
        }
    }
}

/*
 * Returns a fragment's arguments Bundle when invoked, so callers can read it lazily. It throws
 * IllegalStateException if the arguments are null.
 */
package com.torlera.snb.appFeatures.appCore.profileDetails.views

import android.os.Bundle
import androidx.fragment.app.Fragment

class ProductProfileNavArgs(private val fragment: Fragment) :  (() -> Bundle) {
    override operator fun invoke(): Bundle {
        val result = fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
        return result
    }
}

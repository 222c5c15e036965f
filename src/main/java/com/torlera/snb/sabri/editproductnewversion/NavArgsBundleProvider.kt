package com.torlera.snb.sabri.editproductnewversion

import android.os.Bundle

import androidx.fragment.app.Fragment

/**
 * A scoped replacement for [Fragment.getArguments] to be delegated to in order to inject NavArgs.
 */
class NavArgsBundleProvider(
    private val fragment: Fragment
) : Function0<Bundle> {

    /**
     * Throws rather than returning null, so reading args before arguments are set fails at once.
     */
    override fun invoke() =
        fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
}

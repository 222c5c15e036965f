/*
 * Supplies a fragment's arguments Bundle as a Function0 and throws IllegalStateException instead
 * of returning null when none were set.
 */
package com.torlera.snb.sabri.otheruserprofil

import android.os.Bundle

import androidx.fragment.app.Fragment

import kotlin.jvm.functions.Function0

class FragmentArgumentsProvider(private val thisNavArgs: Fragment) : Function0<Bundle> {

    override fun invoke(): Bundle = thisNavArgs.arguments ?: throw IllegalStateException(
        "Fragment $thisNavArgs has null arguments"
    )
}

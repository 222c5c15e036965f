/*
 * Bottom sheet callback whose slide and state-change handlers are both empty, so attaching it adds
 * no behaviour.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

class UserProfileBottomSheetCallback : BottomSheetBehavior.BottomSheetCallback () {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {

    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {

    }

}

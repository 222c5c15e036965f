package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile

import android.app.AlertDialog
import android.content.DialogInterface

import com.torlera.snb.R

import kotlin.jvm.internal.Ref

class SetDefaultAddressOnShow (
    private val alert : Ref.ObjectRef<AlertDialog>,
    private val profile : UserProfile
) : DialogInterface.OnShowListener{
    /**
     * Applied on show since the buttons are null until then; alert.element must hold the dialog by
     * this point.
     */
    override fun onShow(dialogInterface: DialogInterface?) {

        alert.element.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
            profile.resources.getColor(R.color.app_orange, null)
        )
        alert.element.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            profile.resources.getColor(R.color.app_light_blue, null)
        )
        // White backgrounds behind orange negative and blue positive text.
        alert.element.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(profile.resources.getColor(R.color.white, null))
        alert.element.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(profile.resources.getColor(R.color.white, null))

    }

}

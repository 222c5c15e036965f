package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile

import android.app.AlertDialog
import android.content.DialogInterface

import com.torlera.snb.R

class SweetDialogAlertOnShow(

    private val alert : AlertDialog,
    private val profile : UserProfile

) : DialogInterface.OnShowListener {

    /**
     * Runs once the dialog is shown, because getButton returns null before that.
     */
    override fun onShow(dialogInterface: DialogInterface?) {
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
            profile.resources.getColor(R.color.app_light_blue, null)
        )
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            profile.resources.getColor(R.color.app_light_blue, null)
        )
        // Both buttons get a white background, against which their blue text stays readable.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(profile.resources.getColor(R.color.white, null))
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(profile.resources.getColor(R.color.white, null))
    }

}

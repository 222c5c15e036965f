/*
 * When its alert appears, sets red text on the negative button and light blue text on the positive
 * button, and gives both a white background. The colours are read through the UserProfile's
 * resources.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile

import android.app.AlertDialog
import android.content.DialogInterface

import com.torlera.snb.R

class TremAndConditionsOnShow(
    private val alert : AlertDialog,
    private val profile : UserProfile
) : DialogInterface.OnShowListener {
    /**
     * Colours are set on show because the buttons do not exist earlier.
     */
    override fun onShow(dialogInterface: DialogInterface?) {
        // The constructor's alert is styled rather than the dialogInterface argument, so the
        // listener only has an effect when it is attached to that same alert.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
            profile.resources.getColor(R.color.red_btn_bg_color, null)
        )
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            profile.resources.getColor(R.color.app_light_blue, null)
        )
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(profile.resources.getColor(R.color.white, null))
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(profile.resources.getColor(R.color.white, null))
    }

}

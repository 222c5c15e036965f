/*
 * Colours an alert dialog's buttons once it is shown: the negative button gets red text, the
 * positive button light blue text, and both get white backgrounds. Every colour comes from the
 * UserProfile's resources.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile

import android.app.AlertDialog
import android.content.DialogInterface

import com.torlera.snb.R

class SweetDialogAlertDeleteOnShow (
    private val alert : AlertDialog,
    private val profile : UserProfile
) : DialogInterface.OnShowListener {
    /**
     * Buttons exist only after show, so colouring happens here.
     */
    override fun onShow(dialogInterface: DialogInterface?) {
        // Passing a null theme to getColor returns the colour resource as defined, without
        // resolving it against any theme; the dialogInterface parameter itself is never used.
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

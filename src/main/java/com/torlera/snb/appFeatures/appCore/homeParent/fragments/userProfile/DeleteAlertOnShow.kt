/*
 * Recolours an alert dialog's two buttons when it appears: the negative button gets orange text,
 * the positive button light blue text, and both get a white background. The colours are resolved
 * through the UserProfile's resources.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile

import android.app.AlertDialog
import android.content.DialogInterface

import com.torlera.snb.R

class DeleteAlertOnShow(
    private val alert : AlertDialog,
    private val profile : UserProfile
) : DialogInterface.OnShowListener {

    /**
     * Called after show because getButton returns null before the dialog is created.
     */
    override fun onShow(dialogInterface: DialogInterface?) {

        // The dialogInterface argument is ignored and styling goes to the alert passed to the
        // constructor, so this listener must be set on that same dialog.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
            profile.resources.getColor(R.color.app_orange, null)
        )
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            profile.resources.getColor(R.color.app_light_blue, null)
        )
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(profile.resources.getColor(R.color.white, null))
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(profile.resources.getColor(R.color.white, null))

    }

}

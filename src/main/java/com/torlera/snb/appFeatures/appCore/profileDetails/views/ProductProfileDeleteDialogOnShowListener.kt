/*
 * Colors the dialog's buttons on each show: negative text red, positive text light blue, both
 * backgrounds white. Every color is read from the profile's resources, so the listener needs both
 * the alert and the profile.
 */
package com.torlera.snb.appFeatures.appCore.profileDetails.views

import android.app.AlertDialog
import android.content.DialogInterface
import com.torlera.snb.R

/**
 * Buttons are styled in onShow because AlertDialog creates its buttons only once shown; calling
 * getButton earlier returns null.
 */
class ProductProfileDeleteDialogOnShowListener(private val alert: AlertDialog, private val profile: ProductProfile) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {

        // Passing null as the theme resolves each color directly from the resources, without theme
        // attributes.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(profile.resources.getColor(
            R.color.red_btn_bg_color, null))

        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(profile.resources.getColor(
            R.color.app_light_blue, null))

        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(profile.resources.getColor(
            R.color.white, null))

        alert.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(profile.resources.getColor(
            R.color.white, null))
    }
}

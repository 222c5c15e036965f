/*
 * Recolours an AlertDialog's two buttons once it is shown, using colours from the Other_user
 * resources. The negative button gets orange text and the positive button gets light-blue text,
 * both on white backgrounds. It has to be attached as the dialog's OnShowListener, because the
 * buttons can only be fetched after the dialog is shown.
 */
package com.torlera.snb.sabri.otheruserprofil

import android.app.AlertDialog
import android.content.DialogInterface

import com.torlera.snb.R

class DeleteAlertDialogOnShowListener(
    private val alert: AlertDialog,
    private val otherUser: Other_user
) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface?) {

        // Passing a null theme to getColor reads the plain colour resource value.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
            otherUser.resources.getColor(
                R.color.app_orange,
                null
            )
        )
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            otherUser.resources.getColor(
                R.color.app_light_blue,
                null
            )
        )

        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(
            otherUser.resources.getColor(
                R.color.white,
                null
            )
        )
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(
            otherUser.resources.getColor(
                R.color.white,
                null
            )
        )
    }
}

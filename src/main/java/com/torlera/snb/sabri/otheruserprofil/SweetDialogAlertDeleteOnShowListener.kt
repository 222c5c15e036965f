/*
 * Styles the buttons of the given AlertDialog after it is shown, using colours from the Other_user
 * resources. The negative button gets red_btn_bg_color text, the positive button gets
 * app_light_blue text, and both sit on white. Attach it with setOnShowListener; the
 * dialogInterface argument is ignored, and the alert passed to the constructor is the one styled.
 */
package com.torlera.snb.sabri.otheruserprofil

import android.app.AlertDialog
import android.content.DialogInterface

import com.torlera.snb.R

class SweetDialogAlertDeleteOnShowListener(
    private val alert: AlertDialog,
    private val otherUser: Other_user
) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface?) {

        // getButton only returns the buttons after the dialog is shown.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
            otherUser.resources.getColor(
                R.color.red_btn_bg_color,
                null
            )
        )
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            otherUser.resources.getColor(
                R.color.app_light_blue,
                null
            )
        )

        // Both buttons get the same white background, so only their text colours tell them apart.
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

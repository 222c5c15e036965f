/*
 * Gives the shown AlertDialog's buttons the same colours as SweetDialogAlertDeleteOnShowListener:
 * red_btn_bg_color text on the negative button, app_light_blue text on the positive one, and white
 * behind both. The alert passed to the constructor is styled, not the dialogInterface argument, so
 * the listener must be registered on that same dialog.
 */
package com.torlera.snb.sabri.otheruserprofil

import android.app.AlertDialog
import android.content.DialogInterface

import com.torlera.snb.R

class TermsAndConditionsOnShowListener(
    private val alert: AlertDialog,
    private val otherUser: Other_user
) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface?) {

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

        // Text and background are separate properties, so setting them in either order gives the
        // same result.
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

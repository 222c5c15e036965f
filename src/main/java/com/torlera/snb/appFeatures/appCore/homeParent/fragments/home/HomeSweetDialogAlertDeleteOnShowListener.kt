/*
 * Sets the negative button's text to red_btn_bg_color and the positive button's text to
 * app_light_blue, then gives both a white background. All colours are read from Home's resources.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.home

import android.app.AlertDialog
import android.content.DialogInterface
import com.torlera.snb.R

/**
 * Styles the delete dialog's buttons once it is shown.
 */
class HomeSweetDialogAlertDeleteOnShowListener(
    private val alert: AlertDialog,
    private val home: Home
) :
    DialogInterface.OnShowListener {
    /**
     * getButton returns the buttons only after the dialog is shown, so this listener has to be set
     * before show(). It styles the alert it was built with and ignores p0.
     */
    override fun onShow(p0: DialogInterface?) {
        alert.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(
                home.resources.getColor(
                    R.color.red_btn_bg_color,
                    null
                )
            )
        alert.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(
                home.resources.getColor(
                    R.color.app_light_blue,
                    null
                )
            )
        alert.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setBackgroundColor(
                home.resources.getColor(
                    R.color.white,
                    null
                )
            )
        alert.getButton(DialogInterface.BUTTON_POSITIVE)
            .setBackgroundColor(
                home.resources.getColor(
                    R.color.white,
                    null
                )
            )
    }
}

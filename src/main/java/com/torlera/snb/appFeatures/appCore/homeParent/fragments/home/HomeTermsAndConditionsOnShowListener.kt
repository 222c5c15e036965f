/*
 * Gives the terms dialog's buttons the same colours as the delete dialog: red_btn_bg_color text on
 * the negative button, app_light_blue text on the positive one, and white backgrounds on both.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.home

import android.app.AlertDialog
import android.content.DialogInterface
import com.torlera.snb.R

class HomeTermsAndConditionsOnShowListener(
    private val alert: AlertDialog,
    private val home: Home
) :
    DialogInterface.OnShowListener {
    /**
     * Styles the alert given to the constructor and ignores p0, so attaching it to another dialog
     * still changes only this one.
     */
    override fun onShow(p0: DialogInterface?) {
        // Buttons exist only once shown.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(home.resources.getColor(R.color.red_btn_bg_color, null))
        alert.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(home.resources.getColor(R.color.app_light_blue, null))
        alert.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setBackgroundColor(home.resources.getColor(R.color.white, null))
        alert.getButton(DialogInterface.BUTTON_POSITIVE)
            .setBackgroundColor(home.resources.getColor(R.color.white, null))
    }
}

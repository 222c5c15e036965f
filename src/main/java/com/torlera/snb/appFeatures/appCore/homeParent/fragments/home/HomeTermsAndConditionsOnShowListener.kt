package com.torlera.snb.appFeatures.appCore.homeParent.fragments.home

import android.app.AlertDialog
import android.content.DialogInterface
import com.torlera.snb.R
import kotlin.jvm.internal.Ref

/**
 * Recolours the terms dialog's buttons after it appears: red negative text, light blue positive
 * text, white backgrounds.
 */
class HomeTermsAndConditionsOnShowListener(
    private val alert: Ref.ObjectRef<AlertDialog>,
    private val home: Home
) :
    DialogInterface.OnShowListener {
    override fun onShow(p0: DialogInterface?) {
        // Buttons exist only once shown, and the holder must already hold the dialog, or the
        // assertion throws.
        alert.element!!.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(home.resources.getColor(R.color.red_btn_bg_color, null))
        alert.element!!.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(home.resources.getColor(R.color.app_light_blue, null))
        alert.element!!.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setBackgroundColor(home.resources.getColor(R.color.white, null))
        alert.element!!.getButton(DialogInterface.BUTTON_POSITIVE)
            .setBackgroundColor(home.resources.getColor(R.color.white, null))
    }
}

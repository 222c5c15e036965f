/*
 * Recolors the dialog's two buttons when it appears: red text on negative, light blue on positive,
 * with a white background on both.
 */
package com.torlera.snb.sabri.editProduct

import android.app.AlertDialog
import android.content.DialogInterface
import com.torlera.snb.R

class EditProductSweetDialogOnShowListener(val alert: AlertDialog,val fragment:EditProductFragment) : DialogInterface.OnShowListener
{
    // The colors are set here because a dialog's buttons are only created once it is shown.
    override fun onShow(dialogInterface: DialogInterface?) {

        alert.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(fragment.resources.getColor(R.color.red_btn_bg_color,null))
        alert.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(fragment.resources.getColor(R.color.app_light_blue,null))

        alert.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setBackgroundColor(fragment.resources.getColor(R.color.white,null))
        alert.getButton(AlertDialog.BUTTON_POSITIVE)
            .setBackgroundColor(fragment.resources.getColor(R.color.white,null))

    }
}

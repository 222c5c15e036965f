/*
 * Styles a shown alert dialog by giving its negative button orange text and its positive button
 * light blue text, both on white. The colours are looked up through the UserProfile's resources.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile

import android.app.AlertDialog
import android.content.DialogInterface

import com.torlera.snb.R

class SetDefaultAddressOnShow (
    private val alert : AlertDialog,
    private val profile : UserProfile
) : DialogInterface.OnShowListener{
    /**
     * Applied on show since the buttons are null until then.
     */
    override fun onShow(dialogInterface: DialogInterface?) {

        // Only the constructor's alert is touched, not the dialogInterface argument, so
        // registering this listener on a different dialog leaves that dialog unstyled.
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

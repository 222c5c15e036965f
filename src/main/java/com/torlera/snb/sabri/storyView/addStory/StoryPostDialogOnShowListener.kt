/*
 * Restyles the two buttons of an alert dialog when it is shown. The negative button gets red text
 * and the positive button gets light blue text, both on white backgrounds. All colors are read
 * from the StoryPost's resources.
 */
package com.torlera.snb.sabri.storyView.addStory

import android.app.AlertDialog
import android.content.DialogInterface
import com.torlera.snb.R
import kotlin.jvm.internal.Ref

class StoryPostDialogOnShowListener(
        val alert: Ref.ObjectRef<AlertDialog>,
        val storyPost: StoryPost
) : DialogInterface.OnShowListener{
    /**
     * The styling runs in onShow because AlertDialog.getButton only returns the buttons once the
     * dialog has been created.
     */
    override fun onShow(dialogInterface: DialogInterface) {

        // The dialog is read from the Ref's element at show time, so it can be stored into the Ref
        // after this listener is built.
        alert.element.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
            storyPost.resources.getColor(R.color.red_btn_bg_color, null)
        )

        alert.element.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            storyPost.resources.getColor(R.color.app_light_blue, null)
        )

        alert.element.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(
            storyPost.resources.getColor(R.color.white, null)
        )

        alert.element.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(
            storyPost.resources.getColor(R.color.white, null)
        )

    }
}

/*
 * Declares actions for a product view holder: setting a like state, sharing an item's details, and
 * showing a popup menu.
 */
package com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home

import android.widget.ImageView
import android.widget.PopupMenu

interface ViewProductViewHolderAction {
    fun addLike(state: Int, id: String)
    fun shareItem(id: String, name: String, desc: String, photoUrl: String)
    fun showMenu(mBtnMenu: ImageView?, favored: Int?,popupMenu: PopupMenu?, adapterPosition: Int, id: String?, userId: String?)
}

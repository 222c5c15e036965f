/*
 * Declares two callbacks: one with no arguments, and one that passes an integer stateView.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile

interface PopUpAddAddress {
    fun adddressInsertSucced()
    fun closeAddressInterface(stateView: Int)
}

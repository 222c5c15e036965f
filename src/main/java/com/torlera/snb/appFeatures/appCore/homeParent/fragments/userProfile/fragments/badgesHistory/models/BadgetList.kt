/*
 * Holds one row of badge history as three display strings.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.badgesHistory.models

data class BadgetList(
    val type:String,
    val ammontProduct:String,
    val date:String
)

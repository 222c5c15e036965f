package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.upgradeUser.models

/////CardstList

 data class CardstList(
    val title: String,
    val price:String,
    val descA:String,
    val descB:String,
    val descC:String,
    val descf:String
)

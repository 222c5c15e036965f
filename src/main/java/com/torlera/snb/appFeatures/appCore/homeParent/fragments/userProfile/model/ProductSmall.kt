package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.model

/////ProductSmall

 data class ProductSmall(
    val title: String,
    val price:Int,
    val product_main_pic_url:String
)

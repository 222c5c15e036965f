package com.torlera.snb.mvvm.entities

/**
 * parentID defaults to null; repliesCount defaults to an empty string, not zero.
 */
data class ProductComment(
        val id: String,
        val parentID: String ?=null,
        val message: String? ="",
        val repliesCount:String= "",
        val user: UserProfileEntity?,
        val messageTime:String? = ""

)

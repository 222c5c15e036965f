package com.torlera.snb.mvvm.entities

/**
 * Only id and user lack defaults, so callers must pass both; parentID stays null unless set.
 */
data class UserRating(val id: String, var parentID: String? = null, var message: String? = "", var rating: String? = "", var repliesCount: String = "",
                       val user: UserProfileEntity?, var messageTime: String? = "")

/*
 * Holds one user rating in Room, with its message, reply count and author profile in the same row;
 * messageTime is kept only in memory.
 */
package com.torlera.snb.mvvm.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * Room stores repliesCount in column commentRepliesCount and the embedded profile's fields under
 * the userProfile_ prefix; rows loaded back always get an empty messageTime.
 */
@Entity(tableName = "userrating")
data class UserRating @Ignore constructor(@PrimaryKey val id: String, var parentID: String? = null, var message: String? = "", var rating: String? = "", @ColumnInfo(name = "commentRepliesCount") var repliesCount: String = "",
                       @Embedded(prefix = "userProfile_") val user: UserProfileEntity?, @Ignore var messageTime: String? = "") {
    // The userrating table has no messageTime column: Room builds rows through this constructor.
    constructor(id: String, parentID: String?, message: String?, rating: String?, repliesCount: String, user: UserProfileEntity?) :
            this(id, parentID, message, rating, repliesCount, user, "")
}

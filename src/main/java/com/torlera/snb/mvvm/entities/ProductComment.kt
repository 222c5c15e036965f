/*
 * Room row for the comment table: a comment with an optional parent id, message, reply count and
 * an embedded user profile whose columns are prefixed userProfile_.
 */
package com.torlera.snb.mvvm.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * messageTime lives only in memory, so every comment loaded from the database carries an empty
 * messageTime.
 */
@Entity(tableName = "comment")
data class ProductComment @Ignore constructor(
        @PrimaryKey val id: String,
        val parentID: String ?=null,
        val message: String? ="",
        @ColumnInfo(name = "commentRepliesCount") val repliesCount:String= "",
        @Embedded(prefix = "userProfile_") val user: UserProfileEntity?,
        @Ignore val messageTime:String? = ""

) {
    // The comment table has no messageTime column: Room builds rows through this constructor.
    constructor(id: String, parentID: String?, message: String?, repliesCount: String, user: UserProfileEntity?) :
            this(id, parentID, message, repliesCount, user, "")
}

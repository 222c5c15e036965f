/*
 * Room row in table replay for a reply tied to parentID. The embedded user profile's columns are
 * stored with the prefix userProfile_.
 */
package com.torlera.snb.mvvm.entities

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "replay")
data class CommentsReply(
    val parentID: String,
    @PrimaryKey val id: String,
    var message: String? = "",
    var messageTime: String? = "",
    @Embedded(prefix = "userProfile_") var user: UserProfileEntity?
)

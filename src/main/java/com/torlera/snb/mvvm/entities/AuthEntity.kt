/*
 * Room entity stored in table auth, keyed by id, holding access-token fields.
 */
package com.torlera.snb.mvvm.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "auth")
data class AuthEntity(
    @PrimaryKey val id: String = "",
    val access_token: String? = "",
    val expires_in: Int?,
    val token_type: String?
)

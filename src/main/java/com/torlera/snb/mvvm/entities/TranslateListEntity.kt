/*
 * Room row in table translatelist pairing one key with its substitution text.
 */
package com.torlera.snb.mvvm.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "translatelist")
data class TranslateListEntity(
        @PrimaryKey @ColumnInfo(name = "id") val key: String,
        val substitution: String
)

package com.torlera.snb.mvvm.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One server setting (`GET /api/Settings`): its key and its typed value.
 */
@Entity(tableName = "settings")
data class SettingsEntity(
    @PrimaryKey @ColumnInfo(name = "id") val key: String,
    val value: ValuesSettings
)

/*
 * Room entity holding type and value string pairs.
 */
package com.torlera.snb.mvvm.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Passing id 0 lets Room assign the key on insert.
 */
@Entity(tableName = "valuseSettings")
data class ValuesSettings(@PrimaryKey(autoGenerate = true) val id: Int, val type: String? = null, val value: String? = null)

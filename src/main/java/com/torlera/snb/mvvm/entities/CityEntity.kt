/*
 * Room row in table cityuser, keyed by a string id, with a nullable name that defaults to empty.
 */
package com.torlera.snb.mvvm.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cityuser")
data class CityEntity(@PrimaryKey var id: String, var name: String? = "")

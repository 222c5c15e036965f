/*
 * Room row in table countryusr, keyed by a string id, with a nullable name that defaults to empty.
 */
package com.torlera.snb.mvvm.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "countryusr")
data class CountryEntity(@PrimaryKey var id: String, var name: String? = "")

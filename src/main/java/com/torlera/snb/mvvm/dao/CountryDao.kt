/*
 * Room access to the countryusr table. It offers list inserts with REPLACE, full reads either
 * unordered or in saved order, and deletes or updates of a single row by its key.
 */
package com.torlera.snb.mvvm.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.torlera.snb.mvvm.entities.CountryEntity

@Dao
interface CountryDao {

    @get:Query("SELECT * FROM countryusr")
    val allStoreSections: LiveData<List<CountryEntity>>

    /**
     * Removes every row, so a following load emits an empty list until save runs.
     */
    @Query("Delete FROM countryusr")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(countryEntities: List<CountryEntity?>?)

    /**
     * In the order they were saved, with no limit, unlike categories.
     */
    @Query("SELECT * FROM countryusr order by rowid ASC")
    fun load(): LiveData<List<CountryEntity>>

    @Delete
    fun deleteStoreSection(countryEntity: CountryEntity?)

    @Update
    fun updateStoreSection(countryEntity: CountryEntity?)
}

/*
 * Writes one ValuesSettings row at a time with REPLACE, or updates a list of existing rows. It
 * observes either all rows or the one whose id matches.
 */
package com.torlera.snb.mvvm.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.torlera.snb.mvvm.entities.ValuesSettings

/**
 * Reads and writes the valuseSettings table; SettingsDao has its own settings table.
 */
@Dao
interface ValueSettingsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(valuesSettings: ValuesSettings?)

    /**
     * Rows are matched by primary key, and entities with no matching row are left unwritten.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(valuesSettings: List<ValuesSettings?>?)

    @Query("SELECT * FROM valuseSettings ")
    fun getValueSettings(): LiveData<List<ValuesSettings?>?>?

    @Query("SELECT * FROM valuseSettings WHERE id= :iditem ORDER BY rowid")
    fun getValueSettingsItem(iditem: String): LiveData<ValuesSettings?>?
}

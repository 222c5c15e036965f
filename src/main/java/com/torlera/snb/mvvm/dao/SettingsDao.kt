/*
 * Room access to the settings table. It offers a list save inside one transaction, a list update,
 * and reads of all rows or of one row by id.
 */
package com.torlera.snb.mvvm.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.torlera.snb.mvvm.entities.SettingsEntity

@Dao
interface SettingsDao {
    /**
     * The transaction makes the whole list land together or not at all.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(valuesSettings: List<SettingsEntity>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(valuesSettings: List<SettingsEntity?>?)

    /**
     * This reads the settings table, not the valuseSettings table of ValueSettingsDao.
     */
    @Query("SELECT * FROM settings ")
    fun getValueSettings(): LiveData<List<SettingsEntity>>

    @Query("SELECT * FROM settings WHERE id= :iditem ORDER BY rowid")
    fun getValueSettingsItem(iditem: String): LiveData<SettingsEntity>
}

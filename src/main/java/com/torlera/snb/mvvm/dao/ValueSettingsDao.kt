package com.torlera.snb.mvvm.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.torlera.snb.mvvm.entities.ValuesSettings

/**
 * Shares the ValuesSettings table with SettingsDao.
 */
@Dao
interface ValueSettingsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(valuesSettings: ValuesSettings?)

    /**
     * Update only; rows not yet saved are skipped.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(valuesSettings: List<ValuesSettings?>?)

    @Query("SELECT * FROM ValuesSettings ")
    fun getValueSettings(): LiveData<List<ValuesSettings?>?>?

    @Query("SELECT * FROM ValuesSettings WHERE SettingsKey= :iditem ORDER BY createdDate")
    fun getValueSettingsItem(iditem: String): LiveData<ValuesSettings?>?
}

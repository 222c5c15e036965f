/*
 * Room access to the auth table. load observes at most one row, save replaces any row with the
 * same primary key, and deleteStoreSection empties the whole table.
 */
package com.torlera.snb.mvvm.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.torlera.snb.mvvm.entities.AuthEntity

@Dao
interface AuthDao {
    @Query("SELECT * FROM auth LIMIT 1")
    fun load(): LiveData<AuthEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(authEntity: AuthEntity?)

    @Query("Delete FROM auth")
    fun deleteStoreSection()
}

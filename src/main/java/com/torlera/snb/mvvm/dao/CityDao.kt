/*
 * Room access to the cityuser table, shaped like the category DAO. It offers REPLACE inserts, a
 * whole-table listing, single-row lookups by id and children by ParentID.
 */
package com.torlera.snb.mvvm.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.SkipQueryVerification
import androidx.room.Update

import com.torlera.snb.mvvm.entities.CityEntity

@Dao
interface CityDao {
    @get:Query("SELECT * FROM cityuser")
    val allStoreSections: LiveData<List<CityEntity?>?>?

    @Query("Delete FROM cityuser")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(cityEntities: CityEntity?)

    /**
     * Returns whichever row SQLite yields first, since the query has no ORDER BY.
     */
    @Query("SELECT * FROM cityuser LIMIT 1")
    fun load(): LiveData<CityEntity>

    @Query("SELECT * FROM cityuser WHERE id= :id")
    fun load(id: String): LiveData<CityEntity>

    @Query("SELECT * FROM cityuser WHERE id= :storeSectionId")
    fun fetchOneStoreSectionById(storeSectionId: Int): LiveData<CityEntity?>?

    @Delete
    fun deleteStoreSection(cityEntity: CityEntity?)

    @Update
    fun updateStoreSection(cityEntity: CityEntity?)

    /**
     * Room skips compile-time checking of this query, so a wrong column name only shows up when
     * the query runs.
     */
    @SkipQueryVerification
    @Query("SELECT * FROM cityuser WHERE ParentID= :parentId")
    fun loadByParentId(parentId: String?): LiveData<List<CityEntity?>?>?
}

/*
 * Room access to the translatelist table, mirroring the settings DAO. It offers a transactional
 * list save with REPLACE, a list update, and reads of all translations or of one by id.
 */
package com.torlera.snb.mvvm.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.torlera.snb.mvvm.entities.TranslateListEntity

@Dao
interface TransientsDao {
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(productCategoriesEntity: List<TranslateListEntity>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(productCategoriesEntity: List<TranslateListEntity?>?)

    @Query("SELECT * FROM translatelist ")
    fun getTranslation(): LiveData<List<TranslateListEntity>>

    /**
     * Emits null while no row matches iditem.
     */
    @Query("SELECT * FROM translatelist WHERE id= :iditem ORDER BY rowid")
    fun getTranslationItem(iditem: String?): LiveData<TranslateListEntity>
}

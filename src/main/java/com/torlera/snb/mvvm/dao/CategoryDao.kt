/*
 * Room access to the category and category_metrics tables. Writes use REPLACE, so saving a row
 * whose primary key already exists overwrites it. Reads return LiveData that Room refreshes when
 * the tables change. Categories can be read all at once, capped, by id or by ParentID.
 */
package com.torlera.snb.mvvm.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.torlera.snb.mvvm.entities.CategoryEntity
import com.torlera.snb.mvvm.entities.CategoryMetricsEntity

@Dao
interface CategoryDao {

    /**
     * Every category row, with no order and no cap, unlike load.
     */
    @get:Query("SELECT * FROM category")
    val allStoreSections: LiveData<List<CategoryEntity>>

    @Query("Delete FROM category")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(categoryEntities: CategoryEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveCategoryMetricsEntity(categoryMetricsEntity: CategoryMetricsEntity?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveCategoryMetricsEntity(categoryMetricsEntity: List<CategoryMetricsEntity?>?)
    /**
     * Only the first 22 categories in the order they were saved are returned; more rows are never
     * emitted by this query.
     */
    @Query("SELECT * FROM category order by rowid ASC LIMIT 22 ")
    fun load(): LiveData<List<CategoryEntity>>

    /**
     * Observes the metrics row for one category id. It emits null while no such row is stored.
     */
    @Query("SELECT * FROM category_metrics WHERE id = :id")
    fun loadMetricsByCategoryId(id: String): LiveData<CategoryMetricsEntity>

    /**
     * Emits null when no category has this id.
     */
    @Query("SELECT * FROM category WHERE id= :storeSectionId")
    fun fetchOneStoreSectionById(storeSectionId: Int): LiveData<CategoryEntity?>

    /**
     * Room deletes by primary key, so only the key of the passed entity matters.
     */
    @Delete
    fun deleteStoreSection(categoryEntity: CategoryEntity?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(categoryEntities: List<CategoryEntity?>?)

    @Update
    fun updateStoreSection(categoryEntity: CategoryEntity?)

    /**
     * Children come in the order they were saved; an unknown parentId gives an empty list.
     */
    @Query("SELECT * FROM CATEGORY WHERE ParentID= :parentId Order by rowid ASC")
    fun loadByParentId(parentId: String): LiveData<List<CategoryEntity>>
}

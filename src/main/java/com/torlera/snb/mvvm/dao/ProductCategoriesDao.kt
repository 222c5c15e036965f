/*
 * Room access to product_categories. save stores a list, replacing rows with matching keys, and
 * the query observes the categories of one store section; an unknown section gives an empty list.
 */
package com.torlera.snb.mvvm.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.torlera.snb.mvvm.entities.ProductCategoriesEntity

@Dao
interface ProductCategoriesDao {
    /**
     * In the order they were saved.
     */
    @Query("SELECT * FROM product_categories WHERE StoreSectionID= :storeSectionId ORDER BY rowid ASC")
    fun getProductCategoriesByStoreSectionID(storeSectionId: String): LiveData<List<ProductCategoriesEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(productCategoriesEntity: List<ProductCategoriesEntity?>?)
}

/*
 * Room access to the products table. List and single saves replace rows with the same key, and
 * reads observe one product by id or all products of one product_category_id.
 */
package com.torlera.snb.mvvm.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.torlera.snb.mvvm.entities.ProductsEntity

@Dao
interface ProductsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(productCategoriesEntity: List<ProductsEntity?>?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveOne(productCategoriesEntity: ProductsEntity?)

    /**
     * Emits null while no product has this id.
     */
    @Query("SELECT * FROM products WHERE id= :productID ")
    fun getProductByID(productID: String?): LiveData<ProductsEntity>


    @Query("SELECT * FROM products WHERE product_category_id= :productCategoryID ")
    fun getProductByProductCategoryID(productCategoryID: String?): LiveData<List<ProductsEntity>>
}

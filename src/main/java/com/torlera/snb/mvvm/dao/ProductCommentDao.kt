/*
 * Room access to the comment table, giving paged comment lists for one product through parentID.
 * Inserts replace rows with the same key, and deletes match by key.
 */
package com.torlera.snb.mvvm.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.torlera.snb.mvvm.entities.ProductComment

@Dao
interface ProductCommentDao {

    @Delete
    fun delete(productComment: ProductComment?)

    @Delete
    fun deleteAll(productComments: List<ProductComment?>?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(productComment: ProductComment?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(productComments: List<ProductComment?>?)

    /**
     * Caps the result at three rows and sets no order.
     */
    @Query("SELECT * FROM comment WHERE parentID = :productId LIMIT 3")
    fun loadLastThreeByProductId(productId: String?): DataSource.Factory<Int, ProductComment>

    /**
     * Returns the oldest first, by insertion order.
     */
    @Query("SELECT * FROM comment WHERE parentID = :productId ORDER BY rowid")
    fun loadAllByProductId(productId: String?): DataSource.Factory<Int, ProductComment>
}

/*
 * Room access to the userrating table. Inserts replace rows with the same key, deletes match by
 * key, and two paged queries read the ratings under one parentID.
 */
package com.torlera.snb.mvvm.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.torlera.snb.mvvm.entities.UserRating

@Dao
interface UserRaitingDao {

    @Delete
    fun delete(userRating: UserRating?)

    @Delete
    fun deleteAll(userRatings: List<UserRating?>?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(userRating: UserRating?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(userRatings: List<UserRating?>?)

    /**
     * Returns every rating under the product with no cap, newest first by insertion order.
     */
    @Query("SELECT * FROM userrating WHERE parentID = :productId ORDER BY rowid DESC")
    fun loadAllByProductId(productId: String?): DataSource.Factory<Int?, UserRating?>?

    @Query("SELECT * FROM userrating WHERE parentID = :productId  and userProfile_id = :userId LIMIT 1")
    fun loadLastThreeByProductId(productId: String?, userId: String?): DataSource.Factory<Int, UserRating>
}

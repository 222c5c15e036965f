/*
 * Room access to the replay table, feeding paged lists of replies under one parentID. Inserts
 * replace rows on a key conflict, and deletes match by primary key.
 */
package com.torlera.snb.mvvm.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.torlera.snb.mvvm.entities.CommentsReply

@Dao
interface CommentsReplyDao {

    @Delete
    fun delete(commentsReply: CommentsReply?)

    @Delete
    fun deleteAll(commentsReply: List<CommentsReply?>?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(commentsReply: CommentsReply?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(commentsReply: List<CommentsReply?>?)

    /**
     * Returns the newest three by insertion order, because rowid DESC is applied before LIMIT 3. A
     * parent with five replies yields the fifth, fourth and third saved.
     */
    @Query("SELECT * FROM replay WHERE parentID = :parentID ORDER BY rowid DESC LIMIT 3")
    fun loadLastThreeByProductId(parentID: String?): DataSource.Factory<Int, CommentsReply>

    @Query("SELECT * FROM replay WHERE parentID = :parentID ORDER BY rowid DESC")
    fun loadAllByProductId(parentID: String?): DataSource.Factory<Int, CommentsReply>
}

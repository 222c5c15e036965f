/*
 * Room access to user_profile. save replaces a row with the same key, and reads observe one
 * profile: the first row, the one with a given userName, or the one with a given id.
 */
package com.torlera.snb.mvvm.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.torlera.snb.mvvm.entities.UserProfileEntity

@Dao
interface UserProfileDao {
    @Query("SELECT * FROM user_profile LIMIT 1")
    fun load(): LiveData<UserProfileEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(storeSectionEntities: UserProfileEntity?)

    @Query("SELECT * FROM user_profile WHERE userName= :userName LIMIT 1")
    fun getUserIDByUserName(userName: String?): LiveData<UserProfileEntity>

    /**
     * The userToken argument is compared with the id column.
     */
    @Query("SELECT * FROM user_profile WHERE id= :userToken ")
    fun getUserProfilByID(userToken: String?): LiveData<UserProfileEntity>
}

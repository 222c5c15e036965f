/*
 * Marks an empty interface as a Room DAO; it declares no queries.
 */
package com.torlera.snb.mvvm.dao

import androidx.room.Dao

@Dao
interface UserDao

/*
 * Declares the app's Room database with fourteen entity tables at schema version 1, and applies
 * Converters to column types Room cannot store directly. Callers get it through getDatabase, which
 * keeps one instance per process, and reach each table through the DAO accessors Room generates.
 */
package com.torlera.snb.mvvm.databases

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.torlera.snb.mvvm.dao.AuthDao
import com.torlera.snb.mvvm.dao.CategoryDao
import com.torlera.snb.mvvm.dao.CityDao
import com.torlera.snb.mvvm.dao.CommentsReplyDao
import com.torlera.snb.mvvm.dao.CountryDao
import com.torlera.snb.mvvm.dao.ProductCategoriesDao
import com.torlera.snb.mvvm.dao.ProductCommentDao
import com.torlera.snb.mvvm.dao.ProductsDao
import com.torlera.snb.mvvm.dao.SettingsDao
import com.torlera.snb.mvvm.dao.TransientsDao
import com.torlera.snb.mvvm.dao.UserDao
import com.torlera.snb.mvvm.dao.UserProfileDao
import com.torlera.snb.mvvm.dao.UserRaitingDao
import com.torlera.snb.mvvm.dao.ValueSettingsDao
import com.torlera.snb.mvvm.entities.*

@Database(
    entities = [
        ValuesSettings::class,
        ProductsEntity::class,
        ProductComment::class,
        CommentsReply::class,
        UserProfileEntity::class,
        UserRating::class,
        ProductCategoriesEntity::class,
        CategoryEntity::class,
        SettingsEntity::class,
        CountryEntity::class,
        CityEntity::class,
        TranslateListEntity::class,
        AuthEntity::class,
        CategoryMetricsEntity::class],
    version = 1

)
@TypeConverters(Converters::class)
abstract class SNBDataBase : RoomDatabase() {
    // Room generates each accessor's body at build time, and all of them work on this one
    // database.
    abstract fun valueSettings(): ValueSettingsDao
    abstract fun productsDao(): ProductsDao
    abstract fun authDao(): AuthDao
    abstract fun productCategoriesDao(): ProductCategoriesDao
    abstract fun userProfileDao(): UserProfileDao
    abstract fun userRaiting(): UserRaitingDao
    abstract fun settings(): SettingsDao
    abstract fun userDao(): UserDao
    abstract fun userCity(): CityDao
    abstract fun userCountry(): CountryDao
    abstract fun commentsReplay(): CommentsReplyDao
    abstract fun productCommentDao(): ProductCommentDao
    abstract fun transientsDao(): TransientsDao
    abstract fun storeSectionDao(): CategoryDao

    companion object {
        /**
         * Volatile lets an instance written on one thread be seen by later calls on other threads.
         */
        @Volatile
        private var INSTANCE: SNBDataBase? = null

        /**
         * Returns the cached instance if one exists. Otherwise it builds one, stores it in
         * INSTANCE and returns it, so later calls skip the build.
         */
        fun getDatabase(context: Context): SNBDataBase {
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            // Using the application context keeps the database from holding an Activity. Without a
            // migration, a version change makes Room drop and recreate the tables, losing stored
            // rows.
            val instance = Room.databaseBuilder(
                context.applicationContext,
                SNBDataBase::class.java,
                "snb_database"
            ).fallbackToDestructiveMigration()
                .build()
            INSTANCE = instance
            return instance
        }
    }
}

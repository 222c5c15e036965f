/*
 * Room row for the product_categories table, keyed by id, with storeSectionId stored in the
 * StoreSectionId column.
 */
package com.torlera.snb.mvvm.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "product_categories")
data class ProductCategoriesEntity(

        @PrimaryKey val id: String,
        val name: String? = "",
        @ColumnInfo(name = "StoreSectionId") val storeSectionId:String?
)

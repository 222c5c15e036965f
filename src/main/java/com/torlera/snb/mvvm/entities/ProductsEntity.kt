/*
 * Defines the Room row for a product in the "products" table, with the whole server product record
 * flattened into one entity. The user and badge objects are stored as embedded columns. List and
 * object fields such as path, currency and tags can only be stored through Room type converters.
 * correctedProductPhotoUrl turns the stored photo path into a full address.
 */
package com.torlera.snb.mvvm.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Embedded columns get their prefix added to each name: user fields start with "userProfile_" and
 * badge fields start with "badge" (no separator). The id primary key must be unique per row.
 * isLiked, likes and isFavored default to -1, not 0.
 */
@Entity(tableName = "products")
data class ProductsEntity(
    @PrimaryKey val id:String,
    val name: String? = null,
    val description: String? = null,
    val price: String? = null,
    val path: List<String>? = null,
    val isRequest: Boolean? = false,
    @ColumnInfo(name = "product_category_id") val productCategoryId: String? = null,
    val productPhotoURL: String? = null,
    var active: Boolean? = false,
    val currentDiscountRate: Int? = 0,
    @Embedded(prefix = "userProfile_") val user: UserProfileEntity? = null,
    @Embedded(prefix = "badge") val badge: UserBadgeeEntity? = null,
    val h: Int? = 0,
    val w: Int? = 0,
    val imageCount: Int? = 0,
    val cityName: String? = "",
    val shares: String? = "",
    val boostCategory: String? = "",
    val productPhotoURLs: List<ImageEntity>? = null,
    val currency: CurrencyEntity? = null,
    val newCurrency: CurrencyEntity? = null,
    @ColumnInfo(name = "comments_product") val productComments: List<ProductComment>? = null,
    val productAttributes: List<ProductAttributes>? = null,
    val tags: List<Tags>? = null,
    @ColumnInfo(name = "comments_count") val productcommentslistcounts: List<Counts>? = null,
    @ColumnInfo(name = "shares_count") val shared_by: List<Counts>? = null,
    val categories: List<CategoryEntity>? = null,
    @ColumnInfo(name = "likes_count") val liked_by: List<Counts>? = null,
    @ColumnInfo(name = "created_at") val createdAt: String? = "",
    val productCommentsCount: String? = "",
    val address: String? = "",
    var productLikesCount: Int? = 0,
    val productSharesCount: String? = "",
    val condition: String? = "",
    var isLiked: Int? = -1,
    var likes: Int? = -1,
    val isShared: String? = "",
    val parentId: String? = "",
    val imperfections: String? = "",
    var isFavored: Int? = -1,
    val updated_at: String? = "",
    var available: Boolean? = false,
    var boostViewToken: String? = null,
    var viewBudget: String? = null,
    var viewCount: String? = null,
    var clickCount: String? = null,
    var duration: String? = null,
    var serveCount: String? = null,
    var start: String? = null,
    var remainingSeconds: String? = null,
    var createdAtHumanized: String? = null,
    var remainingSecondes: String? = null,
    var coordinates: Coordinate? = null
) {
    // Relative photo paths are prefixed with the API base address.
    fun correctedProductPhotoUrl(): String {
        // A missing URL counts as "" for this test. The match is a substring match anywhere in the
        // value. For example, "uploads/a.jpg" has no "http", so it becomes the base address plus
        // "uploads/a.jpg".
        if(!(productPhotoURL ?: "").contains("http")) {
            return "https://api.shop-backend.example/" + productPhotoURL
        }

        // This line is reached only when the value contains "http", so that value is returned
        // unchanged.
        return productPhotoURL ?: ""
    }
}

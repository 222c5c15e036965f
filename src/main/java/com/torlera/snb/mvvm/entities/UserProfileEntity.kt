/*
 * Stores a user's profile as one Room table row, with the badge and picture objects flattened into
 * prefixed columns. Two helpers build display values from the stored name and picture strings.
 * Nearly every column is nullable and defaults to an empty string, false, zero or -1.
 */
package com.torlera.snb.mvvm.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Rows are keyed by id. Badge columns are prefixed "badge" with no separator and picture columns
 * "user_". isFollowed is the only mutable field.
 */
@Entity(tableName = "user_profile")
data class UserProfileEntity(
    @PrimaryKey val id: String,
    val userName: String? = "",
    val email: String? = "",
    val firstName: String? = "",
    val lastName: String? = "",
    val description: String? = "",
    @ColumnInfo(name = "created_at") val createdAt: String? = "",
    val isVerified: Boolean? = false,
    val rating: Float? = 0f,
    val address: String? = "",
    val profilePictureId: String? = "",
    @Embedded(prefix = "badge") val badge: UserBadgeeEntity? = null,
    @Embedded(prefix = "user_") val profilePicture: ImageEntity? = null,
    val followers: String? = "",
    val following: String? = "",
    val products: String? = "",
    val unAvailableProducts: String? = "",
    val favorites: String? = "",
    val suspended: Boolean? = false,
    val ableToRecivePayment: Boolean? = false,
    val createdAtHumanized: String? = "",
    var isFollowed: Int? = -1,
    val isFollowing: Int? = -1,
    val activeProducts: String? = "",
    val availableProducts: String? = "",
    val phone: String? = "",
    val ratingCount: String? = "",
    val userRatings: List<UserRating>? = null,
    val activeSuspensions: List<ActiveSuspensions>? = null,
    val profilePictureURL: String? = null,
    @ColumnInfo(name = "contact_email") val contactEmail: String? = ""
) {
    fun fullName():String{
        // A null or empty lastName returns firstName.toString(), which gives "null" if firstName
        // is null too. The literal "null" checks apply only when both names are non-empty:
        // "null","Lee" gives "Lee" and "Ana","Ruiz" gives "Ana Ruiz".
        return if (lastName == null || lastName.isEmpty()) firstName.toString() else
            if (firstName == null || firstName.isEmpty()) lastName.toString() else
                if (firstName == "null") lastName.toString() else
                    if (lastName == "null") firstName.toString() else
                        "$firstName $lastName"

    }

    // Relative picture paths are resolved against the API host.
    fun correctedProfilePictureUrl():String{
        // Only a substring test is made, so "http" anywhere counts as absolute. A null URL becomes
        // the host followed by "null".
        return if (!(profilePictureURL ?: "").contains("http"))
            "https://api.marketplace.example/$profilePictureURL"
        else       profilePictureURL?:""

    }
}

/*
 * Turns Room column values into entity objects and lists and back. Most of them are stored as JSON
 * text through one Gson instance kept in the companion object. Most types have a reader and a
 * writer that form a pair. The writer stores null as "" and anything else as Gson's JSON. The
 * reader maps null or "" to an empty list or to a placeholder object built with "0", and parses
 * other text with a TypeToken. A few pairs break this pattern: the image, photo and coordinate
 * writers emit the text "null" for null, the metric writers also store empty lists as "", and the
 * count pair maps a list to an Int.
 */
package com.torlera.snb.mvvm.entities

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Collections
import timber.log.Timber

class Converters {
    companion object {

        /**
         * Shared by every converter here except restoreList and saveList, which each create their
         * own Gson per call. It uses Gson's default settings, so fields are written and read under
         * their declared names.
         */
        private val gson = Gson()

        @TypeConverter
        @JvmStatic
        fun stringToListOfCurrencyEntity(data: String?): List<CurrencyEntity> {
            // A null column or a stored "" becomes an empty list.
            if (data.isNullOrEmpty()) {
                return Collections.emptyList()
            } else {
                // The anonymous TypeToken subclass keeps the element type List<CurrencyEntity> at
                // run time. With a raw List class instead, Gson would fill the list with generic
                // maps rather than CurrencyEntity objects.
                val type = object :
                    TypeToken<List<CurrencyEntity>>() {}.getType()
                // Text that is not valid JSON for this type makes Gson throw, so a damaged column
                // fails the read instead of turning into an empty list.
                return gson.fromJson(data, type) as List<CurrencyEntity>
            }
        }


        /**
         * An empty list is not stored as "": Gson writes it as "[]", which the reader parses back
         * into an empty list. Only a null list takes the "" branch.
         */
        @TypeConverter
        @JvmStatic
        fun ListOfCurrencyEntityToString(someObjects: List<CurrencyEntity>?): String {
            // A null list is stored as "", not as SQL NULL. The matching reader turns it back
            // into an empty list, so null does not survive a round trip.
            if (someObjects == null) {
                return ""
            } else {
                return gson.toJson(someObjects)
            }
        }


        @TypeConverter
        @JvmStatic
        fun stringToCurrencyEntity(data: String?): CurrencyEntity {
            // Unlike the list readers, a missing value gives a placeholder object rather than an
            // empty collection, so the caller gets a non-null CurrencyEntity.
            if (data.isNullOrEmpty()) {
                // Placeholder returned for SQL NULL or "", built from "0" and three empty strings.
                return CurrencyEntity("0", "", "", "")
            } else {
                val type = object :
                    TypeToken<CurrencyEntity>() {}.getType()
                return gson.fromJson(data, type) as CurrencyEntity
            }
        }


        @TypeConverter
        @JvmStatic
        fun ValuesCurrencyEntityToString(someObjects: CurrencyEntity?): String {
            if (someObjects == null) {
                return ""
            } else {
                return gson.toJson(someObjects)
            }
        }

        //SETTING ENTITY
        @TypeConverter
        @JvmStatic
        fun stringToListOfSettingsEntity(data: String?): List<SettingsEntity> {
            // Collections.emptyList() hands back one shared immutable list, so every null or ""
            // settings column yields the same instance.
            if (data.isNullOrEmpty()) {
                return Collections.emptyList()
            } else {
                val type = object :
                    TypeToken<List<SettingsEntity>>() {}.getType()
                return gson.fromJson(data, type) as List<SettingsEntity>
            }
        }


        @TypeConverter
        @JvmStatic
        fun ListOfSettingsEntityToString(someObjects: List<SettingsEntity>?): String {
            // Gson writes each SettingsEntity field under its name. Renaming a field changes the
            // stored key, so older rows lack it and Gson leaves that field unset when reading
            // them.
            if (someObjects == null) {
                return ""
            } else {
                return gson.toJson(someObjects)
            }
        }

        @TypeConverter
        @JvmStatic
        fun stringToListOfValuesSettings(data: String?): List<ValuesSettings> {
            // Example: "" and SQL NULL return at once without touching Gson, while "[]" goes
            // through Gson and also yields an empty list.
            if (data.isNullOrEmpty()) {
                return Collections.emptyList()
            } else {
                val type = object :
                    TypeToken<List<ValuesSettings>>() {}.getType()
                return gson.fromJson(data, type) as List<ValuesSettings>
            }
        }


        @TypeConverter
        @JvmStatic
        fun ListOfValuesSettingsToString(someObjects: List<ValuesSettings>?): String {
            // A null list becomes "" here and an empty list becomes "[]". Both read back through
            // stringToListOfValuesSettings as an empty list.
            if (someObjects == null) {
                return ""
            } else {
                return gson.toJson(someObjects)
            }
        }


        @TypeConverter
        @JvmStatic
        fun stringToValuesSettings(data: String?): ValuesSettings {
            if (data.isNullOrEmpty()) {
                // Missing data becomes ValuesSettings(0), so the non-null return type holds.
                return ValuesSettings(0)
            } else {
                val type = object :
                    TypeToken<ValuesSettings>() {}.getType()
                return gson.fromJson(data, type) as ValuesSettings
            }
        }


        @TypeConverter
        @JvmStatic
        fun ValuesSettingsEntityToString(someObjects: ValuesSettings?): String {
            // Writes a null ValuesSettings as "", which stringToValuesSettings turns into
            // ValuesSettings(0).
            if (someObjects == null) {
                return ""
            } else {
                return gson.toJson(someObjects)
            }
        }


        //TRANSLATE ENTITY
        @TypeConverter
        @JvmStatic
        fun stringToListOfTranslate(data: String?): List<TranslateListEntity> {
            // Reader for TranslateListEntity lists. Its writer is ListOfTranslateToString, and
            // both follow the same "" for null convention.
            if (data.isNullOrEmpty()) {
                return Collections.emptyList()
            } else {
                val type = object :
                    TypeToken<List<TranslateListEntity>>() {}.getType()
                return gson.fromJson(data, type) as List<TranslateListEntity>
            }
        }


        @TypeConverter
        @JvmStatic
        fun ListOfTranslateToString(someObjects: List<TranslateListEntity>?): String {
            if (someObjects == null) {
                return ""
            } else {
                return gson.toJson(someObjects)
            }
        }


        //NOTIFICATION ENTITY
        @TypeConverter
        @JvmStatic
        fun stringTolistActiveSuspensions(data: String?): List<ActiveSuspensions> {
            // A JSON array parses element by element into ActiveSuspensions. A JSON object or
            // other non-array text makes Gson throw rather than return an empty list.
            if (data.isNullOrEmpty()) {
                return Collections.emptyList()
            } else {
                val type = object :
                    TypeToken<List<ActiveSuspensions>>() {}.getType()
                return gson.fromJson(data, type) as List<ActiveSuspensions>
            }
        }


        @TypeConverter
        @JvmStatic
        fun NotificationActiveSuspensionsToString(someObjects: List<ActiveSuspensions>?): String {
            // Writer paired with stringTolistActiveSuspensions despite the different naming. A
            // null list becomes "" and reads back as an empty list.
            if (someObjects == null) {
                return ""
            } else {
                return gson.toJson(someObjects)
            }
        }


        @TypeConverter
        @JvmStatic
        fun stringToSubjectEntity(data: String?): Subject {
            // SQL NULL and "" both produce Subject("0") instead of null.
            if (data.isNullOrEmpty()) {
                return Subject("0")
            } else {
                val type = object :
                    TypeToken<Subject>() {}.getType()
                return gson.fromJson(data, type) as Subject
            }
        }


        @TypeConverter
        @JvmStatic
        fun SubjectEntityToString(someObjects: Subject?): String {
            // A null Subject written here as "" reads back through stringToSubjectEntity as
            // Subject("0").
            if (someObjects == null) {
                return ""
            } else {
                return gson.toJson(someObjects)
            }
        }

        ///////NotificationSource
        @TypeConverter
        @JvmStatic
        fun stringTolistNotificationSourceEntity(data: String?): List<Sources> {
            // Reads List<Sources>, which NotificationSourceEntityToString writes. The two must
            // keep agreeing on the element type for stored text to parse.
            if (data.isNullOrEmpty()) {
                return Collections.emptyList()
            } else {
                val type = object :
                    TypeToken<List<Sources>>() {}.getType()
                return gson.fromJson(data, type) as List<Sources>
            }
        }


        @TypeConverter
        @JvmStatic
        fun NotificationSourceEntityToString(someObjects: List<Sources>?): String {
            if (someObjects == null) {
                return ""
            } else {
                return gson.toJson(someObjects)
            }
        }

        /////////NotificationEntity

        @TypeConverter
        @JvmStatic
        fun stringTolistNotificationEntity(data: String?): List<NotificationEntity> {
            // Element type is NotificationEntity. Each stored element's JSON keys must match its
            // field names, since Gson maps keys to fields by name.
            if (data.isNullOrEmpty()) {
                return Collections.emptyList()
            } else {
                val type = object :
                    TypeToken<List<NotificationEntity>>() {}.getType()
                return gson.fromJson(data, type) as List<NotificationEntity>
            }
        }


        @TypeConverter
        @JvmStatic
        fun NotificationEntityToString(someObjects: List<NotificationEntity>?): String {
            if (someObjects == null) {
                return ""
            } else {
                return gson.toJson(someObjects)
            }
        }


        ///////BadgesUpdate
        @TypeConverter
        @JvmStatic
        fun stringTolistBadgesUpdateEntity(data: String?): List<BadgesUpdateEntity> {
            // Same null or "" to empty list rule, here for BadgesUpdateEntity lists.
            if (data.isNullOrEmpty()) {
                return Collections.emptyList()
            } else {
                val type = object :
                    TypeToken<List<BadgesUpdateEntity>>() {}.getType()
                return gson.fromJson(data, type) as List<BadgesUpdateEntity>
            }
        }


        @TypeConverter
        @JvmStatic
        fun BadgesUpdateEntityToString(someObjects: List<BadgesUpdateEntity>?): String {
            if (someObjects == null) {
                return ""
            } else {
                return gson.toJson(someObjects)
            }
        }

        @TypeConverter
        @JvmStatic
        fun stringTolistProductsEntity(data: String?): List<ProductsEntity> {
            // Reader for List<ProductsEntity>. The single-object reader stringToUserProductsEntity
            // handles the same element type when it is stored on its own.
            if (data.isNullOrEmpty()) {
                return Collections.emptyList()
            } else {
                val type = object :
                    TypeToken<List<ProductsEntity>>() {}.getType()
                return gson.fromJson(data, type) as List<ProductsEntity>
            }
        }

        @TypeConverter
        @JvmStatic
        fun ProductsEntityToString(someObjects: List<ProductsEntity>?): String {
            // Overloaded with the ProductsEntity? writer below. The two differ only in parameter
            // type, which gives them distinct JVM signatures.
            if (someObjects == null) {
                return ""
            } else {
                return gson.toJson(someObjects)
            }
        }



        @TypeConverter
        @JvmStatic
        fun stringToUserProductsEntity(data: String?): ProductsEntity {
            // SQL NULL or "" becomes ProductsEntity("0"), keeping the return value non-null.
            if (data.isNullOrEmpty()) {
                return ProductsEntity("0")
            } else {
                val type = object :
                    TypeToken<ProductsEntity>() {}.getType()
                return gson.fromJson(data, type) as ProductsEntity
            }
        }


        /**
         * Second ProductsEntityToString: Kotlin picks between this and the list version by
         * argument type, and both compile to separate static methods.
         */
        @TypeConverter
        @JvmStatic
        fun ProductsEntityToString(someObjects: ProductsEntity?): String {
            if (someObjects == null) {
                return ""
            } else {
                return gson.toJson(someObjects)
            }
        }

        @TypeConverter
        @JvmStatic
        fun stringToUserBosstedProduct(data: String?): BosstedProduct {
            if (data.isNullOrEmpty()) {
                // Missing data becomes BosstedProduct("0").
                return BosstedProduct("0")
            } else {
                val type = object :
                    TypeToken<BosstedProduct>() {}.getType()
                return gson.fromJson(data, type) as BosstedProduct
            }
        }


        /**
         * Overloaded with the MutableList<BosstedProduct> writer below. A null argument here is
         * stored as "" and read back by stringToUserBosstedProduct as BosstedProduct("0").
         */
        @TypeConverter
        @JvmStatic
        fun BosstedProductToString(someObjects: BosstedProduct?): String {
            if (someObjects == null) {
                return ""
            } else {
                return gson.toJson(someObjects)
            }
        }

        /**
         * Writes a MutableList of BosstedProduct. Paired with stringTolistBosstedProduct, which
         * also returns a MutableList.
         */
        @TypeConverter
        @JvmStatic
        fun BosstedProductToString(someObjects: MutableList<BosstedProduct>?): String {
            if (someObjects == null) {
                return ""
            } else {
                return gson.toJson(someObjects)
            }
        }

        @TypeConverter
        @JvmStatic
        fun stringTolistBosstedProduct(data: String?): MutableList<BosstedProduct> {
            if (data.isNullOrEmpty()) {
                return Collections.emptyList()
            } else {
                val type = object :
                    TypeToken<MutableList<BosstedProduct>>() {}.getType()
                // For a list type Gson builds an ArrayList, so a parsed result can be changed in
                // place.
                return gson.fromJson(data, type) as MutableList<BosstedProduct>
            }
        }



        @TypeConverter
        @JvmStatic
        fun stringTolistCategoryEntity(data: String?): List<CategoryEntity> {
            // Reads List<CategoryEntity>. A single CategoryEntity has its own pair,
            // stringToCategoryEntity and CategoryEntitytToString, at the end of this object.
            if (data.isNullOrEmpty()) {
                return Collections.emptyList()
            } else {
                val type = object :
                    TypeToken<List<CategoryEntity>>() {}.getType()
                return gson.fromJson(data, type) as List<CategoryEntity>
            }
        }


        @TypeConverter
        @JvmStatic
        fun CategoryEntityToString(someObjects: List<CategoryEntity>?): String {
            if (someObjects == null) {
                return ""
            } else {
                return gson.toJson(someObjects)
            }
        }



        @TypeConverter
        @JvmStatic
        fun stringTolistCountryEntity(data: String?): List<CountryEntity> {
            // Country lists follow the shared convention: SQL NULL or "" gives an empty list, and
            // anything else must be a JSON array of CountryEntity.
            if (data.isNullOrEmpty()) {
                return Collections.emptyList()
            } else {
                val type = object :
                    TypeToken<List<CountryEntity>>() {}.getType()
                return gson.fromJson(data, type) as List<CountryEntity>
            }
        }


        @TypeConverter
        @JvmStatic
        fun CountryEntityToString(someObjects: List<CountryEntity>?): String {
            if (someObjects == null) {
                return ""
            } else {
                return gson.toJson(someObjects)
            }
        }

        @TypeConverter
        @JvmStatic
        fun stringTolistCityEntity(data: String?): List<CityEntity> {
            // City lists use the same null or "" rule as the other list readers.
            if (data.isNullOrEmpty()) {
                return Collections.emptyList()
            } else {
                val type = object :
                    TypeToken<List<CityEntity>>() {}.getType()
                return gson.fromJson(data, type) as List<CityEntity>
            }
        }


        @TypeConverter
        @JvmStatic
        fun CityEntityToString(someObjects: List<CityEntity>?): String {
            if (someObjects == null) {
                return ""
            } else {
                return gson.toJson(someObjects)
            }
        }


        @TypeConverter
        @JvmStatic
        fun stringTolistUserBadge(data: String?): List<BadgeEntity> {
            // Despite the name, this reads BadgeEntity lists, which UserBadgeToString writes back.
            if (data.isNullOrEmpty()) {
                return Collections.emptyList()
            } else {
                val type = object :
                    TypeToken<List<BadgeEntity>>() {}.getType()
                return gson.fromJson(data, type) as List<BadgeEntity>
            }
        }


        @TypeConverter
        @JvmStatic
        fun UserBadgeToString(someObjects: List<BadgeEntity>?): String {
            if (someObjects == null) {
                return ""
            } else {
                return gson.toJson(someObjects)
            }
        }


        @TypeConverter
        @JvmStatic
        fun stringTolistUserRating(data: String?): List<UserRating> {
            // Reads UserRating lists written by UserRatingToString.
            if (data.isNullOrEmpty()) {
                return Collections.emptyList()
            } else {
                val type = object :
                    TypeToken<List<UserRating>>() {}.getType()
                return gson.fromJson(data, type) as List<UserRating>
            }
        }


        @TypeConverter
        @JvmStatic
        fun UserRatingToString(someObjects: List<UserRating>?): String {
            if (someObjects == null) {
                return ""
            } else {
                return gson.toJson(someObjects)
            }
        }

        /**
         * Takes non-null text. When Gson yields null, as it does for "" or the text "null", the
         * elvis returns an empty list. Example: "[\"a\",null]" reads back as a list of "a" and
         * null, which the String? element type allows.
         */
        @TypeConverter
        @JvmStatic
        fun restoreList(listOfString: String): List<String?> {
            Timber.e("listofstrig:$listOfString")
            return Gson().fromJson<List<String?>>(
                listOfString,
                object : TypeToken<List<String?>?>() {}.type
            ) ?: emptyList()
        }

        @TypeConverter
        @JvmStatic
        fun saveList(listOfString: List<String?>?): String {
            Timber.e("listofstriglist:$listOfString")
            return Gson().toJson(listOfString) ?: ""
        }

        @TypeConverter
        @JvmStatic
        fun stringTolistCommentsReplay(data: String?): List<CommentsReply> {
                // Reads CommentsReply lists. Paired with CommentsReplayToString.
                if (data.isNullOrEmpty()) {
                    return Collections.emptyList()
                } else {
                    val type = object :
                        TypeToken<List<CommentsReply>>() {}.getType()
                    return gson.fromJson(data, type) as List<CommentsReply>
                }
            }

        @TypeConverter
        @JvmStatic
        fun CommentsReplayToString(someObjects: List<CommentsReply>?): String {
                if (someObjects == null) {
                    return ""
                } else {
                    return gson.toJson(someObjects)
                }
            }



            @TypeConverter
            @JvmStatic
            fun stringTolistUserBadgesTags(data: String?): List<UserBadgeeEntity> {
                // Reads lists of UserBadgeeEntity. The single-object pair
                // stringToUserBadgesEntities and UserBadgesToString stores one such entity on its
                // own.
                if (data.isNullOrEmpty()) {
                    return Collections.emptyList()
                } else {
                    val type = object :
                        TypeToken<List<UserBadgeeEntity>>() {}.getType()
                    return gson.fromJson(data, type) as List<UserBadgeeEntity>
                }
            }

        @TypeConverter
        @JvmStatic
        fun UserBadgestEntitiesToString(someObjects: List<UserBadgeeEntity>?): String {
            if (someObjects == null) {
                return ""
            } else {
                return gson.toJson(someObjects)
            }
        }

            @TypeConverter
            @JvmStatic
            fun stringToUserBadgesEntities(data: String?): UserBadgeeEntity {
                if (data.isNullOrEmpty()) {
                    // Missing data yields UserBadgeeEntity("0").
                    return UserBadgeeEntity("0")
                } else {
                    val type = object :
                        TypeToken<UserBadgeeEntity>() {}.getType()
                    return gson.fromJson(data, type) as UserBadgeeEntity
                }
            }


            @TypeConverter
            @JvmStatic
            fun UserBadgesToString(someObjects: UserBadgeeEntity?): String {
                if (someObjects == null) {
                    return ""
                } else {
                    return gson.toJson(someObjects)
                }
            }


            @TypeConverter
            @JvmStatic
            fun stringTolistProductAttributesListtTags(data: String?): List<Tags> {
                // Reads a list of Tags. The single Tags pair below returns the placeholder
                // Tags("0") instead of an empty list.
                if (data.isNullOrEmpty()) {
                    return Collections.emptyList()
                } else {
                    val type = object :
                        TypeToken<List<Tags>>() {}.getType()
                    return gson.fromJson(data, type) as List<Tags>
                }
            }

            @TypeConverter
            @JvmStatic
            fun listTagsAttributestEntitiesToString(someObjects: List<Tags>?): String {
                if (someObjects == null) {
                    return ""
                } else {
                    return gson.toJson(someObjects)
                }
            }



            @TypeConverter
            @JvmStatic
            fun stringTotagsAttributesListtEntities(data: String?): Tags {
                if (data.isNullOrEmpty()) {
                    // SQL NULL or "" becomes Tags("0").
                    return Tags("0")
                } else {
                    val type = object :
                        TypeToken<Tags>() {}.getType()
                    return gson.fromJson(data, type) as Tags
                }
            }

            @TypeConverter
            @JvmStatic
            fun tagsAttributestEntitiesToString(someObjects: Tags?): String {
                if (someObjects == null) {
                    return ""
                } else {
                    return gson.toJson(someObjects)
                }
            }





            @TypeConverter
            @JvmStatic
            fun stringTolistProductAttributesListtEntities(data: String?): List<ProductAttributes> {
                // Reads ProductAttributes lists, written by
                // listProductAttributestEntitiesToString.
                if (data.isNullOrEmpty()) {
                    return Collections.emptyList()
                } else {
                    val type = object :
                        TypeToken<List<ProductAttributes>>() {}.getType()
                    return gson.fromJson(data, type) as List<ProductAttributes>
                }
            }


            @TypeConverter
            @JvmStatic
            fun  listProductAttributestEntitiesToString(someObjects: List<ProductAttributes>?): String {
                if (someObjects == null) {
                    return ""
                } else {
                    return gson.toJson(someObjects)
                }
            }

            @TypeConverter
            @JvmStatic
            fun stringTolistProductCommentEntities(data: String?): List<ProductComment> {
                // Reads ProductComment lists with the same null or "" rule.
                if (data.isNullOrEmpty()) {
                    return Collections.emptyList()
                } else {
                    val type = object :
                        TypeToken<List<ProductComment>>() {}.getType()
                    return gson.fromJson(data, type) as List<ProductComment>
                }
            }


            @TypeConverter
            @JvmStatic
            fun  listProductCommentEntitiesToString(someObjects: List<ProductComment>?): String {
                if (someObjects == null) {
                    return ""
                } else {
                    return gson.toJson(someObjects)
                }
            }










            @TypeConverter
            @JvmStatic
            fun stringToImageEntities(data: String?): MutableList<ImageEntity> {

                // Checks for the text "null" as well as SQL NULL, because imageEntitiesToString
                // writes "null" for a null list. Example: "null" returns an empty list without
                // calling Gson.
                return if (data == null || data == "null") {
                    Collections.emptyList()
                } else {
                    val type = object :
                        TypeToken<MutableList<ImageEntity>>() {}.getType()
                    // Gson builds an ArrayList for the list type, so the parsed list can be
                    // modified.
                    gson.fromJson(data, type) as MutableList<ImageEntity>
                }

            }

            @TypeConverter
            @JvmStatic
            fun imageEntitiesToString(someObjects: MutableList<ImageEntity>?): String {

                // With no null check, a null list is stored as the text "null", which
                // stringToImageEntities reads back as an empty list.
                return gson.toJson(someObjects)

            }


            @TypeConverter
            @JvmStatic
            fun stringToPhotos(data: String?): List<Photos> {

                // Only SQL NULL returns early here. Any stored text, "[]" included, goes through
                // Gson.
                return if (data == null) {
                    Collections.emptyList()
                } else {
                    val type = object :
                        TypeToken<List<Photos>>() {}.getType()
                    gson.fromJson(data, type) as List<Photos>
                }

            }

            @TypeConverter
            @JvmStatic
            fun photosToString(someObjects: List<Photos>?): String {

                // No null check: gson.toJson writes an empty list as "[]" and a null list as the
                // text "null".
                return gson.toJson(someObjects)

            }

            @TypeConverter
            @JvmStatic
            fun UserProfileEntityToString(someObjects: UserProfileEntity): String {
                // The parameter is non-null, so a null argument from Java callers fails Kotlin's
                // parameter check before Gson runs.
                return gson.toJson(someObjects)

            }


            @TypeConverter
            @JvmStatic
            fun stringToUserProfileEntity(data: String?): UserProfileEntity {
                // SQL NULL becomes UserProfileEntity("0").
                return if (data == null) {
                    UserProfileEntity("0")
                } else {
                    val type = object :
                        TypeToken<UserProfileEntity>() {}.getType()
                    gson.fromJson(data, type) as UserProfileEntity
                }

            }

            @TypeConverter
            @JvmStatic
            fun stringToUserProfileEntities(data: String?): List<UserProfileEntity> {

                // Reader for lists of UserProfileEntity. Only SQL NULL short-circuits to an empty
                // list.
                return if (data == null) {
                    Collections.emptyList()
                } else {
                    val type = object :
                        TypeToken<List<UserProfileEntity>>() {}.getType()
                    gson.fromJson(data, type) as List<UserProfileEntity>
                }

            }


            @TypeConverter
            @JvmStatic
            fun UserProfileEntitiesToString(someObjects: MutableList<UserProfileEntity>): String {
                // Takes a non-null MutableList while its reader returns a read-only List. Gson
                // writes both the same way, so the stored JSON is the same array either way.
                return gson.toJson(someObjects)

            }

            ///Count Entity///

            @TypeConverter
            @JvmStatic
            fun stringToCounts(data: Int?): List<Counts> {

                // Despite the name, the column is an Int. A value n becomes a one-element list
                // holding Counts(n); for example, 5 gives a list with Counts(5).
                return listOf(
                    (if (data == null) {
                        null
                    } else {
                        val intValue = data
                        Counts(intValue)
                    })!!
                )
            }

            @TypeConverter
            @JvmStatic
            fun countsToString(someObjects: List<Counts>?): Int {


                // Only the first element is stored. [Counts(3), Counts(7)] gives 3, which
                // stringToCounts reads back as a list holding Counts(3). A null or empty list
                // gives 0, which reads back as a one-element list with Counts(0).
                if (someObjects != null && someObjects.isNotEmpty())
                    return someObjects[0].count
                else return 0

            }

            ///Metric Entity///

            @TypeConverter
            @JvmStatic
            fun stringTomerticAttributesListtEntities(data: String?): Metric {

                return if (data.isNullOrEmpty()) {
                    // SQL NULL or "" gives Metric("0").
                    Metric("0")
                } else {
                    val type = object :
                        TypeToken<Metric>() {}.getType()
                    gson.fromJson(data, type) as Metric
                }

            }

            @TypeConverter
            @JvmStatic
            fun metricAttributestEntitiesToString(someObjects: Metric?): String {

                // A null Metric is stored as "" and read back by
                // stringTomerticAttributesListtEntities as Metric("0").
                return if (someObjects == null) {
                    ""
                } else {
                    gson.toJson(someObjects)
                }

            }

            @TypeConverter
            @JvmStatic
            fun MetricsToString(someObjects: List<Metric>?): String {

                // Empty and null lists are both stored as "", which stringToMetrics reads back as
                // an empty list.
                return  if (someObjects == null || someObjects.isEmpty()) {
                    ""

                } else {
                    gson.toJson(someObjects)
                }

            }

            @TypeConverter
            @JvmStatic
            fun stringToMetrics(data: String?): List<Metric> {

                // Pairs with MetricsToString. SQL NULL, "" and "[]" all give an empty list.
                return if (data.isNullOrEmpty()) {
                    Collections.emptyList()
                } else {
                    val type = object :
                        TypeToken<List<Metric>>() {}.getType()
                    gson.fromJson(data, type) as List<Metric>
                }

            }

            @TypeConverter
            @JvmStatic
            fun stringToMetricValues(data: String?): List<MetricValue> {
                // Uses Kotlin's emptyList() rather than Collections.emptyList(). Both are
                // read-only empty lists.
                return if (data.isNullOrEmpty()) {
                    emptyList()
                } else {
                    val itemListType = object : TypeToken<List<MetricValue>>() {}.type
                    // The element type comes from the TypeToken, so Gson builds MetricValue
                    // objects rather than maps. No cast is needed because the type argument is
                    // given.
                    gson.fromJson<List<MetricValue>>(data, itemListType)
                }
            }



            /**
             * Unlike most writers here, the parameter is non-null, so there is no null case to
             * handle.
             */
            @TypeConverter
            @JvmStatic
            fun MetricValuesToString(someObjects: List<MetricValue>): String {

                // An empty list is stored as "", which stringToMetricValues reads back as an
                // empty list.
                return if (someObjects.isEmpty()) {
                    ""
                } else {
                    gson.toJson(someObjects)
                }

            }

            @TypeConverter
            @JvmStatic
            fun coordinatesToString(someObjects: Coordinate?): String {

                // A null coordinate is stored as the text "null", which reads back, like a SQL NULL
                // column, as Coordinate(0.0, 0.0).
                return gson.toJson(someObjects)

            }


            @TypeConverter
            @JvmStatic
            fun stringToCoordinates(data: String?): Coordinate {

                // Text other than SQL NULL or "null" must be a JSON object for Coordinate, or Gson
                // throws.
                return if (data == null || data == "null") {
                    Coordinate(0.0,0.0)
                } else {
                    val type = object :
                        TypeToken<Coordinate>() {}.getType()
                    gson.fromJson(data, type) as Coordinate
                }


            }
            @TypeConverter
            @JvmStatic
            fun stringToCategoryEntity(data: String?): CategoryEntity {

                // Placeholder CategoryEntity for SQL NULL or "", so the non-null return type
                // holds.
                return if (data.isNullOrEmpty()) {
                    CategoryEntity("0","0","","",""
                        ,0f,"")
                } else {
                    val type = object :
                        TypeToken<CategoryEntity>() {}.getType()
                    gson.fromJson(data, type) as CategoryEntity
                }

            }

            @TypeConverter
            @JvmStatic
            fun CategoryEntitytToString(someObjects: CategoryEntity?): String {

                // A null CategoryEntity is stored as "" and read back by stringToCategoryEntity as
                // the placeholder.
                return  if (someObjects == null) {
                    ""

                } else {
                    gson.toJson(someObjects)
                }


            }


    }

}

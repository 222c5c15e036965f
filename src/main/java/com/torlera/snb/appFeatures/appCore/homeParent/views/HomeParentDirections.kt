/*
 * Builds the navigation requests that leave the home parent screen, each pairing a
 * navigation-graph action id with a Bundle of arguments. Callers go only through the companion
 * factory functions, which return the NavDirections interface. A route with arguments gets its own
 * private data class, while a route without arguments is wrapped in ActionOnlyNavDirections. The
 * navigation controller later calls getActionId and getArguments on the returned object, and the
 * receiving destination reads each value back from the Bundle by the same string key written here.
 * Every argument class overrides equals, hashCode and toString by hand, and array fields are
 * hashed and printed by content.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.views

import android.net.Uri
import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torlera.snb.R

/**
 * The private constructor keeps this holder from being instantiated; it only groups the private
 * argument classes and the companion factories that expose them.
 */
class HomeParentDirections private constructor() {
    /**
     * Carries a product id and an optional array of names to the product profile route; transNames
     * defaults to null, so a caller may pass only the id.
     */
    private data class ActionDestinationHomeToProductProfile(
        val productId: String,
        val transNames: Array<String>? = null,
    ) : NavDirections {
        /**
         * The action id ties this direction to one action in the navigation graph, and
         * NavController.navigate resolves it from the current destination.
         */
        override fun getActionId(): Int
            = R.id.action_destination_home_to_productProfile

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                // The keys "product_id" and "transNames" are what the destination reads back, so
                // renaming either one here needs the same rename on the receiving side.
                result.putString("product_id", this.productId)
                // A null transNames is still written, so the Bundle holds the key with a null
                // value rather than lacking it.
                result.putStringArray("transNames", this.transNames)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The is check means an instance of any other direction class, even one with the same
            // field names and values, is never equal to this one.
            if (other !is ActionDestinationHomeToProductProfile) return false
            if (productId != other.productId) return false
            if (transNames != other.transNames) return false
            return true
        }

        override fun hashCode(): Int {
            var result = productId.hashCode()
            // Fields are combined with the usual 31 multiplier; contentHashCode gives 0 for a null
            // array, so with transNames null the result is 31 * productId.hashCode() + 0.
            result = 31 * result + transNames.contentHashCode()
            return result
        }

        /**
         * contentToString prints the elements, so transNames of ["a", "b"] shows as transNames=[a,
         * b], and it prints null when no array was passed.
         */
        override fun toString(): String =
            "ActionDestinationHomeToProductProfile(productId=$productId, transNames=${transNames.contentToString()})"
    }

    /**
     * Carries the chat route's product data as one string array under the key "product_data".
     */
    private data class ActionDestinationHomeParentToChat(
        val productData: Array<String>,
    ) : NavDirections {
        override fun getActionId(): Int
            = R.id.action_destination_home_parent_to_chat

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putStringArray("product_data", this.productData)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionDestinationHomeParentToChat) return false
            if (productData != other.productData) return false
            return true
        }

        /**
         * The hash depends only on the elements, so two arrays holding the same strings in the
         * same order give the same hash.
         */
        override fun hashCode(): Int = productData.contentHashCode()

        override fun toString(): String =
            "ActionDestinationHomeParentToChat(productData=${productData.contentToString()})"
    }

    /**
     * Passes the user token as a non-null string under "user_token", so this direction cannot be
     * built without one.
     */
    private data class ActionDestinationHomeParentToEditUserProfile(
        val userToken: String,
    ) : NavDirections {
        override fun getActionId(): Int
            = R.id.action_destination_home_parent_to_editUserProfile

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putString("user_token", this.userToken)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionDestinationHomeParentToEditUserProfile) return false
            if (userToken != other.userToken) return false
            return true
        }

        override fun hashCode(): Int = userToken.hashCode()

        override fun toString(): String =
            "ActionDestinationHomeParentToEditUserProfile(userToken=$userToken)"
    }

    /**
     * Stores UserId under "User_id", the same key spelling used by the followers, following,
     * other-user and product-current-user routes below.
     */
    private data class ActionDestinationHomeParentToReviewFragment(
        val UserId: String,
    ) : NavDirections {
        override fun getActionId(): Int
            = R.id.action_destination_home_parent_to_reviewFragment

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putString("User_id", this.UserId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionDestinationHomeParentToReviewFragment) return false
            if (UserId != other.UserId) return false
            return true
        }

        override fun hashCode(): Int = UserId.hashCode()

        override fun toString(): String =
            "ActionDestinationHomeParentToReviewFragment(UserId=$UserId)"
    }

    /**
     * Pairs a user id with the currentuser flag; the following-fragment class has the same fields
     * and keys but a different action id, which is what selects the destination.
     */
    private data class ActionDestinationHomeParentToFollowersFragment(
        val UserId: String,
        val currentuser: Boolean,
    ) : NavDirections {
        override fun getActionId(): Int
            = R.id.action_destination_home_parent_to_followersFragment

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putString("User_id", this.UserId)
                result.putBoolean("currentuser", this.currentuser)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionDestinationHomeParentToFollowersFragment) return false
            if (UserId != other.UserId) return false
            if (currentuser != other.currentuser) return false
            return true
        }

        override fun hashCode(): Int {
            var result = UserId.hashCode()
            // The flag adds 1 when true and 0 when false; for a UserId whose hash is 10, the
            // result is 310 when currentuser is false and 311 when it is true.
            result = 31 * result + if (currentuser) 1 else 0
            return result
        }

        override fun toString(): String =
            "ActionDestinationHomeParentToFollowersFragment(UserId=$UserId, currentuser=$currentuser)"
    }

    /**
     * Mirrors the followers direction field for field; only the action id differs.
     */
    private data class ActionDestinationHomeParentToFollowingFragment(
        val UserId: String,
        val currentuser: Boolean,
    ) : NavDirections {
        override fun getActionId(): Int
            = R.id.action_destination_home_parent_to_followingFragment

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putString("User_id", this.UserId)
                result.putBoolean("currentuser", this.currentuser)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionDestinationHomeParentToFollowingFragment) return false
            if (UserId != other.UserId) return false
            if (currentuser != other.currentuser) return false
            return true
        }

        override fun hashCode(): Int {
            var result = UserId.hashCode()
            // Gives the same hash as the followers class for equal fields, which is allowed
            // because equals still separates the two types.
            result = 31 * result + if (currentuser) 1 else 0
            return result
        }

        override fun toString(): String =
            "ActionDestinationHomeParentToFollowingFragment(UserId=$UserId, currentuser=$currentuser)"
    }

    /**
     * Sends only a product id, under the same "product_id" key the product profile route uses.
     */
    private data class ActionDestinationHomeParentToComments(
        val productId: String,
    ) : NavDirections {
        override fun getActionId(): Int
            = R.id.action_destination_home_parent_to_comments

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putString("product_id", this.productId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionDestinationHomeParentToComments) return false
            if (productId != other.productId) return false
            return true
        }

        override fun hashCode(): Int = productId.hashCode()

        override fun toString(): String =
            "ActionDestinationHomeParentToComments(productId=$productId)"
    }

    /**
     * Opens another user's screen, with the id written under "User_id".
     */
    private data class ActionDestinationHomeParentToOtherUser(
        val UserId: String,
    ) : NavDirections {
        override fun getActionId(): Int
            = R.id.action_destination_home_parent_to_other_user

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putString("User_id", this.UserId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionDestinationHomeParentToOtherUser) return false
            if (UserId != other.UserId) return false
            return true
        }

        override fun hashCode(): Int = UserId.hashCode()

        override fun toString(): String =
            "ActionDestinationHomeParentToOtherUser(UserId=$UserId)"
    }

    /**
     * Carries a user id with an IntArray stored by putIntArray under "productsounts"; the field
     * name and key are spelled the same and must change together.
     */
    private data class ActionDestinationHomeParentToProductCurrentUserFragment(
        val UserId: String,
        val productsounts: IntArray,
    ) : NavDirections {
        override fun getActionId(): Int
            = R.id.action_destination_home_parent_to_productCurrentUserFragment

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putString("User_id", this.UserId)
                result.putIntArray("productsounts", this.productsounts)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionDestinationHomeParentToProductCurrentUserFragment) return false
            if (UserId != other.UserId) return false
            if (productsounts != other.productsounts) return false
            return true
        }

        override fun hashCode(): Int {
            var result = UserId.hashCode()
            // For a UserId hash of 5 and productsounts [1, 2], contentHashCode gives 31 * (31 * 1
            // + 1) + 2 = 994, so the result is 31 * 5 + 994 = 1149.
            result = 31 * result + productsounts.contentHashCode()
            return result
        }

        override fun toString(): String =
            "ActionDestinationHomeParentToProductCurrentUserFragment(UserId=$UserId, productsounts=${productsounts.contentToString()})"
    }

    /**
     * Uri is Parcelable, which is why this array travels through putParcelableArray instead of a
     * string array.
     */
    private data class ActionDestinationHomeParentToAddStoryImageFragment(
        val photouri: Array<Uri>,
    ) : NavDirections {
        override fun getActionId(): Int
            = R.id.action_destination_home_parent_to_addStoryImageFragment

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putParcelableArray("photouri", this.photouri)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionDestinationHomeParentToAddStoryImageFragment) return false
            if (photouri != other.photouri) return false
            return true
        }

        override fun hashCode(): Int = photouri.contentHashCode()

        override fun toString(): String =
            "ActionDestinationHomeParentToAddStoryImageFragment(photouri=${photouri.contentToString()})"
    }

    /**
     * position defaults to 0, so building this direction without an argument opens the story route
     * at index 0.
     */
    private data class ActionDestinationHomeParentToStoryParent(
        val position: Int = 0,
    ) : NavDirections {
        override fun getActionId(): Int
            = R.id.action_destination_home_parent_to_storyParent

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putInt("position", this.position)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionDestinationHomeParentToStoryParent) return false
            if (position != other.position) return false
            return true
        }

        /**
         * An Int hashes to itself, so position 3 has hash 3.
         */
        override fun hashCode(): Int = position

        override fun toString(): String =
            "ActionDestinationHomeParentToStoryParent(position=$position)"
    }

    /**
     * Sends the string array lastMessage under a key spelled the same as the field.
     */
    private data class ActionDestinationHomeParentToReplies2(
        val lastMessage: Array<String>,
    ) : NavDirections {
        override fun getActionId(): Int
            = R.id.action_destination_home_parent_to_replies2

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putStringArray("lastMessage", this.lastMessage)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionDestinationHomeParentToReplies2) return false
            if (lastMessage != other.lastMessage) return false
            return true
        }

        override fun hashCode(): Int = lastMessage.contentHashCode()

        override fun toString(): String =
            "ActionDestinationHomeParentToReplies2(lastMessage=${lastMessage.contentToString()})"
    }

    /**
     * Sends idParent as a single string to the likes route.
     */
    private data class ActionDestinationHomeParentToLikesFragment(
        val idParent: String,
    ) : NavDirections {
        override fun getActionId(): Int
            = R.id.action_destination_home_parent_to_likesFragment

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putString("idParent", this.idParent)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionDestinationHomeParentToLikesFragment) return false
            if (idParent != other.idParent) return false
            return true
        }

        override fun hashCode(): Int = idParent.hashCode()

        override fun toString(): String =
            "ActionDestinationHomeParentToLikesFragment(idParent=$idParent)"
    }

    /**
     * Carries a metric id, a latitude and longitude as Float, and a tag array to the second
     * add-product step; the key "long" matches the field name, which Kotlin allows because long is
     * not a reserved word.
     */
    private data class ActionDestinationHomeParentToAddProductSecondFragment(
        val idMetric: String,
        val lat: Float,
        val long: Float,
        val listOfTags: Array<String>,
    ) : NavDirections {
        override fun getActionId(): Int
            = R.id.action_destination_home_parent_to_addProductSecondFragment

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putString("idMetric", this.idMetric)
                // Both coordinates go through putFloat at single precision, so a Double value must
                // be narrowed before the factory is called.
                result.putFloat("lat", this.lat)
                result.putFloat("long", this.long)
                result.putStringArray("listOfTags", this.listOfTags)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionDestinationHomeParentToAddProductSecondFragment) return false
            if (idMetric != other.idMetric) return false
            // compareTo follows Float.compare rather than IEEE equality: NaN equals NaN, and 0.0f
            // and -0.0f count as different.
            if (lat.compareTo(other.lat) != 0) return false
            if (long.compareTo(other.long) != 0) return false
            if (listOfTags != other.listOfTags) return false
            return true
        }

        override fun hashCode(): Int {
            var result = idMetric.hashCode()
            // Float.hashCode comes from the value's bit pattern, so 0.0f and -0.0f hash
            // differently, in step with the compareTo checks in equals.
            result = 31 * result + lat.hashCode()
            result = 31 * result + long.hashCode()
            result = 31 * result + listOfTags.contentHashCode()
            return result
        }

        override fun toString(): String =
            "ActionDestinationHomeParentToAddProductSecondFragment(idMetric=$idMetric, lat=$lat, long=$long, listOfTags=${listOfTags.contentToString()})"
    }

    /**
     * Sends a single string under the key "id" to the user story viewer route.
     */
    private data class ActionDestinationHomeParentToViewStoryUserFragment(
        val id: String,
    ) : NavDirections {
        override fun getActionId(): Int
            = R.id.action_destination_home_parent_to_viewStoryUserFragment

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putString("id", this.id)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionDestinationHomeParentToViewStoryUserFragment) return false
            if (id != other.id) return false
            return true
        }

        override fun hashCode(): Int = id.hashCode()

        override fun toString(): String =
            "ActionDestinationHomeParentToViewStoryUserFragment(id=$id)"
    }

    /**
     * These functions are the only way to obtain the directions; each returns the NavDirections
     * interface, so callers never name the private classes.
     */
    companion object {
        /**
         * transNames may be omitted, and it then reaches the Bundle as null.
         */
        fun actionDestinationHomeToProductProfile(productId: String,
            transNames: Array<String>? = null): NavDirections =
            ActionDestinationHomeToProductProfile(productId, transNames)

        /**
         * ActionOnlyNavDirections carries just the action id and an empty argument Bundle; every
         * route here that takes no arguments is built this way.
         */
        fun actionDestinationHomeParentToMap(): NavDirections =
            ActionOnlyNavDirections(R.id.action_destination_home_parent_to_map)

        fun actionDestinationHomeParentToFilter(): NavDirections =
            ActionOnlyNavDirections(R.id.action_destination_home_parent_to_filter)

        fun actionDestinationHomeParentToChat(productData: Array<String>): NavDirections =
            ActionDestinationHomeParentToChat(productData)

        fun actionDestinationHomeParentToBadgesHistory(): NavDirections =
            ActionOnlyNavDirections(R.id.action_destination_home_parent_to_badgesHistory)

        fun actionDestinationHomeParentToEditUserProfile(userToken: String): NavDirections =
            ActionDestinationHomeParentToEditUserProfile(userToken)

        fun actionDestinationHomeParentToUserSettings(): NavDirections =
            ActionOnlyNavDirections(R.id.action_destination_home_parent_to_userSettings)

        fun actionDestinationHomeParentToAccountVerification(): NavDirections =
            ActionOnlyNavDirections(R.id.action_destination_home_parent_to_accountVerification)

        fun actionDestinationHomeParentToUpgradeUser(): NavDirections =
            ActionOnlyNavDirections(R.id.action_destination_home_parent_to_upgradeUser)

        fun actionDestinationHomeParentToDestinationLogin(): NavDirections =
            ActionOnlyNavDirections(R.id.action_destination_home_parent_to_destination_login)

        /**
         * The parameter is named UserId to match the field it fills.
         */
        fun actionDestinationHomeParentToReviewFragment(UserId: String): NavDirections =
            ActionDestinationHomeParentToReviewFragment(UserId)

        fun actionDestinationHomeParentToFollowersFragment(UserId: String,
            currentuser: Boolean): NavDirections =
            ActionDestinationHomeParentToFollowersFragment(UserId, currentuser)

        fun actionDestinationHomeParentToFollowingFragment(UserId: String,
            currentuser: Boolean): NavDirections =
            ActionDestinationHomeParentToFollowingFragment(UserId, currentuser)

        fun actionDestinationHomeParentToProductsFragments(): NavDirections =
            ActionOnlyNavDirections(R.id.action_destination_home_parent_to_productsFragments)

        fun actionDestinationHomeParentToComments(productId: String): NavDirections =
            ActionDestinationHomeParentToComments(productId)

        fun actionDestinationHomeParentToOtherUser(UserId: String): NavDirections =
            ActionDestinationHomeParentToOtherUser(UserId)

        /**
         * productsounts must be non-null; an empty IntArray is accepted and arrives as an empty
         * array.
         */
        fun actionDestinationHomeParentToProductCurrentUserFragment(UserId: String,
            productsounts: IntArray): NavDirections =
            ActionDestinationHomeParentToProductCurrentUserFragment(UserId, productsounts)

        /**
         * A self action on the home parent route; it takes no arguments, so it navigates with an
         * empty Bundle.
         */
        fun actionDestinationHomeParentSelf(): NavDirections =
            ActionOnlyNavDirections(R.id.action_destination_home_parent_self)

        fun actionDestinationHomeParentToUserBoostedProductFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_destination_home_parent_to_userBoostedProductFragment)

        fun actionDestinationHomeParentToAcountNotVerifiedFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_destination_home_parent_to_acountNotVerifiedFragment)

        /**
         * A separate action from actionDestinationHomeParentToAccountVerification, with its own
         * action id.
         */
        fun actionDestinationHomeParentToAccountVerificationFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_destination_home_parent_to_accountVerificationFragment)

        fun actionDestinationHomeParentToPaymentHistoryFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_destination_home_parent_to_paymentHistoryFragment)

        /**
         * An empty Uri array is accepted and is sent as an empty parcelable array.
         */
        fun actionDestinationHomeParentToAddStoryImageFragment(photouri: Array<Uri>): NavDirections =
            ActionDestinationHomeParentToAddStoryImageFragment(photouri)

        fun actionDestinationHomeParentToViewStoryFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_destination_home_parent_to_viewStoryFragment)

        /**
         * This default and the data class default are both 0, so calling with no argument sends
         * position 0.
         */
        fun actionDestinationHomeParentToStoryParent(position: Int = 0): NavDirections =
            ActionDestinationHomeParentToStoryParent(position)

        fun actionDestinationHomeParentToStoriesHistory(): NavDirections =
            ActionOnlyNavDirections(R.id.action_destination_home_parent_to_storiesHistory)

        fun actionDestinationHomeParentToReplies2(lastMessage: Array<String>): NavDirections =
            ActionDestinationHomeParentToReplies2(lastMessage)

        fun actionDestinationHomeParentToShareFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_destination_home_parent_to_shareFragment)

        fun actionDestinationHomeParentToLikesFragment(idParent: String): NavDirections =
            ActionDestinationHomeParentToLikesFragment(idParent)

        fun actionDestinationHomeParentToAddProductFirstFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_destination_home_parent_to_addProductFirstFragment)

        /**
         * Arguments are forwarded in the order idMetric, lat, long, listOfTags; swapping the two
         * Float arguments would still compile, so callers must keep latitude before longitude.
         */
        fun actionDestinationHomeParentToAddProductSecondFragment(
            idMetric: String,
            lat: Float,
            long: Float,
            listOfTags: Array<String>,
        ): NavDirections =
            ActionDestinationHomeParentToAddProductSecondFragment(idMetric, lat, long, listOfTags)

        fun actionDestinationHomeParentToAddStoryPostFirst(): NavDirections =
            ActionOnlyNavDirections(R.id.action_destination_home_parent_to_addStoryPostFirst)

        /**
         * Distinct from actionDestinationHomeParentToViewStoryFragment; the two differ only by
         * action id.
         */
        fun actionDestinationHomeParentToViewStoryFragment2(): NavDirections =
            ActionOnlyNavDirections(R.id.action_destination_home_parent_to_viewStoryFragment2)

        /**
         * The id becomes the "id" entry read by the user story viewer.
         */
        fun actionDestinationHomeParentToViewStoryUserFragment(id: String): NavDirections =
            ActionDestinationHomeParentToViewStoryUserFragment(id)
    }
}

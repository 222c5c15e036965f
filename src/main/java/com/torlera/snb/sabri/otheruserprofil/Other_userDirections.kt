/*
 * Builds the NavDirections objects for every navigation action that leaves the other_user
 * destination, so callers can hand the result to a NavController instead of assembling action ids
 * and bundles by hand. Callers go through the companion factory functions, because the classes
 * that carry arguments are private. Each such class pairs one fixed action id with a Bundle whose
 * keys are literal strings. The destination on the other end reads its arguments back by those
 * same strings, so a key or value type changed here must change there too. Actions that take no
 * arguments return ActionOnlyNavDirections, which carries only the action id.
 */
package com.torlera.snb.sabri.otheruserprofil

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torlera.snb.R

/**
 * The private constructor means no instance of the outer class is ever created, and its only use
 * is as a namespace for the companion factories.
 */
class Other_userDirections private constructor() {
    /**
     * A data class gives value equality, so two directions built with the same UserId compare
     * equal. getArguments builds a fresh Bundle on every call rather than caching one.
     */
    private data class ActionOtherUserSelf(val UserId: String) : NavDirections {
      override fun getActionId(): Int = R.id.action_other_user_self

      override fun getArguments(): Bundle {
        val result = Bundle()
        // The bundle key "User_id" is spelled differently from the property UserId, and only the
        // key string counts to the receiving screen.
        result.putString("User_id", this.UserId)
        return result
      }
    }

    /**
     * The argument shape matches the followers action below, and only the action id decides which
     * screen opens.
     */
    private data class ActionOtherUserToFollowingFragment(val UserId: String,
        val currentuser: Boolean) : NavDirections {
      override fun getActionId(): Int = R.id.action_other_user_to_followingFragment

      override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("User_id", this.UserId)
        // The flag is stored with putBoolean, so the receiver must read it as a boolean under the
        // exact key "currentuser".
        result.putBoolean("currentuser", this.currentuser)
        return result
      }
    }

    private data class ActionOtherUserToFollowersFragment(val UserId: String,
        val currentuser: Boolean) : NavDirections {
      override fun getActionId(): Int = R.id.action_other_user_to_followersFragment

      override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("User_id", this.UserId)
        result.putBoolean("currentuser", this.currentuser)
        return result
      }
    }

    /**
     * This class and ActionOtherUserToNavigation2 take the same single argument under the same
     * key, and they differ only in the action id they return.
     */
    private data class ActionOtherUserToNavigation(val UserId: String) : NavDirections {
      override fun getActionId(): Int = R.id.action_other_user_to_navigation

      override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("User_id", this.UserId)
        return result
      }
    }

    private data class ActionOtherUserToNavigation2(val UserId: String) : NavDirections {
      override fun getActionId(): Int = R.id.action_other_user_to_navigation2

      override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("User_id", this.UserId)
        return result
      }
    }

    /**
     * The data class equality that Kotlin generates compares IntArray properties by reference, so
     * two instances holding arrays with equal contents are not equal.
     */
    private data class ActionOtherUserToProductCurrentUserFragment(val UserId: String,
        val productsounts: IntArray) : NavDirections {
      override fun getActionId(): Int = R.id.action_other_user_to_productCurrentUserFragment

      override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("User_id", this.UserId)
        // The key "productsounts" keeps the property's spelling exactly, and a receiver using any
        // other spelling would find no value.
        result.putIntArray("productsounts", this.productsounts)
        return result
      }
    }

    /**
     * transNames defaults to null, so this is the one argument a caller may leave out.
     */
    private data class ActionOtherUserToDestinationProductProfile(val productId: String,
        val transNames: Array<String>? = null) : NavDirections {
      override fun getActionId(): Int = R.id.action_other_user_to_destination_productProfile

      override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("product_id", this.productId)
        // The key is written even when transNames is null, so the receiver finds the key present
        // with a null value rather than finding it absent.
        result.putStringArray("transNames", this.transNames)
        return result
      }
    }

    /**
     * Unlike the user id actions, this one passes its value under the key "user_token".
     */
    private data class ActionOtherUserToEditUserProfile(val userToken: String) : NavDirections {
      override fun getActionId(): Int = R.id.action_other_user_to_editUserProfile

      override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("user_token", this.userToken)
        return result
      }
    }

    private data class ActionOtherUserToBadgeProductsFragment(val idBadge: String) : NavDirections {
      override fun getActionId(): Int = R.id.action_other_user_to_badgeProductsFragment

      override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("idBadge", this.idBadge)
        return result
      }
    }

    /**
     * lastMessage is a non-null array, so the bundle always holds an array under this key, though
     * that array may be empty.
     */
    private data class ActionOtherUserToReplies2(val lastMessage: Array<String>) : NavDirections {
      override fun getActionId(): Int = R.id.action_other_user_to_replies2

      override fun getArguments(): Bundle {
        val result = Bundle()
        result.putStringArray("lastMessage", this.lastMessage)
        return result
      }
    }

    private data class ActionOtherUserToLikesFragment(val idParent: String) : NavDirections {
      override fun getActionId(): Int = R.id.action_other_user_to_likesFragment

      override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("idParent", this.idParent)
        return result
      }
    }

    /**
     * The key "product_id" matches the one used by the product profile action, so both receivers
     * read the product id the same way.
     */
    private data class ActionOtherUserToComments(val productId: String) : NavDirections {
      override fun getActionId(): Int = R.id.action_other_user_to_comments

      override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("product_id", this.productId)
        return result
      }
    }

    /**
     * The argument travels under the bare key "id".
     */
    private data class ActionOtherUserToViewStoryUserFragment(val id: String) : NavDirections {
      override fun getActionId(): Int = R.id.action_other_user_to_viewStoryUserFragment

      override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("id", this.id)
        return result
      }
    }

    /**
     * Every factory here returns the NavDirections interface rather than the concrete class, which
     * keeps the private classes hidden from callers.
     */
    companion object {
      fun actionOtherUserSelf(UserId: String): NavDirections =
          ActionOtherUserSelf(UserId)

      fun actionOtherUserToFollowingFragment(UserId: String, currentuser: Boolean): NavDirections =
          ActionOtherUserToFollowingFragment(UserId, currentuser)

      fun actionOtherUserToFollowersFragment(UserId: String, currentuser: Boolean): NavDirections =
          ActionOtherUserToFollowersFragment(UserId, currentuser)

      fun actionOtherUserToNavigation(UserId: String): NavDirections =
          ActionOtherUserToNavigation(UserId)

      fun actionOtherUserToNavigation2(UserId: String): NavDirections =
          ActionOtherUserToNavigation2(UserId)

      fun actionOtherUserToProductCurrentUserFragment(UserId: String,
          productsounts: IntArray): NavDirections = ActionOtherUserToProductCurrentUserFragment(
          UserId, productsounts)

      /**
       * Because of the default, a caller can pass only productId, and the bundle then carries null
       * for transNames.
       */
      fun actionOtherUserToDestinationProductProfile(productId: String, transNames: Array<String>?
          = null): NavDirections = ActionOtherUserToDestinationProductProfile(productId, transNames)

      /**
       * ActionOnlyNavDirections supplies the action id and an empty argument bundle, so the target
       * screen receives no values from this call.
       */
      fun actionOtherUserToDestinationLogin(): NavDirections =
          ActionOnlyNavDirections(R.id.action_other_user_to_destination_login)

      fun actionOtherUserToEditUserProfile(userToken: String): NavDirections =
          ActionOtherUserToEditUserProfile(userToken)

      fun actionOtherUserToDestinationHomeParent(): NavDirections =
          ActionOnlyNavDirections(R.id.action_other_user_to_destination_home_parent)

      fun actionOtherUserToUpgradeUser(): NavDirections =
          ActionOnlyNavDirections(R.id.action_other_user_to_upgradeUser)

      fun actionOtherUserToUserBoostedProductFragment(): NavDirections =
          ActionOnlyNavDirections(R.id.action_other_user_to_userBoostedProductFragment)

      fun actionOtherUserToBadgeProductsFragment(idBadge: String): NavDirections =
          ActionOtherUserToBadgeProductsFragment(idBadge)

      fun actionOtherUserToBadgesHistory(): NavDirections =
          ActionOnlyNavDirections(R.id.action_other_user_to_badgesHistory)

      fun actionOtherUserToAccountVerificationFragment(): NavDirections =
          ActionOnlyNavDirections(R.id.action_other_user_to_accountVerificationFragment)

      fun actionOtherUserToAcountNotVerifiedFragment(): NavDirections =
          ActionOnlyNavDirections(R.id.action_other_user_to_acountNotVerifiedFragment)

      fun actionOtherUserToAccountVerification(): NavDirections =
          ActionOnlyNavDirections(R.id.action_other_user_to_accountVerification)

      fun actionOtherUserToPaymentHistoryFragment(): NavDirections =
          ActionOnlyNavDirections(R.id.action_other_user_to_paymentHistoryFragment)

      fun actionOtherUserToStoriesHistory(): NavDirections =
          ActionOnlyNavDirections(R.id.action_other_user_to_storiesHistory)

      fun actionOtherUserToReplies2(lastMessage: Array<String>): NavDirections =
          ActionOtherUserToReplies2(lastMessage)

      fun actionOtherUserToLikesFragment(idParent: String): NavDirections =
          ActionOtherUserToLikesFragment(idParent)

      fun actionOtherUserToComments(productId: String): NavDirections =
          ActionOtherUserToComments(productId)

      /**
       * This action has its own id, separate from the one in
       * actionOtherUserToDestinationHomeParent, so which navigation happens depends on what the
       * graph defines for each id.
       */
      fun actionOtherUserToDestinationHomeParent2(): NavDirections =
          ActionOnlyNavDirections(R.id.action_other_user_to_destination_home_parent2)

      fun actionOtherUserToAddStoryPostFirst(): NavDirections =
          ActionOnlyNavDirections(R.id.action_other_user_to_addStoryPostFirst)

      fun actionOtherUserToViewStoryFragment(): NavDirections =
          ActionOnlyNavDirections(R.id.action_other_user_to_viewStoryFragment)

      /**
       * Of the story actions, only this one carries an argument, while
       * actionOtherUserToViewStoryFragment passes none.
       */
      fun actionOtherUserToViewStoryUserFragment(id: String): NavDirections =
          ActionOtherUserToViewStoryUserFragment(id)
    }
}

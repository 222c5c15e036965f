/*
 * Builds the navigation requests that leave the product profile screen. Each companion factory
 * wraps its arguments in a private NavDirections data class, which pairs a fixed action id from R
 * with a Bundle holding those arguments under string keys. Actions without arguments use
 * ActionOnlyNavDirections instead. A caller hands the result to a NavController, and each target
 * screen has to read exactly the key strings written here. The private constructor leaves the
 * companion as the only entry point.
 */
package com.torlera.snb.appFeatures.appCore.profileDetails.views

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torlera.snb.R

class ProductProfileDirections private constructor(){
    companion object {
        fun actionDestinationProductProfileToComments(productId:String): NavDirections {
            return ActionDestinationProductProfileToComments(productId)
        }
        /**
         * Both ids are required, and they travel as two separate string entries, "product_id" and
         * "userprofile_id".
         */
        fun actionDestinationProductProfileToPopUpReplay(productId: String, userprofileId:String): NavDirections {
            return ActionDestinationProductProfileToPopUpReplay(productId,userprofileId)
        }

        fun actionDestinationProductProfileToOtherUser(UserId: String): NavDirections {
            return ActionDestinationProductProfileToOtherUser(UserId)
        }

        /**
         * The whole array travels under the single key "mainComment", in the element order the
         * caller built.
         */
        fun actionDestinationProductProfileToReplayCommentsFragment(mainComment: Array<String>): NavDirections {
            return ActionDestinationProductProfileToReplayCommentsFragment(mainComment)
        }
        fun actionDestinationProductProfileToEditProductFragment(productId: String): NavDirections {
            return ActionDestinationProductProfileToEditProductFragment(productId)
        }
        fun actionDestinationProductProfileToDestinationChat(productData: Array<String>): NavDirections {
            return ActionDestinationProductProfileToDestinationChat(productData)
        }
        /**
         * ActionOnlyNavDirections supplies an empty argument bundle, so only the action id reaches
         * the destination.
         */
        fun actionDestinationProductProfileToDestinationLogin(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_destination_productProfile_to_destination_login)
        }
        fun actionDestinationProductProfileToLikesFragment(idParent: String): NavDirections {
            return ActionDestinationProductProfileToLikesFragment(idParent)
        }

        fun actionDestinationProductProfileToDestinationHomeParent(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_destination_productProfile_to_destination_home_parent)
        }

        fun actionDestinationProductProfileToEditProductFirstFragment(productId: String): NavDirections {
            return ActionDestinationProductProfileToEditProductFirstFragment(productId)
        }

        /**
         * transNames defaults to null. The bundle then still holds a "transNames" entry whose
         * value is null, and ProductProfileArgs.fromBundle finds the key and reads it back as
         * null.
         */
        fun actionDestinationProductProfileSelf(productId: String,transNames : Array<String>? = null): NavDirections {
            return ActionDestinationProductProfileSelf(productId,transNames)
        }
    }
    /**
     * Data class equality compares productId, so two directions built for the same product are
     * equal.
     */
    private data class ActionDestinationProductProfileToComments(val productId:String):NavDirections{
        override fun getActionId(): Int = R.id.action_destination_productProfile_to_comments

        override fun getArguments(): Bundle {
            return Bundle().apply{
                putString("product_id",this@ActionDestinationProductProfileToComments.productId)
            }
        }
    }
    private data class ActionDestinationProductProfileToPopUpReplay(val productId:String, val userprofileId:String):NavDirections{
        override fun getActionId(): Int = R.id.action_destination_productProfile_to_popUpReplay

        override fun getArguments(): Bundle {
            return Bundle().apply{
                putString("product_id",this@ActionDestinationProductProfileToPopUpReplay.productId)
                putString("userprofile_id",this@ActionDestinationProductProfileToPopUpReplay.userprofileId)
            }
        }
    }

    /**
     * Bundle keys are case-sensitive, so the receiving screen has to read "User_id" with exactly
     * this casing.
     */
    private data class ActionDestinationProductProfileToOtherUser(val UserId: String):NavDirections{
        override fun getActionId(): Int = R.id.action_destination_productProfile_to_other_user

        override fun getArguments(): Bundle {
            return Bundle().apply{
                putString("User_id",this@ActionDestinationProductProfileToOtherUser.UserId)
            }
        }
    }

    /**
     * Data class equality on an Array property compares references, not contents. Two instances
     * built from equal but separate arrays are therefore not equal, and their hash codes usually
     * differ.
     */
    private data class ActionDestinationProductProfileToReplayCommentsFragment(val mainComment: Array<String>):NavDirections{
        override fun getActionId(): Int = R.id.action_destination_productProfile_to_replayCommentsFragment

        override fun getArguments(): Bundle {
            return Bundle().apply{
                putStringArray("mainComment",this@ActionDestinationProductProfileToReplayCommentsFragment.mainComment)
            }
        }
    }
    /**
     * This action writes the key "productId", while the comments and self actions write
     * "product_id". Each destination has to be read with the key its own action writes.
     */
    private data class ActionDestinationProductProfileToEditProductFragment(val productId: String):NavDirections{
        override fun getActionId(): Int = R.id.action_destination_productProfile_to_editProductFragment

        override fun getArguments(): Bundle {
            return Bundle().apply{
                putString("productId",this@ActionDestinationProductProfileToEditProductFragment.productId)
            }
        }
    }
    /**
     * The array is stored under "product_data". Equality follows the same reference rule as the
     * other array-holding directions.
     */
    private data class ActionDestinationProductProfileToDestinationChat(val productData: Array<String>):NavDirections{
        override fun getActionId(): Int = R.id.action_destination_productProfile_to_destination_chat

        override fun getArguments(): Bundle {
            return Bundle().apply{
                putStringArray("product_data",this@ActionDestinationProductProfileToDestinationChat.productData)
            }
        }
    }

    /**
     * The parent id is the only argument this action carries, and it goes under "idParent".
     */
    private data class ActionDestinationProductProfileToLikesFragment(val idParent: String):NavDirections{
        override fun getActionId(): Int = R.id.action_destination_productProfile_to_likesFragment

        override fun getArguments(): Bundle {
            return Bundle().apply{
                putString("idParent",this@ActionDestinationProductProfileToLikesFragment.idParent)
            }
        }
    }

    /**
     * Like the other edit action, this one writes "productId" and not "product_id".
     */
    private data class ActionDestinationProductProfileToEditProductFirstFragment(val productId: String):NavDirections{
        override fun getActionId(): Int = R.id.action_destination_productProfile_to_editProductFirstFragment

        override fun getArguments(): Bundle {
            return Bundle().apply{
                putString("productId",this@ActionDestinationProductProfileToEditProductFirstFragment.productId)
            }
        }
    }

    /**
     * Targets the product profile destination again, so its argument keys must match what
     * ProductProfileArgs reads.
     */
    private data class ActionDestinationProductProfileSelf(val productId: String,
                                                           val transNames: Array<String>? = null):NavDirections{
        override fun getActionId(): Int  = R.id.action_destination_productProfile_self

        override fun getArguments(): Bundle {
            // Writes the same two keys as ProductProfileArgs.toBundle, so fromBundle on the new
            // instance restores both values. A product id of "p1" with no names, for example,
            // comes back as ProductProfileArgs("p1", null).
            return Bundle().apply {
                putString("product_id",this@ActionDestinationProductProfileSelf.productId)
                putStringArray("transNames",this@ActionDestinationProductProfileSelf.transNames)
            }
        }
    }


}

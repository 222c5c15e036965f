/*
 * Builds the navigation request from the badge history screen to the badge products screen. The
 * factory method wraps the badge id in a private NavDirections whose bundle carries it under the
 * key "idBadge".
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.badgesHistory

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torlera.snb.R

class BadgesHistoryDirections private constructor() {
    /**
     * Being a data class, two requests with the same idBadge are equal.
     */
    private data class ActionBadgesHistoryToBadgeProductsFragment(val idBadge: String) : NavDirections {
        override fun getActionId(): Int = R.id.action_badgesHistory_to_badgeProductsFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // Renaming this key changes the argument name the destination receives.
            result.putString("idBadge", this.idBadge)
            return result
        }
    }

    companion object {
        fun actionBadgesHistoryToBadgeProductsFragment(idBadge: String): NavDirections = ActionBadgesHistoryToBadgeProductsFragment(idBadge)
    }
}

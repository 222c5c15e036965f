/*
 * Provides the navigation action from the upgrade screen to payment history. It carries no
 * arguments and is reached only through its companion function.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.upgradeUser

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.torlera.snb.R

class UpgradeUserDirections private constructor() {
    companion object {
        fun actionUpgradeUserToPaymentHistoryFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_upgradeUser_to_paymentHistoryFragment)
    }
}

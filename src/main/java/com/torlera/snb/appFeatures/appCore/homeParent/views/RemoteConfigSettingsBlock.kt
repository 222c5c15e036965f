/*
 * Sets Remote Config's minimum fetch interval to zero, so fetches are never held back by a cache
 * interval.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.views

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

internal object RemoteConfigSettingsBlock : (FirebaseRemoteConfigSettings.Builder) -> Unit {

    override fun invoke(builder: FirebaseRemoteConfigSettings.Builder) {
        builder.minimumFetchIntervalInSeconds = 0
    }
}

/*
 * Sealed event type with two cases, None and HomeSearchEvent, so a when over it can be exhaustive.
 */
package com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.homestate

sealed class HomeStateEvent {

    class None : HomeStateEvent()

    class HomeSearchEvent : HomeStateEvent()


}

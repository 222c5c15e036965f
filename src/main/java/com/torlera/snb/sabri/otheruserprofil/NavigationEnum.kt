/*
 * Names three navigation actions and attaches no behaviour to them.
 */
package com.torlera.snb.sabri.otheruserprofil

enum class NavigationEnum {
    HomeParentAction,
    ReviewNavigationAction,
    OtherUserAction
}

/*
 * Three values for the state that the boost adapter passes to each holder's bind.
 */
package com.torlera.snb.appfeatures.appcore.profileDetails.views

enum class BoostsNavEnum {
    Product,
    Me,
    Other
}

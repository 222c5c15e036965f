/*
 * Holds a list of ProductsEntity items and a search query string, both starting empty, inside a
 * mutable nested fields object.
 */
package com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.homestate

import com.torlera.snb.mvvm.entities.ProductsEntity

data class HomeViewState(
    var homeFields: HomeFields = HomeFields()
) {
    data class HomeFields(
        var ProductList :List<ProductsEntity> =ArrayList(),
        var searchQuery :String = ""
    )
}

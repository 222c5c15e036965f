/*
 * Callback that receives the string ID of a selected product category.
 */
package com.torlera.snb.mvvm.interfaces

interface IProductCategorySelectable {
    fun onProductCategorySelected(selectedProductCategoryID:String)
}

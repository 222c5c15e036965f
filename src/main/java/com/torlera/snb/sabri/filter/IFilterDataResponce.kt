/*
 * Declares one callback that receives a paged list of products.
 */
package com.torlera.snb.sabri.filter

import androidx.paging.PagedList

import com.torlera.snb.mvvm.entities.ProductsEntity

interface IFilterDataResponce {
    fun getFilterResponce(itemFilter: PagedList<ProductsEntity>)
}

/*
 * A view model that passes product posts, story posts and product edits straight to one
 * RepositoryProductPost. It does no work of its own, so each result comes from the repository
 * unchanged. postProduct and editProduct return LiveData of Resource wrapping a
 * ProductPostResponse.
 */
package com.torlera.snb.sabri.model

import android.app.Application

import androidx.lifecycle.LiveData

import com.torlera.snb.mvvm.base.BaseAndroidViewModel
import com.torlera.snb.mvvm.network.api.ApiFactory
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.sabri.model.bodyrequest.product.ProductBody
import com.torlera.snb.sabri.model.bodyrequest.product.ProductPostResponse
import com.torlera.snb.sabri.model.repository.RepositoryProductPost

class ProductUserSend(application: Application) : BaseAndroidViewModel(application) {

    /**
     * Built once for each view model from ApiFactory.api and the base class's appExecutors, so all
     * three calls share it.
     */
    private val repository = RepositoryProductPost(ApiFactory.api, this.appExecutors)

    fun postProduct(productBody: ProductBody): LiveData<Resource<ProductPostResponse>> =
            repository.postProduct(productBody)


    /**
     * Returns whatever the repository's postStory returns; it takes the same ProductBody type as
     * postProduct.
     */
    fun postStory(productBody: ProductBody)= repository.postStory(productBody)
    /**
     * productID goes to the repository together with the body, unchanged.
     */
    fun editProduct(productBody: ProductBody,productID: String): LiveData<Resource<ProductPostResponse>> =
            repository.editProduct(productBody,productID)


}

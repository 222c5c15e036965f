/*
 * Wraps three API calls, each in a fresh ApiCaller, and returns LiveData of a Resource that the
 * caller observes for loading, success or error. Nothing is cached here, so every call sends a new
 * request.
 */
package com.torlera.snb.sabri.model.repository

import androidx.lifecycle.LiveData
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.network.api.ApiCaller
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.sabri.model.bodyrequest.product.ProductBody
import com.torlera.snb.sabri.model.bodyrequest.product.ProductPostResponse

/**
 * Posts a new product or story and sends a product's edits.
 */
class RepositoryProductPost(private val api: API, private val appExecutors: AppExecutors) {

    fun postProduct(productBody: ProductBody): LiveData<Resource<ProductPostResponse>> =
        ApiCaller<ProductPostResponse>().post(api.postProduct(productBody))

    fun postStory(productBody: ProductBody): LiveData<Resource<ProductPostResponse>> =
        ApiCaller<ProductPostResponse>().post(api.postStory(productBody))

    /**
     * productID is passed to the API alongside the body, and the result is observed the same way
     * as a new post.
     */
    fun editProduct(productBody: ProductBody, productID: String): LiveData<Resource<ProductPostResponse>> =
        ApiCaller<ProductPostResponse>().post(api.editProduct(productBody, productID))
}

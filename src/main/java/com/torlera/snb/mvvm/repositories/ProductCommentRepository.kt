/*
 * Serves product comments as two kinds of paged list. One is loaded from the network through
 * ProductCommentDataSourceFactory and one is read locally through ProductCommentDao. The class
 * also writes to the comment table on the disk thread and posts, edits and deletes comments over
 * the network through ApiCaller. The network methods here never write the local table.
 */
package com.torlera.snb.mvvm.repositories

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.Config
import androidx.paging.toLiveData
import com.torlera.snb.mvvm.Paging.DataSourceFactory.ProductCommentDataSourceFactory
import com.torlera.snb.mvvm.dao.ProductCommentDao
import com.torlera.snb.mvvm.entities.ProductComment
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.network.api.ApiCaller
import com.torlera.snb.mvvm.network.apiBodies.ProductCommentBody
import com.torlera.snb.mvvm.network.apiResponse.ProductCommentPostResponse
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.Listing
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.others.Consts

class ProductCommentRepository(private val api: API, private val appExecutors: AppExecutors, private val productCommentDao: ProductCommentDao) {

    /**
     * Pages come from the factory's current data source and load on the networkIO executor.
     * switchMap makes refreshState and networkState follow whichever source the factory last
     * exposed, so after refresh invalidates one source the states track its replacement.
     */
    fun pagedProductComments(parentId: String,  pageSize: Int, maxPage: Boolean): Listing<ProductComment> {
        val boundaryCallback = ProductCommentDataSourceFactory(api, parentId, maxPage, appExecutors)
        val livePagedList =
            boundaryCallback.toLiveData(
                pageSize = pageSize,
                fetchExecutor = appExecutors.networkIO()
            )
        val refreshState = Transformations.switchMap(boundaryCallback.sourceLiveData) {
            it.initialLoad
        }
        val networkState = Transformations.switchMap(boundaryCallback.sourceLiveData) {
            it.networkState
        }
        // refresh and retry act on the current value of sourceLiveData, so they do nothing before
        // the first source exists.
        return Listing(
            pagedList = livePagedList,
            networkState = networkState,
            refreshState = refreshState,
            refresh = {
                boundaryCallback.sourceLiveData.value?.invalidate()
            },
            retry = {
                boundaryCallback.sourceLiveData.value?.retryAllFailed()
            }
        )
    }

    /**
     * Paged list of a product's comments from the local database.
     */
    fun getProductComments(productId: String)= productCommentDao.loadAllByProductId(productId).toLiveData(
                Config(
                    pageSize = 30,
                    enablePlaceholders = true,
                    maxSize = 100
                )
            )

    /**
     * This uses the same Config as getProductComments. maxSize must be at least pageSize plus
     * twice the prefetch distance, which defaults to pageSize: 30 + 2×30 = 90 ≤ 100, so the build
     * succeeds, and a maxSize below 90 would throw.
     */
    fun getLastThreeProductComments(productId: String)=
        productCommentDao.loadLastThreeByProductId(productId).toLiveData(
            Config(
                pageSize = 30,
                enablePlaceholders = true,
                maxSize = 100
            )
        )


    /**
     * The DAO call runs on diskIO, so the caller may be on the main thread. The method returns
     * before the insert finishes, and no result or failure reaches the caller.
     */
    fun insert(productComment: ProductComment) {
        appExecutors.diskIO().execute(Runnable { productCommentDao.insert(productComment) })
    }

    fun insert(productComments: List<ProductComment>) {
        appExecutors.diskIO().execute(Runnable { productCommentDao.insert(productComments) })
    }

    fun delete(productComment: ProductComment) {
        appExecutors.diskIO()
            .execute(Runnable { productCommentDao.delete(productComment) })
    }

    /**
     * Like the inserts, this runs on diskIO and the caller is not told when the rows are gone.
     */
    fun deleteAllLocal(productComments: List<ProductComment>) {
        appExecutors.diskIO().execute {
            productCommentDao.deleteAll(productComments)
        }
    }


    fun postProductComment(productCommentBody: ProductCommentBody) :MutableLiveData<Resource<ProductCommentPostResponse>> {
        return ApiCaller<ProductCommentPostResponse>().post(  api.postProductComment( productCommentBody))
    }
    fun editComment(loggedUserId: String, productCommentBody: ProductCommentBody):MutableLiveData<Resource<ProductCommentPostResponse>> {
        // Consts.logged_user_Token is read when editComment is called, so it must be set before.
        // postProductComment and deleteComment pass no token.
        return ApiCaller<ProductCommentPostResponse>().post(  api.editproductComment(loggedUserId, productCommentBody, Consts.logged_user_Token))
    }
    fun deleteComment(id: String):MutableLiveData<Resource<ProductCommentPostResponse>> {
        return ApiCaller<ProductCommentPostResponse>().post(api.deleteProductComment(id))
    }
}

/*
 * Serves product data to the UI by combining a local DAO cache, direct API calls and paged lists.
 * The two cached lookups use NetworkBoundResource: loadFromDb supplies stored rows, shouldFetch
 * decides whether to hit the network, createCall runs the request, and saveCallResult writes the
 * response back through the DAO. The single-shot calls go straight to the API through ApiCaller
 * and are never stored. The two paged listings build a data-source factory, page it on the network
 * executor, and expose load state, refresh and retry through whatever source the factory currently
 * holds.
 */
package com.torlera.snb.mvvm.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.torlera.snb.mvvm.Paging.Products.BoostsProductsPagingDataSourceFactory
import com.torlera.snb.mvvm.Paging.Products.SimilaireProductsPagingDataSourceFactory
import com.torlera.snb.mvvm.dao.ProductsDao
import com.torlera.snb.mvvm.entities.CardPaymentEntity
import com.torlera.snb.mvvm.entities.CategoryEntity
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.entities.entitiesBoosts.AddBoostPurchase
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.network.api.ApiCaller
import com.torlera.snb.mvvm.utils.ApiResponse
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.Listing
import com.torlera.snb.mvvm.utils.NetworkBoundResource
import com.torlera.snb.mvvm.utils.RateLimiter
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.others.Consts

import java.util.concurrent.TimeUnit

import timber.log.Timber

class ProductsRepository(
    private val api: API,
    private val appExecutors: AppExecutors,
    private val productsDao: ProductsDao
) {

    /**
     * One limiter instance is shared by both cached lookups, and each passes its bare id as the
     * key, so a category id and a product id with the same text use the same key.
     */
    private val repoListRateLimit = RateLimiter<String>(10, TimeUnit.MINUTES)

    fun getProductByProductCategoryID(id: String): LiveData<Resource<List<ProductsEntity>>> {

        return object : NetworkBoundResource<List<ProductsEntity>, List<ProductsEntity>>(appExecutors) {
            override fun saveCallResult(item: List<ProductsEntity>) {
                Timber.d("MTF getProductByProductCategoryID saveCallResult")
                productsDao.save(item)
            }

            override fun shouldFetch(data: List<ProductsEntity>?): Boolean {
                // A missing or empty cached list always triggers a fetch; only a non-empty list
                // defers to the rate limiter.
                val result = data == null || data.isEmpty() || repoListRateLimit.shouldFetch(id)
                Timber.d("MTF getProductByProductCategoryID shouldFetch $result")
                return result
            }

            override fun loadFromDb(): LiveData<List<ProductsEntity>> {
                Timber.d("MTF getProductByProductCategoryID loadFromDb $id")
                return productsDao.getProductByProductCategoryID(id)
            }

            override fun createCall(): LiveData<ApiResponse<List<ProductsEntity>>> {
                Timber.d("MTF getProductByProductCategoryID createCall $id")
                return api.getProductByProductCategoryID(id)
            }
        }.asLiveData()
    }

    fun getProductByID(id: String): LiveData<Resource<ProductsEntity>> {
        // The logged user id is read once, when this method is called, not when the request runs;
        // an empty Consts value is sent as null.
        var userLogedId:String? = null;
        if (Consts.logged_user_id.length > 0){
            userLogedId = Consts.logged_user_id
        }

        return object : NetworkBoundResource<ProductsEntity, ProductsEntity>(appExecutors) {
            override fun saveCallResult(item: ProductsEntity) {
                Timber.d("MTF getProductByID saveCallResult")
                productsDao.saveOne(item)
            }

            override fun shouldFetch(data: ProductsEntity?): Boolean {
                // Unlike the list lookup, there is no emptiness check here: any non-null cached
                // entity still refetches whenever the limiter allows.
                val result = data == null || repoListRateLimit.shouldFetch(id)
                Timber.d("MTF getProductByID shouldFetch $result")
                return result
            }

            override fun loadFromDb(): LiveData<ProductsEntity> {
                Timber.d("MTF getProductByID loadFromDb $id")
                return productsDao.getProductByID(id)
            }

            override fun createCall(): LiveData<ApiResponse<ProductsEntity>> {
                Timber.d("MTF getProductByID createCall $id")
                return api.getProductByID(id,userLogedId)
            }
        }.asLiveData()
    }

    /**
     * This result is never saved to the DAO, so later getProductByID calls don't see it unless
     * their own fetch runs.
     */
    fun getProductProfileChange(id: String,viewAs:String): MutableLiveData<Resource<ProductsEntity>> {

        return ApiCaller<ProductsEntity>().post(api.getProductBySecondID(id,viewAs))
    }

    /**
     * The returned LiveData is dropped, so the caller gets no success or error status for this
     * update.
     */
    fun ChangeAvilaibleState(id: String,avilable:Boolean){
        ApiCaller<ProductsEntity>().post(api.getAvailable(id, avilable))

    }

    fun getCurrentCategory(id: String): MutableLiveData<Resource<CategoryEntity>> {

        return ApiCaller<CategoryEntity>().post(api.getCurrentCategory(id))
    }

    fun postBoosToProduct(loggedUserId:String,addBoostPurchase : AddBoostPurchase): LiveData<Resource<CardPaymentEntity>> {
    return ApiCaller<CardPaymentEntity>().post(api.postBoostToProduct(addBoostPurchase,loggedUserId))
    }

    fun getBoostsProducts(pageSize: Int): Listing<ProductsEntity> {

        val factory = BoostsProductsPagingDataSourceFactory(api, appExecutors)

        // Builds LiveData of paged lists, with pages loaded on the networkIO executor.
        val livePagedList = factory.toLiveData(
                pageSize = pageSize,
                fetchExecutor = appExecutors.networkIO()
        )

        // switchMap follows the factory's current data source, so once a source is invalidated and
        // replaced, observers get the new source's initialLoad state.
        val refreshState = Transformations.switchMap(factory.sourceLiveData) {
            it.initialLoad
        }

        // refresh and retry act on whatever source is current when they run; if the factory has
        // not yet created one, the null-safe call makes them do nothing.
        return Listing(
                pagedList = livePagedList,
                networkState = Transformations.switchMap(factory.sourceLiveData) {
                    it.networkState
                },
                refreshState = refreshState,
                refresh = {
                    factory.sourceLiveData.value?.invalidate()
                },

                retry = {
                    factory.sourceLiveData.value?.retryAllFailed()
                }
        )
    }

    /**
     * Same wiring as getBoostsProducts, except that the factory also gets productId, so each call
     * pages only the items related to that product.
     */
    fun getSimilaireProducts(productId:String,pageSize: Int): Listing<ProductsEntity> {

        val factory = SimilaireProductsPagingDataSourceFactory(api, productId, appExecutors)

        val livePagedList = factory.toLiveData(
                pageSize = pageSize,
                fetchExecutor = appExecutors.networkIO()
        )

        val refreshState = Transformations.switchMap(factory.sourceLiveData) {
            it.initialLoad
        }

        return Listing(
                pagedList = livePagedList,
                networkState = Transformations.switchMap(factory.sourceLiveData) {
                    it.networkState
                },
                refreshState = refreshState,
                refresh = {
                    factory.sourceLiveData.value?.invalidate()
                },

                retry = {
                    factory.sourceLiveData.value?.retryAllFailed()
                }
        )
    }
}

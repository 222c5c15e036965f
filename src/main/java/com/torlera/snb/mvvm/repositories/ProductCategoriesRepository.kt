/*
 * Supplies product data to the UI as LiveData, in two styles: a cached category list built on
 * NetworkBoundResource and gated by a rate limiter, and several paged product feeds built from
 * data source factories. Each paged method turns a factory into a LiveData PagedList loaded on the
 * network executor. It then follows the factory's current source to expose load and network state,
 * and packs these with refresh and retry actions into a Listing. The story calls skip the database
 * and paging and go straight through ApiCaller.
 */
package com.torlera.snb.mvvm.repositories

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.toLiveData
import com.torlera.snb.mvvm.Paging.Products.CategoryProductPagingDataSourceFactory
import com.torlera.snb.mvvm.Paging.Products.PagedKeyedCategoryProductsPaging
import com.torlera.snb.mvvm.Paging.Products.PagedKeyedProductsByDistancePaging
import com.torlera.snb.mvvm.Paging.Products.PagedKeyedProductsPaging
import com.torlera.snb.mvvm.Paging.Products.ProductByDistancePagingDataSourceFactory
import com.torlera.snb.mvvm.Paging.Products.ProductPagingDataSourceFactory
import com.torlera.snb.mvvm.dao.ProductCategoriesDao
import com.torlera.snb.mvvm.entities.BosstedProduct
import com.torlera.snb.mvvm.entities.ProductCategoriesEntity
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.entities.StoryBodyItemEntity
import com.torlera.snb.mvvm.entities.StoryItemsEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.network.api.ApiCaller
import com.torlera.snb.mvvm.utils.ApiResponse
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.Listing
import com.torlera.snb.mvvm.utils.NetworkBoundResource
import com.torlera.snb.mvvm.utils.RateLimiter
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.boostProductUI.paging.BoostProductPagingDataSourceFactory
import com.torlera.snb.sabri.boostProductUI.paging.PagedKeyedBoostedProductsPaging
import timber.log.Timber
import java.util.concurrent.TimeUnit

class ProductCategoriesRepository(
    val api: API,
    val appExecutors: AppExecutors,
    val productCategoriesDao: ProductCategoriesDao
) {

    /**
     * One limiter for the whole repository instance, built with a ten-minute window. It is
     * consulted with the store section ID as the key, so each section is limited on its own.
     */
    private val repoListRateLimit = RateLimiter<String>(10, TimeUnit.MINUTES)


    /**
     * The four overrides give NetworkBoundResource its save step, fetch decision, database query
     * and network call, and asLiveData exposes the resulting Resource stream.
     */
    fun getProductCategoriesByStoreSectionID(storeSectionID: String): LiveData<Resource<List<ProductCategoriesEntity>>> {
        return object :
            NetworkBoundResource<List<ProductCategoriesEntity>, List<ProductCategoriesEntity>>(
                appExecutors
            ) {

            override fun saveCallResult(item: List<ProductCategoriesEntity>) {
                Timber.d("MTF ProductCategories saveCallResult")
                // Network results are written to the DAO, so the list reaches callers through the
                // database LiveData that loadFromDb returns.
                productCategoriesDao.save(item)
            }

            override fun shouldFetch(data: List<ProductCategoriesEntity>?): Boolean {
                // Because of short-circuiting, a null or empty cache forces a fetch without
                // consulting the limiter at all. For example, an empty list for section "5"
                // fetches at once, while a non-empty one fetches only when the limiter allows key
                // "5".
                val shouldFetch = data == null || data.isEmpty() || repoListRateLimit.shouldFetch(
                    storeSectionID
                )
                Timber.d("MTF ProductCategories shouldFetch $shouldFetch")
                return shouldFetch
            }

            override fun loadFromDb(): LiveData<List<ProductCategoriesEntity>> {
                Timber.d("MTF ProductCategories loadFromDb $storeSectionID")
                return productCategoriesDao.getProductCategoriesByStoreSectionID(
                    storeSectionID
                )
            }

            override fun createCall(): LiveData<ApiResponse<List<ProductCategoriesEntity>>> {
                Timber.d("MTF ProductCategories createCall $storeSectionID")
                return api.getProductCategoriesByStoreSectionID(storeSectionID)
            }
        }.asLiveData()
    }



    fun getProducts(userLoggedIn: String?, searchTerm: String?, pageSize: Int): Listing<ProductsEntity> {
        // Passes the category "-1", the same value getProductsUser uses when no category is given.
        val factory = ProductPagingDataSourceFactory(api, userLoggedIn, searchTerm, appExecutors, "-1")
        val livePagedList = factory.toLiveData(
            pageSize = pageSize,
            fetchExecutor = appExecutors.networkIO()
        )
        // switchMap re-subscribes whenever the factory publishes a new source, for example after
        // invalidate. Observers therefore always see the current source's state, not a discarded
        // one.
        val refreshState = Transformations.switchMap(factory.sourceLiveData) { it.initialLoad }
        val networkState = Transformations.switchMap(factory.sourceLiveData) { it.networkState }

        // Refresh invalidates the current source so the factory can create a fresh one, and retry
        // re-runs its failed loads. Both use a null-safe call on the factory's latest value, so
        // they do nothing before the first source exists.
        return Listing(
            pagedList = livePagedList,
            networkState = networkState,
            refreshState = refreshState,
            refresh = { factory.sourceLiveData.value?.invalidate() },
            retry = { factory.sourceLiveData.value?.retryAllFailed() }
        )
    }

    fun getProductsUser(userLoggedIn: String?, searchTerm: String?, pageSize: Int,
    categoryId:String="-1",

    ): Listing<ProductsEntity> {
        Log.e("TAG", "getProductsUser: "+categoryId)

        // Unlike getProducts, the caller's category ID is forwarded here, so this feed can be
        // narrowed to one category.
        val factory = ProductPagingDataSourceFactory(api, userLoggedIn, searchTerm, appExecutors,categoryId)
        val livePagedList = factory.toLiveData(
            pageSize = 16,
            fetchExecutor = appExecutors.networkIO()

        )
        // This wiring matches getProducts, so refresh and retry follow the latest source in the
        // same way.
        val refreshState = Transformations.switchMap(factory.sourceLiveData) { it.initialLoad }
        val networkState = Transformations.switchMap(factory.sourceLiveData) { it.networkState }

        return Listing(
            pagedList = livePagedList,
            networkState = networkState,
            refreshState = refreshState,
            refresh = { factory.sourceLiveData.value?.invalidate() },
            retry = { factory.sourceLiveData.value?.retryAllFailed() }
        )
    }
    fun getProductsByDistance(
        userLoggedIn: String?,
        searchTerm: String?,
        distance: Int, lat: Double, lng: Double, pageSize: Int
    ): Listing<ProductsEntity> {
        // Distance and coordinates are handed to the factory unchanged and applied only when pages
        // are loaded. Each call builds a new factory, so changing the location means calling this
        // again.
        val factory = ProductByDistancePagingDataSourceFactory(
            api,
            userLoggedIn,
            searchTerm,
            distance,
            lat,
            lng,
            appExecutors
        )
        val livePagedList = factory.toLiveData(
            pageSize = pageSize,
            fetchExecutor = appExecutors.networkIO()
        )
        val refreshState = Transformations.switchMap(factory.sourceLiveData) { it.initialLoad }
        val networkState = Transformations.switchMap(factory.sourceLiveData) { it.networkState }

        return Listing(
            pagedList = livePagedList,
            networkState = networkState,
            refreshState = refreshState,
            refresh = { factory.sourceLiveData.value?.invalidate() },
            retry = { factory.sourceLiveData.value?.retryAllFailed() }
        )
    }

    fun getProductsByCategory(
        categoryId: String, userLoggedId: String?,
        countryId: Int?,
        searchTerm: String?, pageSize: Int
    ): Listing<ProductsEntity> {
        // Logs the value currently held by Consts.ID_Cuurency. That value is not passed to the
        // factory below.
        Log.e("TAG", "getProductsByCategory "+Consts.ID_Cuurency.value)
        // countryId may be null and is forwarded as is, along with the category, user and search
        // term.
        val factory =
            CategoryProductPagingDataSourceFactory(
                api,
                categoryId,
                userLoggedId,countryId,
                searchTerm,
                appExecutors
            )
        val livePagedList = factory.toLiveData(
            pageSize = pageSize,
            fetchExecutor = appExecutors.networkIO()
        )
        val refreshState = Transformations.switchMap(factory.sourceLiveData) { it.initialLoad }
        val networkState = Transformations.switchMap(factory.sourceLiveData) { it.networkState }

        return Listing(
            pagedList = livePagedList,
            networkState = networkState,
            refreshState = refreshState,
            refresh = { factory.sourceLiveData.value?.invalidate() },
            retry = { factory.sourceLiveData.value?.retryAllFailed() }
        )
    }

    fun getBoostedProduct(loggedUserId: String, pageSize: Int): Listing<BosstedProduct> {
        // Unlike the product feeds, this factory is given only the user ID, with no search term or
        // category.
        val factory = BoostProductPagingDataSourceFactory(api, loggedUserId, appExecutors)
        val livePagedList = factory.toLiveData(
            pageSize = pageSize,
            fetchExecutor = appExecutors.networkIO()
        )
        val refreshState = Transformations.switchMap(factory.sourceLiveData) { it.initialLoad }
        val networkState = Transformations.switchMap(factory.sourceLiveData) { it.networkState }
        // The Listing is built the same way as for the product feeds, so callers handle boosted
        // items with the same refresh and retry flow.
        return Listing(
            pagedList = livePagedList,
            networkState = networkState,
            refreshState = refreshState,
            refresh = { factory.sourceLiveData.value?.invalidate() },
            retry = { factory.sourceLiveData.value?.retryAllFailed() }
        )
    }

    fun getStoryList(): MutableLiveData<Resource<List<StoryItemsEntity>>> {
        // A new ApiCaller is made on every call, and there is no database cache or rate limit, so
        // each call issues a new request.
        return ApiCaller<List<StoryItemsEntity>>().post(api.getStoryList())
    }

    fun getStoryBody(id :String): LiveData<Resource<StoryBodyItemEntity>> {
        // The story body is requested by ID on every call, with no caching, so repeated calls for
        // the same ID each hit the API.
        return ApiCaller<StoryBodyItemEntity>().post(api.getStoryBody(id))
    }



}

/*
 * Serves category lists and category metrics. Three methods pair a network call with DAO writes
 * and reads through NetworkBoundResource, and the UI observes the Resource values that asLiveData
 * exposes. getMetrics uses only the network: it hands the call to ApiCaller and stores nothing.
 * Every NetworkBoundResource here returns true from shouldFetch, so each call starts a network
 * request whatever the database already holds.
 */
package com.torlera.snb.mvvm.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.torlera.snb.mvvm.dao.CategoryDao
import com.torlera.snb.mvvm.entities.CategoryEntity
import com.torlera.snb.mvvm.entities.CategoryMetricsEntity
import com.torlera.snb.mvvm.entities.EntityListOfMetric
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.network.api.ApiCaller
import com.torlera.snb.mvvm.utils.ApiResponse
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.NetworkBoundResource
import com.torlera.snb.mvvm.utils.RateLimiter
import com.torlera.snb.mvvm.utils.Resource
import java.util.concurrent.TimeUnit
import timber.log.Timber

class CategoryRepository(private val api: API, private val appExecutors: AppExecutors,private val categoryDao: CategoryDao ) {

    private val repoListRateLimit = RateLimiter<String>(60, TimeUnit.MINUTES)

    /**
     * Fetches and reads back the categories under the given parent id, so saving sub-categories
     * leaves this list as it is.
     */
    fun getCategoriesThatHasNoParent(HasParentId:String = "0"): LiveData<Resource<List<CategoryEntity>>> {
        // The four overrides give NetworkBoundResource its network call, its save step, its fetch
        // rule and its database read. The request and the read take the same HasParentId, so with
        // the default "0" both ask for parent id "0".
        return object : NetworkBoundResource<List<CategoryEntity>, List<CategoryEntity>>(appExecutors) {
            override fun saveCallResult(item: List<CategoryEntity>) {
                Timber.d("MTF StoreSections saveCallResult")
                categoryDao.save(item)
            }
            override fun createCall(): LiveData<ApiResponse<List<CategoryEntity>>> {
                Timber.d("MTF StoreSections createCall")
                return api.getCategories(HasParentId)
            }
            /**
             * Returning true means the stored list never stops a request, even when rows for this
             * parent already exist.
             */
            override fun shouldFetch(data: List<CategoryEntity>?): Boolean {
                return true
            }
            override fun loadFromDb() = run {
                Timber.d("MTF StoreSections loadFromDb")
                categoryDao.loadByParentId(HasParentId)
            }

        }.asLiveData()
    }

    /**
     * Built the same way as getCategoriesThatHasNoParent: the same API call, the same DAO save and
     * the same read by HasParentId. Only the missing log line in saveCallResult differs.
     */
    fun getCategoriesByParentId(HasParentId:String = "0") : LiveData<Resource<List<CategoryEntity>>> {
        return object : NetworkBoundResource<List<CategoryEntity>, List<CategoryEntity>>(appExecutors) {

            override fun saveCallResult(item: List<CategoryEntity>) {
                categoryDao.save(item)
            }

            override fun createCall(): LiveData<ApiResponse<List<CategoryEntity>>> {
                Timber.d("MTF StoreSections createCall")
                return api.getCategories(HasParentId)
            }

            override fun shouldFetch(data: List<CategoryEntity>?): Boolean {
                return true
            }

            override fun loadFromDb(): LiveData<List<CategoryEntity>> {
                Timber.d("MTF StoreSections loadFromDb")
                return categoryDao.loadByParentId(HasParentId)
            }

        }.asLiveData()
    }

    /**
     * Metrics for one category are fetched with getCategoryById, saved with
     * saveCategoryMetricsEntity and read back with loadMetricsByCategoryId, and the same id is
     * used for all three steps.
     */
    fun getMetricsByCategoryId(id:String = "0"): LiveData<Resource<CategoryMetricsEntity>> {
        return object : NetworkBoundResource<CategoryMetricsEntity, CategoryMetricsEntity>(appExecutors){

            override fun saveCallResult(item: CategoryMetricsEntity) {
                Timber.d("MTF StoreSections saveCallResult")
                categoryDao.saveCategoryMetricsEntity(item)
            }

            override fun shouldFetch(data: CategoryMetricsEntity?): Boolean {
                return true
            }

            override fun loadFromDb():LiveData<CategoryMetricsEntity>  {
                Timber.d("MTF StoreSections loadFromDb")
                return categoryDao.loadMetricsByCategoryId(id)
            }

            override fun createCall(): LiveData<ApiResponse<CategoryMetricsEntity>> {
                Timber.d("MTF StoreSections createCall")
                return api.getCategoryById(id)
            }

        }.asLiveData()
    }

    /**
     * No cache here. The call from api.getMetrics goes straight to ApiCaller, and the caller
     * observes the returned MutableLiveData for the Resource.
     */
    fun getMetrics(id:String = "0"): MutableLiveData<Resource<EntityListOfMetric>> {
        return ApiCaller<EntityListOfMetric>().post( api.getMetrics(id))
    }

}

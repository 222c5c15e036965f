/*
 * Serves the country list and single cities through NetworkBoundResource, each pairing an API call
 * with a DAO save and read. Both methods share one RateLimiter with a ten-minute window. It is
 * keyed by the string the caller passes, so a refetch of stored data depends on that key's window
 * as well as on what the database holds.
 */
package com.torlera.snb.mvvm.repositories

import androidx.lifecycle.LiveData
import com.torlera.snb.mvvm.dao.CityDao
import com.torlera.snb.mvvm.dao.CountryDao
import com.torlera.snb.mvvm.entities.CityEntity
import com.torlera.snb.mvvm.entities.CountryEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.ApiResponse
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.NetworkBoundResource
import com.torlera.snb.mvvm.utils.RateLimiter
import com.torlera.snb.mvvm.utils.Resource
import java.util.concurrent.TimeUnit
import timber.log.Timber

class CountryandCityRepository(private val api: API, private val appExecutors: AppExecutors, private val cityDao: CityDao, private val countryDao: CountryDao) {

    /**
     * getCountry and getCity both use this limiter, so a country key and a city id that are the
     * same string fall into the same window.
     */
    private val repoListRateLimit = RateLimiter<String>(10, TimeUnit.MINUTES)

    /**
     * HasParentId serves only as the rate-limit key. api.getCountries and
     * countryDao.allStoreSections take no argument, so every key gets the same full list.
     */
    fun getCountry(HasParentId:String = "0"): LiveData<Resource<List<CountryEntity>>> {
        return object : NetworkBoundResource<List<CountryEntity>, List<CountryEntity>>(appExecutors) {
            override fun saveCallResult(item: List<CountryEntity>) {
                Timber.d("MTF StoreSections saveCallResult"+item.size)
                Timber.d("MTF StoreSections saveCallResult"+item.firstOrNull()?.id)
                countryDao.save(item)
            }

            override fun createCall(): LiveData<ApiResponse<List<CountryEntity>>> {
                Timber.d("MTF StoreSections createCall")
                return api.getCountries()
            }

            override fun shouldFetch(data: List<CountryEntity>?): Boolean {
                // The || operators short-circuit. With a null or empty list the limiter is never
                // consulted, so an empty table fetches on every call without touching the key's
                // window. With, say, five stored countries, the fetch depends only on
                // repoListRateLimit.shouldFetch("0") under the default key.
                val doFetch = data == null || data.isEmpty() || repoListRateLimit.shouldFetch(HasParentId)
                Timber.d("MTF StoreSections shouldFetch "+doFetch)
                return doFetch
            }

            override fun loadFromDb() = run {
                Timber.d("MTF StoreSections loadFromDb")
                countryDao.allStoreSections
            }

        }.asLiveData()
    }

    fun getCity(HasParentId: String): LiveData<Resource<CityEntity>> {
        return object : NetworkBoundResource<CityEntity, CityEntity>(appExecutors){

            override fun saveCallResult(item: CityEntity) {
                Timber.d("MTF StoreSections saveCallResult")
                cityDao.save(item)
            }

            override fun shouldFetch(data: CityEntity?): Boolean {
                // A city not yet stored (null) is always fetched without asking the limiter. Once
                // it is stored, a refetch follows the limiter for that city's id.
                val doFetch = data == null || repoListRateLimit.shouldFetch(HasParentId)
                Timber.d("MTF StoreSections shouldFetch "+doFetch)
                return doFetch
            }

            override fun loadFromDb():LiveData<CityEntity>  {
                Timber.d("MTF StoreSections loadFromDb")
                // Reads the stored city with the requested id.
                return cityDao.load(HasParentId)
            }

            override fun createCall(): LiveData<ApiResponse<CityEntity>> {
                Timber.d("MTF StoreSections createCall")
                // The same HasParentId string is the request id, the rate-limit key and the DAO
                // lookup id.
                return api.getCity(HasParentId)
            }

        }.asLiveData()
    }




}

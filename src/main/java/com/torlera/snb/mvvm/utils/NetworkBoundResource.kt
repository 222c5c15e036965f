/*
 * Coordinates a MediatorLiveData of Resource states. The constructor emits loading and reads the
 * database once, then either keeps serving it or fetches. After a successful fetch the answer is
 * saved on diskIO and the database is read again; on error, the cached data is served along with
 * the error.
 */
package com.torlera.snb.mvvm.utils

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Serves what the database holds, fetches from the network when [shouldFetch] says so, saves the
 * answer and serves the database again.
 */
abstract class NetworkBoundResource<ResultType, RequestType>
@MainThread constructor(private val appExecutors: AppExecutors) {

    private val result = MediatorLiveData<Resource<ResultType>>()

    init {
        result.value = Resource.loading(null)
        // loadFromDb and shouldFetch run from this init, before a subclass's own properties are
        // set, so they must not rely on them.
        val dbSource = loadFromDb()
        // Only the first database value decides whether to fetch; the source is removed at once,
        // so that decision is made a single time.
        result.addSource(dbSource) { data ->
            result.removeSource(dbSource)
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource)
            } else {
                result.addSource(dbSource) { newData -> setValue(Resource.success(newData)) }
            }
        }
    }

    @MainThread
    private fun setValue(newValue: Resource<ResultType>) {
        // A value equal by equals to the current one is not emitted again.
        if (result.value != newValue) result.value = newValue
    }

    private fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
        val apiResponse = createCall()
        // While the request runs, database changes are shown as loading with the current data.
        result.addSource(dbSource) { newData -> setValue(Resource.loading(newData)) }
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            result.removeSource(dbSource)
            when (response) {
                is ApiSuccessResponse -> appExecutors.diskIO().execute {
                    saveCallResult(response.body)
                    // addSource must be called on the main thread, so the reload is posted back
                    // there after the save.
                    appExecutors.mainThread().execute {
                        result.addSource(loadFromDb()) { newData -> setValue(Resource.success(newData)) }
                    }
                }
                is ApiEmptyResponse -> appExecutors.mainThread().execute {
                    result.addSource(loadFromDb()) { newData -> setValue(Resource.success(newData)) }
                }
                is ApiErrorResponse -> {
                    onFetchFailed()
                    // The old dbSource is attached again, so its cached data arrives with the
                    // error message and code.
                    result.addSource(dbSource) { newData ->
                        setValue(Resource.error(response.errorMessage, newData, response.code))
                    }
                }
            }
        }
    }

    protected open fun onFetchFailed() {}

    fun asLiveData() = result as LiveData<Resource<ResultType>>

    @WorkerThread
    protected abstract fun saveCallResult(item: RequestType)

    @MainThread
    protected abstract fun shouldFetch(data: ResultType?): Boolean

    @MainThread
    protected abstract fun loadFromDb(): LiveData<ResultType>

    @MainThread
    protected abstract fun createCall(): LiveData<ApiResponse<RequestType>>
}

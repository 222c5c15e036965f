/*
 * Turns a Retrofit call into LiveData that starts as loading, then gets a single success or error
 * value from the asynchronous callback.
 */
package com.torlera.snb.mvvm.network.api

import androidx.lifecycle.MutableLiveData
import com.torlera.snb.mvvm.utils.Resource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ApiCaller<T> {
    fun post(call: Call<T>): MutableLiveData<Resource<T>> {
        val data: MutableLiveData<Resource<T>> = MutableLiveData<Resource<T>>()
        data.value = Resource.loading(null)
        call.enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                data.value = Resource.error(t.localizedMessage ?: "An Unexpected Error Occurred", null)
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    // A successful response may have a null body, which is passed on as is.
                    data.value = Resource.success(response.body())
                    return
                }
                // Non-2xx responses keep the error body text and HTTP status code.
                data.value = Resource.error(response.errorBody()?.string() ?: "Unknown error", null, response.code())
            }
        })
        return data
    }
}

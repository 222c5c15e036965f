/*
 * Turns a Retrofit response or a thrown error into one of three results: success with a body,
 * empty, or an error with a message and an optional code.
 */
package com.torlera.snb.mvvm.utils

import retrofit2.Response

/**
 * What a Retrofit call handed to [NetworkBoundResource] came back with.
 */
sealed class ApiResponse<T> {
    companion object {
        fun <T> create(error: Throwable): ApiErrorResponse<T> = ApiErrorResponse(error.message ?: "unknown error", null)

        fun <T> create(response: Response<T>): ApiResponse<T> {
            return if (response.isSuccessful) {
                val body = response.body()
                // A 2xx response with no body, or a 204, counts as empty rather than as success.
                if (body == null || response.code() == 204) ApiEmptyResponse() else ApiSuccessResponse(body)
            } else {
                val msg = response.errorBody()?.string()
                // The error body text is preferred; when it is empty, the HTTP status message is
                // used with the status code.
                ApiErrorResponse(if (msg.isNullOrEmpty()) response.message() else msg, response.code())
            }
        }
    }
}

class ApiEmptyResponse<T> : ApiResponse<T>()

data class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>()

data class ApiErrorResponse<T>(val errorMessage: String, val code: Int?) : ApiResponse<T>()

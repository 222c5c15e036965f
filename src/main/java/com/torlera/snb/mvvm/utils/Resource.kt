/*
 * Built through the companion: loading and success never carry a message, error always needs one,
 * and only error lets the caller pick the code.
 */
package com.torlera.snb.mvvm.utils

/**
 * A value with its loading status; a success carries 200 (HTTP OK), an error the server's message
 * and, when the server answered, its HTTP status code.
 */
data class Resource<out T>(val status: Status, val data: T?, val message: String?, val code: Int? = null) {
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null, 200)

        fun <T> error(msg: String, data: T?, code: Int? = null): Resource<T> = Resource(Status.ERROR, data, msg, code)

        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)
    }
}

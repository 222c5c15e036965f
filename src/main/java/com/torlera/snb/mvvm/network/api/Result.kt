/*
 * Sealed outcome: a non-null success value or an exception.
 */
package com.torlera.snb.mvvm.network.api

sealed class Result<out RESULT_KIND> {
    data class Success<out TYPE : Any>(val data: TYPE) : Result<TYPE>()
    data class Error(val exception: Exception) : Result<Nothing>()
}

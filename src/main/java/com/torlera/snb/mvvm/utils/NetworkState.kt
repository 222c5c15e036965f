/*
 * Pairs a Status with an optional message; the private constructor leaves LOADED, LOADING and
 * error(msg) as the only ways to build one.
 */
package com.torlera.snb.mvvm.utils

/**
 * Load state of a paged list.
 */
data class NetworkState private constructor(val status: Status, val msg: String? = null) {
    companion object {
        val LOADED = NetworkState(Status.SUCCESS)
        val LOADING = NetworkState(Status.LOADING)
        fun error(msg: String?) = NetworkState(Status.ERROR, msg)
    }
}

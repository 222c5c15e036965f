/*
 * Three outcomes carried by Resource and NetworkState; NetworkState.LOADED uses SUCCESS.
 */
package com.torlera.snb.mvvm.utils

/**
 * State of a [Resource]: loading, done with data, or failed.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}

package com.torlera.snb.mvvm.utils

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * What a paged repository call hands to the UI: the list, the load states, and how to refresh or
 * retry.
 */
data class Listing<T>(
    val pagedList: LiveData<PagedList<T>>,
    val networkState: LiveData<NetworkState>,
    val refreshState: LiveData<NetworkState>,
    val refresh: () -> Unit,
    val retry: () -> Unit
)

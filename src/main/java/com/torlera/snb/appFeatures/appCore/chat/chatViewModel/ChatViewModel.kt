/*
 * Drives the chat list screens. Callers set freshOnly and pageSize, then post a parentId or
 * searchText. Each posted value makes the repository build a new paged Listing, whose list and
 * network state are exposed through switchMap. Sending a message and viewing one conversation pass
 * straight through to the repository.
 */
package com.torlera.snb.appFeatures.appCore.chat.chatViewModel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList

import com.torlera.snb.mvvm.base.BaseAndroidViewModel
import com.torlera.snb.mvvm.entities.LastSenderEntity
import com.torlera.snb.mvvm.network.api.ApiFactory
import com.torlera.snb.mvvm.utils.NetworkState
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.others.Consts

class ChatViewModel(application: Application) :  BaseAndroidViewModel(application) {
    private val repository = ChatRepository(ApiFactory.api,appExecutors)
    var parentId = MutableLiveData<String>()
    var searchText = MutableLiveData<String>()
    var freshOnly = MutableLiveData<Boolean>()
    var pageSize = MutableLiveData<Int>()

    /**
     * This runs only while chatList or networkState is observed. freshOnly and pageSize must
     * already hold values, or their force-unwrap throws.
     */
    private val repoResult = Transformations.map(parentId) {
        repository.pagedChatConversation(
                it,
            freshOnly.value!!,
                pageSize.value!!
        )
    }



    /**
     * parentId.value may still be null here, in which case the repository's force-unwrap throws;
     * search listings get no refresh or retry below.
     */
    private val repoSearchResult = Transformations.map(searchText) {
        repository.pagedSearchChatConversation(
            it,
            parentId.value,
            freshOnly.value!!,
            pageSize.value!!
        )
    }


    fun postMessage(
        senderId: String,
        productId: String,
                    buyerId: String,
                    message: String
    ): MutableLiveData<Resource<LastSenderEntity>> {
        return repository.sendMessage(senderId,productId,buyerId,message)
    }

    fun viewConversation(
        userId: String?,
        BuyerID: String,
        ProductID: String,
       freshOnly: Boolean
    ): MutableLiveData<Resource<LastSenderEntity>> {
        // -1 means no currency selected
        val currencyId = if (Consts.ID_Cuurency.value != -1)
            Consts.ID_Cuurency.value
        else
            null
        // For example, a stored currency of 3 is passed as 3, while -1 is sent as null; so is no
        // value at all, since null is not -1.
        return repository.viewChatConversation(userId,BuyerID,ProductID,freshOnly,currencyId)
    }

    /**
     * Declared after repoResult, so that property is already initialised when switchMap reads it.
     */
    val chatList: LiveData<PagedList<LastSenderEntity>> =
        Transformations.switchMap(
            repoResult
        ) { it.pagedList }


    val networkState: LiveData<NetworkState> =
        Transformations.switchMap(
            repoResult
        ) { it.networkState }

    val searchChatList: LiveData<PagedList<LastSenderEntity>> =
        Transformations.switchMap(
            repoSearchResult
        ) { it.pagedList }


    /**
     * refresh and retry act only on the current non-search Listing and do nothing before parentId
     * has produced one.
     */
    fun refresh() {
        repoResult.value?.refresh?.invoke()
    }

    fun retry() {

        repoResult.value?.retry?.invoke()
    }
}

/*
 * Wraps the chat network calls for a view model. Single requests go to ApiCaller and return a
 * MutableLiveData of Resource. Conversation lists come back as paged Listings: each paged method
 * builds a data source factory and turns it into a LiveData of PagedList. It also exposes the
 * latest source's load and network state, plus refresh and retry actions that act on the source
 * the factory last published.
 */
package com.torlera.snb.appFeatures.appCore.chat.chatViewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.torlera.snb.appfeatures.appcore.chat.ChatViewModel.chatpaging.ChatConversationDataSourceFactory
import com.torlera.snb.appfeatures.appcore.chat.chatViewModel.ChatSearchConversationDataSourceFactory
import com.torlera.snb.mvvm.entities.LastSenderEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.network.api.ApiCaller
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.Listing
import com.torlera.snb.mvvm.utils.Resource

class ChatRepository(private val api: API, private val appExecutors: AppExecutors) {


    fun sendMessage(
        senderId: String,
        productId: String,
        buyerId: String,
        message: String
    ): MutableLiveData<Resource<LastSenderEntity>> {
        // The request is built with the four arguments in the same order and passed straight to a
        // new ApiCaller.
        return ApiCaller<LastSenderEntity>().post(api.sendMessage(senderId, productId, buyerId, message))

    }

    fun pagedChatConversation(
        userId: String?,
        freshOnly:Boolean,
        pageSize: Int
    ): Listing<LastSenderEntity> {

        // userId is declared nullable but is force-unwrapped here, so a null id throws
        // NullPointerException before any factory exists.
        val sourceFactory = ChatConversationDataSourceFactory(api, userId!!, freshOnly, appExecutors)

        // The two nulls fill the initial load key and boundary callback slots, and page fetches
        // run on the networkIO executor.
        val livePagedList = sourceFactory.toLiveData(
            pageSize,
            null, null,
            appExecutors.networkIO()
        )

        // switchMap follows whichever source sourceLiveData holds, so after an invalidate these
        // report the new source, not the discarded one.
        val initialLoad = Transformations.switchMap(
            sourceFactory.sourceLiveData
        ) { it.initialLoad }
        val networkLiveData = Transformations.switchMap(
            sourceFactory.sourceLiveData
        ) { it.networkState }
        return Listing(
            livePagedList,
            networkLiveData,
            initialLoad,
            {
                // Both lambdas read the source when invoked; if sourceLiveData holds no value yet,
                // the safe call makes them do nothing.
                sourceFactory.sourceLiveData.value?.invalidate()
            },
            {

                sourceFactory.sourceLiveData.value?.retryAllFailed()
            }
        )

    }

    fun pagedSearchChatConversation(
        text: String,
        userId: String?,
        freshOnly:Boolean,
        pageSize: Int
    ): Listing<LastSenderEntity> {

        // This wires things up like pagedChatConversation, but passes the search text first; a
        // null userId throws here too.
        val sourceFactory = ChatSearchConversationDataSourceFactory(text, api, userId!!, freshOnly, appExecutors)

        val livePagedList = sourceFactory.toLiveData(
            pageSize,
            null, null,
            appExecutors.networkIO()
        )

        val initialLoad = Transformations.switchMap(
            sourceFactory.sourceLiveData
        ) { it.initialLoad }
        val networkLiveData = Transformations.switchMap(
            sourceFactory.sourceLiveData
        ) { it.networkState }
        return Listing(
            livePagedList,
            networkLiveData,
            initialLoad,
            {
                sourceFactory.sourceLiveData.value?.invalidate()
            },
            {

                sourceFactory.sourceLiveData.value?.retryAllFailed()
            }
        )

    }

    fun viewChatConversation(
        userId: String?,
        BuyerID: String,
        ProductID: String,
        freshOnly:Boolean,
        currency: Int?
    ): MutableLiveData<Resource<LastSenderEntity>> {
        // The fifth argument is always null here, and currency stays null when the caller has none
        // to send.
        return ApiCaller<LastSenderEntity>().post(
            api.viewUserChatConversation(userId,BuyerID,ProductID,freshOnly,null,currency)
        )

    }

}

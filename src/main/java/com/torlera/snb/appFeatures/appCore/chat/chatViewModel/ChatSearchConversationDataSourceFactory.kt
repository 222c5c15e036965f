/*
 * Supplies paged sources of the conversations that match a search text for one user. Every
 * create() builds a new PageKeyedChatSearchConversation from the same text, user id, flag and
 * executors, and publishes it to observers.
 */
package com.torlera.snb.appfeatures.appcore.chat.chatViewModel

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.torlera.snb.mvvm.entities.LastSenderEntity
import com.torlera.snb.appfeatures.appcore.chat.chatViewModel.chatpaging.PageKeyedChatSearchConversation
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors

class ChatSearchConversationDataSourceFactory(
    private val text: String,
    private val api: API,
    private val userId: String,
    private val freshOnly: Boolean,
    val appExecutors: AppExecutors
) : DataSource.Factory<Int, LastSenderEntity>() {

    /**
     * Each create() makes a new source, so observers read the current one here to reach its
     * network state and retry.
     */
    val sourceLiveData = MutableLiveData<PageKeyedChatSearchConversation>()
    override fun create(): DataSource<Int, LastSenderEntity> {
        val source = PageKeyedChatSearchConversation(text, api, userId, freshOnly, appExecutors)
        // postValue works from any thread. Observers receive the new source on a later main-thread
        // pass, not before create() returns.
        sourceLiveData.postValue(source)
        return source
    }
}

/*
 * Supplies the paging library with a new PageKeyedChatConversation on each create call, built from
 * the stored API, user id, freshOnly flag and executors.
 */
package com.torlera.snb.appfeatures.appcore.chat.ChatViewModel.chatpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.torlera.snb.mvvm.entities.LastSenderEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors

class ChatConversationDataSourceFactory(
  private val api: API,
  private val userId: String,
  private val freshOnly: Boolean,
  val appExecutors: AppExecutors
) : DataSource.Factory<Int, LastSenderEntity>() {

  val sourceLiveData = MutableLiveData<PageKeyedChatConversation>()
  override fun create(): DataSource<Int, LastSenderEntity> {
    val source =
      PageKeyedChatConversation(api, userId, freshOnly, appExecutors)
    // postValue publishes the newest source from whatever thread calls create, and observers
    // receive it later on the main thread.
    sourceLiveData.postValue(source)
    return source
  }
}

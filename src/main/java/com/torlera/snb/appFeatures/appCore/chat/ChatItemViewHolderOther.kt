package com.torlera.snb.appFeatures.appCore.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import com.torlera.snb.R

/**
 * ChatItemAdapter hands this holder the signed-in user's own messages with that user's id: a bubble
 * on the right with the seen mark.
 */
class ChatItemViewHolderOther(inflater: LayoutInflater, parent: ViewGroup) :
    ChatItemViewHolder(inflater, parent, inflater.inflate(R.layout.item_msg_sent, parent, false))

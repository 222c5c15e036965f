package com.torlera.snb.appFeatures.appCore.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import com.torlera.snb.R

/**
 * ChatItemAdapter hands this holder the other party's messages (OtherUser1) with the other party's
 * id: a bubble on the left with that user's photo, which opens their profile.
 */
class ChatItemViewHolderMe(inflater: LayoutInflater, parent: ViewGroup) :
    ChatItemViewHolder(inflater, parent, inflater.inflate(R.layout.item_msg_received, parent, false))

/*
 * Shows a system chat row: bind logs the message text, then writes it into the msg view and the
 * item's userName into the title view.
 */
package com.torlera.snb.appFeatures.appCore.chat

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.R

open class ChatItemSystemViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.item_msg_system,
            parent,
            false)
) {
    /**
     * Nullable lookups let bind skip either view when its id is not in the layout.
     */
    private val mMessage: TextView? = itemView.findViewById(R.id.msg)
    private val mTitle: TextView? = itemView.findViewById(R.id.title)

    fun bind(
        chatItem: ChatItem,
    ){
        Log.e("ChatItemSystem", "bind: ${chatItem.msg}", )
        mMessage?.text= chatItem.msg
        mTitle?.text=chatItem.userName
    }
}

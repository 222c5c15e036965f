/*
 * Shows a mutable list of ChatItem rows in a RecyclerView, using one of three view holders chosen
 * by each item's chatUser. getItemViewType turns the sender into a code, and onCreateViewHolder
 * maps that code to a holder class. onBindViewHolder then fills the holder with navigation and
 * activity references and an id that depends on the holder type. New rows come in through addItem
 * or update, and both append to the same list.
 */
package com.torlera.snb.appFeatures.appCore.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.others.Consts

class ChatItemAdapter(
    var list : MutableList<ChatItem>,
    val navController:NavController?,
    val Id:String?,
    val activity: FragmentActivity?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    lateinit var context:Context
    /**
     * These codes must match the when in onCreateViewHolder: OtherUser1 gives 2, System gives 1,
     * and every other ChatUser value falls to 0.
     */
    override fun getItemViewType(position: Int): Int = when(list[position].chatUser){
        ChatUser.OtherUser1 -> 2
        ChatUser.System -> 1
        else -> {
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // context is lateinit, so reading it before the first holder is created throws; it is set
        // again from each parent.
        context=parent.context
        return when(viewType){
            1 -> ChatItemSystemViewHolder(inflater = inflater, parent = parent)
            2 -> ChatItemViewHolderMe(inflater = inflater, parent = parent)
            else ->ChatItemViewHolderOther(inflater = inflater, parent = parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = list[position]
        if(holder is ChatItemViewHolderOther){
            // Type-0 holders are bound with the id from Consts, while type-2 holders below get the
            // Id passed to this adapter.
            holder.bind(model, navController, id = Consts.logged_user_id , activity=activity)
        }else if (holder is ChatItemViewHolderMe){
            holder.bind(model, navController, id = Id , activity=activity)
        }else if (holder is ChatItemSystemViewHolder){
            holder.bind(model)
        }
    }

    fun addItem(photoUser: String, item: String, me: ChatUser,  userName:String, time:String,  vue:String,  msgTypeUser:MsgTypeUser=MsgTypeUser.Text, uriString: String="",  id:String="") {
        list.add(ChatItem(photoUser,item,me,userName,time,vue,msgTypeUser,uriString,id))
        // The new row takes the last index (a list of 3 gets index 3), so only that position is
        // inserted.
        notifyItemInserted(list.size - 1)
    }

    override fun getItemCount() = list.size

    fun update(chatList: List<ChatItem>) {
        // Appends rather than replaces, so passing the same rows twice shows them twice; every row
        // is then rebound.
        list.addAll(chatList)
        notifyDataSetChanged()
    }
}

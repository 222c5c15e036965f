/*
 * Holds one chat row's display data; type defaults to Text, uri and id to empty.
 */
package com.torlera.snb.appFeatures.appCore.chat

data class ChatItem(
    val photo :String,
    val msg:String,
    val chatUser : ChatUser,
    val userName:String,
    val timestamp:String,
    val vue:String,
    val msgType:MsgTypeUser=MsgTypeUser.Text,
    val uriString:String="" ,
    val id:String="" ,
)

package com.torlera.snb.appFeatures.appCore.homeParent.fragments.conversations.model

/**
 * Fields default to a read conversation with zero unread messages.
 */
data class ConversationItem (

    val product_title: String,
    val product_main_pic_url: String,
    val product_conversation_last_unread_msg: String,
    val time_since_last_sent_msg: String,
    val unread_msgs_nbr: Int = 0,
    val is_read: Boolean = true

)

/*
 * Lists three possible message authors: System, Me and OtherUser1.
 */
package com.torlera.snb.appFeatures.appCore.chat

enum class ChatUser {
    System,
    Me,
    OtherUser1,
}

/*
 * Plain holder for a conversation path, its last message and a Seen string.
 */
package com.torlera.snb.mvvm.entities

data class ConversationsEntity(var Path: String,
                               var LastMessage: String,
                               var Seen: String)

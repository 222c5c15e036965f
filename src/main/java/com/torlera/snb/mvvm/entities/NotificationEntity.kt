/*
 * Data for one notification; id, sources, subject and bEAUtiFulMEsSaGetiMe must be given, and the
 * other fields have defaults.
 */
package com.torlera.snb.mvvm.entities

data class NotificationEntity (
    val id: String,
    val sources: List<Sources>,
    val actionDescriptor: String? = "",
    val photoURL: String? = "",
    val seen: Boolean? = false,
    val subject: Subject,
    val bEAUtiFulMEsSaGetiMe: String,
    val messageTime: String? = null
)

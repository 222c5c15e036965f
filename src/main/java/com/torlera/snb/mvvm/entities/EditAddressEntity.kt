package com.torlera.snb.mvvm.entities

/**
 * Body of the add and edit address calls; the fields are those of [AdressUserList].
 */
data class EditAddressEntity(
    val id: String,
    val userId: String?,
    val contry: String,
    val name: String,
    val familyName: String,
    val adress: String,
    val zipCode: String,
    val phoneNumber: String
)

/*
 * Holds one address record for a user id: country, names, address, zip code and phone, all as
 * mutable strings.
 */
package com.torlera.snb.mvvm.entities

data class AdressUserList(
        var id: String,
        var userId: String,
        var contry: String,
        var name: String,
        var familyName: String,
        var adress: String,
        var zipCode: String,
        var phoneNumber: String
)

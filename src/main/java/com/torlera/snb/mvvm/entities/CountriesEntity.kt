/*
 * Plain record for a country: id, name, flag and currency strings.
 */
package com.torlera.snb.mvvm.entities

data class CountriesEntity(
    val id: String,
    val name: String,
    val flag: String,
    val currency: String
)

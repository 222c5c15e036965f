/*
 * Describes one currency by id, name, flag and symbol, each nullable.
 */
package com.torlera.snb.mvvm.entities

data class CurrencyEntity(
    val id: String?,
    val currencyName: String?,
    val flag: String?,
    val symbol: String?
)

package com.torlera.snb.mvvm.entities

/**
 * Name is nullable and defaults to an empty string.
 */
data class CountryEntity(var id: String, var name: String? = "")

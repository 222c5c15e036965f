package com.torlera.snb.mvvm.entities

/**
 * Name is nullable and defaults to an empty string, so callers may see either.
 */
data class CityEntity(var id: String, var name: String? = "")

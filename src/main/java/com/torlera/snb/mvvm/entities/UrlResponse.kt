/*
 * Pairs an id with a URL string; both fields are required.
 */
package com.torlera.snb.mvvm.entities

data class UrlResponse(
    val id: String,
    val url: String
)

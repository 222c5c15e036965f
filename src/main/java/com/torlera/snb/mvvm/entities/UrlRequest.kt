/*
 * Wraps a single non-null url string in an object.
 */
package com.torlera.snb.mvvm.entities

data class UrlRequest(val url: String)

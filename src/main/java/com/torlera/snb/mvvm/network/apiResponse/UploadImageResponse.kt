/*
 * Carries one uploaded image's server record; size and createdAt are strings, not numbers or
 * dates.
 */
package com.torlera.snb.mvvm.network.apiResponse

data class UploadImageResponse(
        val id: Int,
        val name: String,
        val hash: String,
        val ext: String,
        val mime: String,
        val size: String,
        val url: String,
        val createdAt: String
)

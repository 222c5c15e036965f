/*
 * Keyword record where only id is required; the other fields default to empty strings.
 */
package com.torlera.snb.mvvm.entities

data class TagsEntity(
    val id: String,
    val keyword: String = "",
    val updatedAt: String = "",
    val createdAt: String = ""
)

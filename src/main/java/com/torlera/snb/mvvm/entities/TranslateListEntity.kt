package com.torlera.snb.mvvm.entities

/**
 * One key with its substitution text; both are non-null and required.
 */
data class TranslateListEntity(
        val key: String,
        val substitution: String
)

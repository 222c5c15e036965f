/*
 * Groups translation entries under an id, key and version; all fields are mutable.
 */
package com.torlera.snb.mvvm.entities

data class TranslateEntities(
    var id: String,
    var key: String,
    var version: String,
    var entries: List<TranslateListEntity>
)

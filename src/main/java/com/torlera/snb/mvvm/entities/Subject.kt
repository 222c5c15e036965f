/*
 * Subject requires only subjectId, while name and descriptor default to null.
 */
package com.torlera.snb.mvvm.entities

data class Subject(
    var subjectId: String,
    var name: String? = null,
    var descriptor: String? = null
)

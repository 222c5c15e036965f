/*
 * Sources fields are var, so mutating one changes its equals and hashCode results.
 */
package com.torlera.snb.mvvm.entities

data class Sources(
    var id: String,
    var userName: String,
    var isVerified: Boolean,
    var suspended: Boolean
)

/*
 * RoleEntity is a plain class, so equality compares identity and no copy() exists.
 */
package com.torlera.snb.mvvm.entities

class RoleEntity(
    val id: String,
    val name: String? = "",
    val email: String? = "",
    val type: String? = ""
)

/*
 * Holds the editable user fields; each is nullable, so any may be left null.
 */
package com.torlera.snb.sabri.model.bodyrequest.EditUser

data class EditUserBody(
    val firstname : String?,
    val lastname : String?,
    val usercity : String?,
    val userville: String?,
    val description : String?,
    val password : String?
)

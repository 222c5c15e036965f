/*
 * Holds a user's first and last names and city ID, all nullable.
 */
package com.torlera.snb.sabri.model.bodyrequest.EditUser

data class EditUserBodyResponce(
    val firstName: String?,
    val lastName: String?,
    val cityID: String?
)

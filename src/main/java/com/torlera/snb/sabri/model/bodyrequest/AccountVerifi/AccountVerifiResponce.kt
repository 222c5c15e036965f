/*
 * Holds a single nullable id string and no other field.
 */
package com.torlera.snb.sabri.model.bodyrequest.AccountVerifi

data class AccountVerifiResponce ( val id :String?

)

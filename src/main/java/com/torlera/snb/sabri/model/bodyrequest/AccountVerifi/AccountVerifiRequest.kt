/*
 * Three nullable strings: photo, idDocument and addressSupportDocument, none of which has a
 * default.
 */
package com.torlera.snb.sabri.model.bodyrequest.AccountVerifi

data class AccountVerifiRequest (
        val photo:String?,
        val idDocument:String?,
        val addressSupportDocument:String?
)

/*
 * ReportUser is an immutable record of a user, a reported product ID and a message.
 */
package com.torlera.snb.mvvm.entities

data class ReportUser(val userID:String,val reportedProductID:String,
    val message:String)

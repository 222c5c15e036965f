/*
 * ReportUserProfiler is an immutable record of a user, a reported profile ID and a message.
 */
package com.torlera.snb.mvvm.entities

data class ReportUserProfiler(val userID:String,val reportedProfileID:String,
                      val message:String)

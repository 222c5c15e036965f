/*
 * Holds the card fields that each payment row displays, all as strings.
 */
package com.torlera.snb.sabri.payments.entity

data class  PaymentList(
  val brand: String,
  val lastFour: String,
  val expiryMonth: String,
  val expiryYear: String)

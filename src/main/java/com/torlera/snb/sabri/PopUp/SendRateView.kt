/*
 * Callback through which ReviewPopUp delivers the chosen rating, the trimmed comment text and the
 * unchanged state value.
 */
package com.torlera.snb.sabri.popUp

 interface SendRateView {
     fun startSendRateView(rating: Float, comment: String, state: Int)
 }

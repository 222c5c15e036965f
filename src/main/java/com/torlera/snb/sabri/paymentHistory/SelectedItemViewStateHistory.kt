/*
 * Callback contract taking state type strings, one also with an id.
 */
package com.torlera.snb.sabri.paymentHistory

interface SelectedItemViewStateHistory {

    fun selectedItemState(stateType:String?)
    fun updateStatusView(id:String,stateType:String)
}

/*
 * Callback SendVideoAndImagePopUp uses to return the caption and uri, through sendImage for state
 * 0 and sendVideo for state 1.
 */
package com.torlera.snb.sabri.popUp

interface ViewSendImageOrVideo {
    fun sendImage(text:String,uri:String)
    fun sendVideo(text:String,uri:String)
}

/*
 * Callback contract for removing entries by Uri or index, adding Uris, and reporting a selected
 * image.
 */
package com.torlera.snb.sabri.addProduct

import android.net.Uri

interface DelteItemsId{
    fun deleteItemsFromListIds(position:Uri)
    fun deleteItemsFromListIds(position:Int)
    fun addPostionUri(uri: List<Uri>)
    fun currentImageIsSelected(uri:Uri,position: Int)
}

/*
 * Callback receiving an edited comment's new text and its ids.
 */
package com.torlera.snb.sabri.popUp

interface EditCurrentComment {
    fun updateComment(editComment: String, parentId: String, id: String?)
}

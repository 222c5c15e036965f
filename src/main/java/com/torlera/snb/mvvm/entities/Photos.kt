/*
 * Wraps one image under uploadFile, which may be null.
 */
package com.torlera.snb.mvvm.entities

data class Photos (
    val uploadFile: ImageEntity?
)

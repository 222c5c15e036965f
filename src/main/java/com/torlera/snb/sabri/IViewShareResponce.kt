/*
 * Declares one callback, incremantItemLink, that receives an Int.
 */
package com.torlera.snb.sabri

interface IViewShareResponce {
    fun incremantItemLink(
        item: Int
    )
}

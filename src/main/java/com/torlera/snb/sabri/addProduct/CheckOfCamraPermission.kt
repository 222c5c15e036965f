/*
 * Declares one no-argument callback, permationState, for implementers to supply.
 */
package com.torlera.snb.sabri.addProduct

interface CheckOfCamraPermission {
    fun permationState()
}

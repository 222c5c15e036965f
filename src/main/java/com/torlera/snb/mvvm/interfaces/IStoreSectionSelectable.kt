/*
 * Callback that receives the string ID of a selected store section.
 */
package com.torlera.snb.mvvm.interfaces

interface IStoreSectionSelectable {
    fun onStoreSectionSelected(selectedStoreSectionID:String)
}

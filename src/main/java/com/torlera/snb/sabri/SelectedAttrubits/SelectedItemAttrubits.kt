/*
 * Declares three selection callbacks: one takes a position, an ItemReEntity and a type string, one
 * takes Attributes, and one takes Attributes with a position and a type.
 */
package com.torlera.snb.sabri.SelectedAttrubits

import com.torlera.snb.mvvm.entities.Attributes
import com.torlera.snb.mvvm.entities.ItemReEntity

interface SelectedItemAttrubits {

    fun selectedItemText(position: Int, itemReEntity: ItemReEntity, type: String)
    fun selectedItemAttributes(attributes: Attributes)
    fun selectedItemSpinner(attributes: Attributes, position: Int, type: String)

}

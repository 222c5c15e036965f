/*
 * Selection callbacks keyed by item id; isfault defaults to false.
 */
package com.calroVo.ui.categorySelector

interface ISelectable {
    fun onSelected(selectedID: String, isfault:Boolean = false)
    fun onDeselected(deselectedID: String)
}

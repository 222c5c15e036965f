/*
 * Callbacks, keyed by item id, for promoting and demoting items.
 */
package com.calroVo.ui.categorySelector

interface IPromotable {
    fun onPromoted(promotedID: String)
    fun onDemoted(demotedID: String)
}

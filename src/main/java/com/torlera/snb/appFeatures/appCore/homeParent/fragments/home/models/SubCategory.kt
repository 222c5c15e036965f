/*
 * Holds a subcategory's id and name, with a mutable selection flag that starts false.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.home.models

import com.calroVo.ui.categorySelector.IEntity

data class SubCategory(
    override var id: String,
    val name: String,
    var is_category_selected: Boolean = false
) : IEntity

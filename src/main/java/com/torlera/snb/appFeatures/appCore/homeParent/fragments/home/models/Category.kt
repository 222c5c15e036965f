/*
 * Holds a category's id and name, its on and off icon URLs, and a mutable selection flag that
 * starts false.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.home.models

import com.calroVo.ui.categorySelector.IEntity

data class Category(
    override var id: String,
    val name: String,
    val category_on_icon_url: String,
    val category_off_icon_url: String,
    var is_category_selected: Boolean = false
) : IEntity

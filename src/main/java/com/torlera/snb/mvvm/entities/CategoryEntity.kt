/*
 * Defines the Room row for the category table; each row links to its parent through parentId and
 * is exposed to the category selector through IEntity.
 */
package com.torlera.snb.mvvm.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.calroVo.ui.categorySelector.IEntity

/**
 * id is the primary key, so rows are unique per id; the List<Metric> columns need a Room type
 * converter to be stored.
 */
@Entity(tableName = "category")
data class CategoryEntity constructor(@PrimaryKey override var id: String,
                                      val parentId: String,
                                      val totalBoostRatePerHour: String?,
                                      val iconOnURL: String?,
                                      val iconOffURL: String?,
                                      val boostRatePerHour: Float?,
                                      var name: String? = "",
                                      var metrics: List<Metric>? = emptyList(),
                                      var inheritedMetrics: List<Metric>? = emptyList()) : IEntity

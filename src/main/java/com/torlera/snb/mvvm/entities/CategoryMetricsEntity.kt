/*
 * Defines the Room row for the category_metrics table, with the same id, parent link, name and
 * metric lists as CategoryEntity but no icons or boost rates.
 */
package com.torlera.snb.mvvm.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.calroVo.ui.categorySelector.IEntity

/**
 * The metric lists default to empty lists but stay nullable, so readers must still handle null.
 */
@Entity(tableName = "category_metrics")
data class CategoryMetricsEntity(@PrimaryKey override var id: String,
                                 val parentId: String,
                                 var name: String? = "",
                                 var metrics: List<Metric>? = emptyList(),
                                 var inheritedMetrics: List<Metric>? = emptyList()) : IEntity

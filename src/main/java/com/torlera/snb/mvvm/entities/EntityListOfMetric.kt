/*
 * Wraps a list of Metric values that may itself be null.
 */
package com.torlera.snb.mvvm.entities

data class EntityListOfMetric(val metrics: List<Metric>?)

/*
 * Holds the filtered-search body and a data class with one string value.
 */
package com.torlera.snb.mvvm.entities

/**
 * Body of the filtered category search: the metric values picked and the ranges.
 */
data class FilterRequestBody(
    val filters: List<Any>,
    val ranges: List<Range>
)

data class Filters(val value: String)

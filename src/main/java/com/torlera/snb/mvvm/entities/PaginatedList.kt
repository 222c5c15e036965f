/*
 * Page of T items; only paginatedList is required, and the paging fields default to empty strings.
 */
package com.torlera.snb.mvvm.entities

data class PaginatedList<T>(
    val previous: String? = "",
    val current: String? = "",
    val next: String? = "",
    val totalPages: String? = "",
    val resultsCount: String? = "",
    val paginatedList: List<T>
)

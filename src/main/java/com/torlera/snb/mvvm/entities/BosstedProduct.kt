/*
 * Holds one boosted product record: a required id, optional product and category references, and
 * boost counters and timings kept as nullable strings rather than numbers.
 */
package com.torlera.snb.mvvm.entities

/**
 * Only id must be given; userProfile defaults to an empty string and every other field to null.
 * Since the trailing fields are var, changing them changes equals and hashCode.
 */
data class BosstedProduct constructor(val id: String,
                                      val userProfile: String? = "",
                                      val product: ProductsEntity? = null,
                                      val categories: List<CategoryEntity>? = null,
                                      var boostViewToken: String? = null,
                                      var viewBudget: String? = null,
                                      var viewCount: String? = null,
                                      var duration: String? = null,
                                      var serveCount: String? = null,
                                      var start: String? = null,
                                      var category: CategoryEntity? = null,
                                      var remainingSeconds: String? = null)

/*
 * Range holds a title with min and max kept as strings, not numbers.
 */
package com.torlera.snb.mvvm.entities

data class Range(val title: String, val min: String="", val max: String="")

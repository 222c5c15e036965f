/*
 * Wraps a single integer count, which is zero when none is given.
 */
package com.torlera.snb.mvvm.entities

data class Counts(val count: Int = 0)

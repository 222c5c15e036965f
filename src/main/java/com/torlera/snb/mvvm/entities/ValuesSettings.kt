package com.torlera.snb.mvvm.entities

/**
 * Both type and value default to null, so callers must handle missing settings.
 */
data class ValuesSettings(val id: Int, val type: String? = null, val value: String? = null)

package com.torlera.snb.mvvm.entities

/**
 * One server setting (`GET /api/Settings`): its key and its typed value.
 */
data class SettingsEntity(
    val key: String,
    val value: ValuesSettings
)

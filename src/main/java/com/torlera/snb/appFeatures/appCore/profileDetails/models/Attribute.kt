/*
 * Data class holding one attribute's name and value as plain strings.
 */
package com.torlera.snb.appFeatures.appCore.profileDetails.models

data class Attribute(
    val attribute_name: String,
    val attribute_value: String
)

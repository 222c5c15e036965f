package com.torlera.snb.mvvm.entities

/**
 * A property a product of a category is described by (name, price, size...), with the preset
 * values an enumeration offers.
 */
data class Metric(
    val id: String,
    val name: String? = null,
    val unit: String? = null,
    val values: List<MetricValue>? = null,
    val parentCategory: Int? = null,
    val inherited: Boolean? = null,
    val propagatesToSubCategories: Boolean? = null,
    var type: String = MetricType.String.name,
    val description: String? = null,
    val isObligatory: Boolean = false,
    val characterNumber: Int = 0
) {
    // The type as the enum the forms switch on; it reads and writes the type text.
    var metricType: MetricType
        get() = MetricType.valueOf(type)
        set(value) {
            type = value.name
        }
}

enum class MetricType {
    Enumeration,
    Integer,
    Decimal,
    String,
    StringLong,
    CheckBox
}

data class MetricValue(
    val id: Int,
    val value: String?,
    val presetId: Int?
)

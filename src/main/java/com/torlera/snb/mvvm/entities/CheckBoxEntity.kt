/*
 * A titled item with a selection flag and a mutable type label, which defaults to "CheckBox".
 * setMetricType maps each MetricType case to the string of the same name.
 */
package com.torlera.snb.mvvm.entities

data class CheckBoxEntity(
    val title: String,
    val isSelected: Boolean = false,
    var type: String = "CheckBox"
) {
    /**
     * type is a constructor property, so changing it here also changes equals and hashCode.
     */
    fun setMetricType(mType: MetricType) {
        type = when (mType) {
            MetricType.Enumeration -> "Enumeration"
            MetricType.Integer -> "Integer"
            MetricType.Decimal -> "Decimal"
            MetricType.String -> "String"
            MetricType.StringLong -> "StringLong"
            MetricType.CheckBox -> "CheckBox"
        }
    }
}

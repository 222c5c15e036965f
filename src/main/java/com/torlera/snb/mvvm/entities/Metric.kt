/*
 * Defines a metric with its preset values, the enum of metric kinds, and the preset value type,
 * all Parcelable so they can be saved and restored. type is stored as the text of a MetricType
 * name, and metricType converts between that text and the enum.
 */
package com.torlera.snb.mvvm.entities

import android.os.Parcel
import android.os.Parcelable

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
) : Parcelable {
    // The forms keep their rows in saved-state bundles.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(MetricValue),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
        parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt()
    )

    /**
     * The order must match the parcel constructor. Nullable Int and Boolean fields go through
     * writeValue so that null survives, isObligatory is written as 1 or 0, and a null values list
     * is read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(unit)
        parcel.writeTypedList(values)
        parcel.writeValue(parentCategory)
        parcel.writeValue(inherited)
        parcel.writeValue(propagatesToSubCategories)
        parcel.writeString(type)
        parcel.writeString(description)
        parcel.writeInt(if (isObligatory) 1 else 0)
        parcel.writeInt(characterNumber)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Metric> {
        override fun createFromParcel(parcel: Parcel): Metric = Metric(parcel)
        override fun newArray(size: Int): Array<Metric?> = arrayOfNulls(size)
    }

    // The type as the enum the forms switch on; it reads and writes the type text.
    var metricType: MetricType
        get() = MetricType.valueOf(type)
        set(value) {
            // Stores the constant's name, so MetricType.Decimal becomes "Decimal". The getter's
            // valueOf throws IllegalArgumentException for text that matches no constant, including
            // a case difference such as "decimal".
            type = value.name
        }
}

/**
 * Constant names are the stored type text, so renaming a constant breaks reading values stored
 * under the old name.
 */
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
) : Parcelable {
    /**
     * presetId goes through readValue so that null is kept; id is a plain int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(value)
        parcel.writeValue(presetId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MetricValue> {
        override fun createFromParcel(parcel: Parcel): MetricValue = MetricValue(parcel)
        override fun newArray(size: Int): Array<MetricValue?> = arrayOfNulls(size)
    }
}

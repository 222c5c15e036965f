/*
 * Holds one metric value for a product, with a preset id and a character limit, and writes and
 * rebuilds itself through a Parcel in a fixed field order.
 */
package com.torlera.snb.mvvm.entities

import android.os.Parcel
import android.os.Parcelable

data class Attributes(
    val productId: String?,
    val metricId: Int,
    var value: String?,
    val presetId: Int,
    var characterNumber: Int = 150
) :
    Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them, and reordering either side
     * shifts every later value. Because characterNumber is read back, its 150 default applies only
     * when the object is built directly.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeInt(metricId)
        parcel.writeString(value)
        parcel.writeInt(presetId)
        parcel.writeInt(characterNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Attributes> {
        override fun createFromParcel(parcel: Parcel): Attributes {
            return Attributes(parcel)
        }

        override fun newArray(size: Int): Array<Attributes?> {
            return arrayOfNulls(size)
        }
    }
}

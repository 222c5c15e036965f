/*
 * Makes one metric's entered value Parcelable, so it can travel in bundles and intents; the parcel
 * constructor reads the three strings in the order writeToParcel writes them.
 */
package com.torlera.snb.mvvm.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * A value entered or picked for one metric while adding or editing a product: the metric's id,
 * its name and the text.
 */
data class ItemReEntity(
    val id: String?,
    val name: String?,
    val itemTxt: String?
) : Parcelable {
    /**
     * Reads id, name and itemTxt in write order; any of them may come back null, as the fields
     * allow.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(itemTxt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemReEntity> {
        override fun createFromParcel(parcel: Parcel): ItemReEntity {
            return ItemReEntity(parcel)
        }

        override fun newArray(size: Int): Array<ItemReEntity?> {
            return arrayOfNulls(size)
        }
    }
}

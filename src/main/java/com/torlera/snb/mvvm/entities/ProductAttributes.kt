/*
 * Describes one product attribute by id, optional metric, name and value, and lets it be written
 * to and rebuilt from an Android Parcel.
 */
package com.torlera.snb.mvvm.entities

import android.os.Parcel
import android.os.Parcelable

data class ProductAttributes(
        val id: String,
        val metric: Metric?,
        val name: String? = "",
        val value: String? = ""
): Parcelable{

    // metric is not parcelled and comes back as null
    constructor(parcel: Parcel) : this(
            id = parcel.readString().toString(),
            metric = null,
            name = parcel.readString(),
            value = parcel.readString()

    )

    /**
     * Writes fields in the same order the Parcel constructor reads them (id, name, value);
     * changing either order would put values in the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR as the Parcelable contract requires; newArray returns an all-null array for
     * the framework to fill.
     */
    companion object CREATOR: Parcelable.Creator<ProductAttributes>{
        override fun createFromParcel(parcel: Parcel): ProductAttributes {
            return ProductAttributes(parcel)
        }
        override fun newArray(size: Int): Array<ProductAttributes?> {
            return arrayOfNulls(size)
        }

    }


}

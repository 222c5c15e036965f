/*
 * Describes an image by its id and optional metadata and can build a full photo address from its
 * url. It is Parcelable: writeToParcel writes its seven strings in field order, and the parcel
 * constructor reads them back in that same order.
 */
package com.torlera.snb.mvvm.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * An uploaded file (product photo, profile picture).
 */
data class ImageEntity(
    val id: String,
    val ext: String? = null,
    val size: String? = null,
    val mime: String? = null,
    val name: String? = null,
    val hash: String? = null,
    val url: String? = null
) : Parcelable {
    /**
     * id is read with !!, so a parcel whose first string is null throws; the read order must match
     * writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    // Relative photo paths are prefixed with the API base address, as for products.
    fun correctedProductPhotoUrl(): String {
        // A url containing "http" anywhere is returned as it is; otherwise the fixed base address
        // is put in front, so "uploads/a.jpg" becomes that address followed by "uploads/a.jpg".
        if (!(url ?: "").contains("http")) {
            return "https://api.shop-backend.example/" + url
        }
        return url ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(ext)
        parcel.writeString(size)
        parcel.writeString(mime)
        parcel.writeString(name)
        parcel.writeString(hash)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageEntity> {
        override fun createFromParcel(parcel: Parcel): ImageEntity {
            return ImageEntity(parcel)
        }

        override fun newArray(size: Int): Array<ImageEntity?> {
            return arrayOfNulls(size)
        }
    }
}

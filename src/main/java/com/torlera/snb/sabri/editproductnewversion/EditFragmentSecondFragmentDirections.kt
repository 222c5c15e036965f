/*
 * Builds the navigation action from this screen to the next, pairing a fixed action id with eleven
 * arguments packed into a Bundle. Callers go through the companion factory, which returns the
 * private data class typed only as NavDirections, so nothing outside can construct or inspect it
 * directly. getArguments writes each value under its property name. isRequest is written even when
 * it is left at its default of false, so the receiving side always finds that key.
 */
package com.torlera.snb.sabri.editproductnewversion

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.Attributes
import com.torlera.snb.mvvm.entities.ImageEntity
import com.torlera.snb.mvvm.entities.ItemReEntity

/**
 * The private constructor leaves the class as a plain namespace for the companion factory.
 */
class EditFragmentSecondFragmentDirections private constructor() {
    private data class ActionEditFragmentSecondFragmentToEditFragmentLast2(
        val idMetric: String
        , val lat: Float
        , val long: Float
        , val listOfUri: Array<String>
        , val listOfTags: Array<String>
        , val listOfItemEntity: Array<ItemReEntity>
        , val listOfAttruibte: Array<Attributes>
        , val isRequest: Boolean = false
        , val productId: String
        , val listPhotosId: IntArray
        , val imageListItem: Array<ImageEntity>
    ) : NavDirections {
        /**
         * The navigation controller looks this id up in the graph to find the target destination.
         * The Bundle from getArguments is delivered to that destination.
         */
        override fun getActionId(): Int = R.id.action_editFragmentSecondFragment_to_editFragmentLast2

        @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("idMetric", this.idMetric)
            result.putFloat("lat", this.lat)
            result.putFloat("long", this.long)
            result.putStringArray("listOfUri", this.listOfUri)
            result.putStringArray("listOfTags", this.listOfTags)
            // The unchecked cast relies on JVM array covariance. It succeeds at runtime only when
            // the element type implements Parcelable, and the stored array keeps its original
            // element class.
            result.putParcelableArray("listOfItemEntity", this.listOfItemEntity as Array<Parcelable>)
            result.putParcelableArray("listOfAttruibte", this.listOfAttruibte as Array<Parcelable>)
            result.putBoolean("isRequest", this.isRequest)
            result.putString("productId", this.productId)
            result.putIntArray("listPhotosId", this.listPhotosId)
            result.putParcelableArray("imageListItem", this.imageListItem as Array<Parcelable>)
            return result
        }
    }

    companion object {
        /**
         * isRequest has a default, but productId and the parameters after it do not. A caller that
         * omits isRequest must therefore pass those later arguments by name.
         */
        fun actionEditFragmentSecondFragmentToEditFragmentLast2(
            idMetric: String,
            lat: Float,
            long: Float,
            listOfUri: Array<String>,
            listOfTags: Array<String>,
            listOfItemEntity: Array<ItemReEntity>,
            listOfAttruibte: Array<Attributes>,
            isRequest: Boolean = false,
            productId: String,
            listPhotosId: IntArray,
            imageListItem: Array<ImageEntity>
        ): NavDirections =
                ActionEditFragmentSecondFragmentToEditFragmentLast2(idMetric, lat, long, listOfUri, listOfTags,
                listOfItemEntity, listOfAttruibte, isRequest, productId, listPhotosId, imageListItem)
    }
}

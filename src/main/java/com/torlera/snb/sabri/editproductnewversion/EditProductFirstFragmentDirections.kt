/*
 * Builds the navigation action that carries a location, tags, URIs, a metric id and a product id
 * to the next destination. Callers get it from the companion factory. The private data class keeps
 * the values until navigation asks for the action id and the argument Bundle.
 */
package com.torlera.snb.sabri.editproductnewversion

import android.os.Bundle

import androidx.navigation.NavDirections

import com.torlera.snb.R

/**
 * The private constructor means the class is used only as a namespace for its companion factory.
 */
class EditProductFirstFragmentDirections private constructor() {
    private data class ActionEditProductFirstFragmentToEditFragmentSecondFragment(
        val lat: Float,
        val long: Float,
        val listOfTags: Array<String>,
        val listOfUri: Array<String>,
        val idMetric: String,
        val productId: String
    ) : NavDirections {
        override fun getActionId(): Int
            = R.id.action_editProductFirstFragment_to_editFragmentSecondFragment

        /**
         * Each call builds a new Bundle, with keys spelled the same as the property names.
         */
        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putFloat("lat", this.lat)
                result.putFloat("long", this.long)
                result.putStringArray("listOfTags", this.listOfTags)
                result.putStringArray("listOfUri", this.listOfUri)
                result.putString("idMetric", this.idMetric)
                result.putString("productId", this.productId)
                return result
            }
    }

    companion object {
        /**
         * The return type is NavDirections, so the concrete data class stays private to this file.
         */
        fun actionEditProductFirstFragmentToEditFragmentSecondFragment(
            lat: Float,
            long: Float,
            listOfTags: Array<String>,
            listOfUri: Array<String>,
            idMetric: String,
            productId: String
        ): NavDirections =
                ActionEditProductFirstFragmentToEditFragmentSecondFragment(lat, long, listOfTags,
                listOfUri, idMetric, productId)
    }
}

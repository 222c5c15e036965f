/*
 * Binds paged products into list rows and shows each product that has coordinates as a map marker.
 * The marker icon is the product's photo, loaded by Glide and drawn into a bitmap. Binding a row
 * triggers marker creation, and markedProductIds keeps a product from getting a second marker.
 * Tapping a row first moves the camera to it; tapping it again, or tapping its marker, opens the
 * product profile through MapDirections.
 */
package com.torlera.snb.appFeatures.appCore.map.adapters

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.NavController
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.map.MapDirections
import com.torlera.snb.appFeatures.appCore.map.viewHolders.ProductMapViewHolder
import com.torlera.snb.mvvm.entities.Coordinate
import com.torlera.snb.mvvm.entities.ProductsEntity

import de.hdodenhof.circleimageview.CircleImageView

class ProductMapAdapter(
    private val userCoordinate: Coordinate,
    internal val googleMap: GoogleMap,
    val navController: NavController
) : PagedListAdapter<ProductsEntity, ProductMapViewHolder>(diffCallback) {

    companion object {
        /**
         * Rows are matched by product id, and a matched row is rebound only when equals reports
         * that the entity changed.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ProductsEntity>() {
            override fun areItemsTheSame(oldEntity: ProductsEntity, newEntity: ProductsEntity): Boolean {
                return oldEntity.id == newEntity.id
            }

            override fun areContentsTheSame(oldEntity: ProductsEntity, newEntity: ProductsEntity): Boolean {
                return oldEntity == newEntity
            }
        }
    }

    /**
     * Set from the parent in onCreateViewHolder, so marker code needs a view holder to exist
     * first, and createCustomMarker needs this to be an Activity.
     */
    lateinit var context: Context

    /**
     * Position of the last tapped row. -1 means none, so the first tap always takes the camera
     * branch.
     */
    var selectedItemPosition: Int = -1

    /**
     * Markers in the order their photos finished loading; the marker click listener searches this
     * list.
     */
    var markersList: MutableList<Marker> = arrayListOf()

    /**
     * Ids of products whose marker is placed or loading, so each product gets one marker.
     */
    private val markedProductIds = mutableSetOf<Any?>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductMapViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        context = parent.context
        return ProductMapViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: ProductMapViewHolder, position: Int) {
        val item = getItem(position)

        if (item != null) {
            holder.bind(item, context, userCoordinate)
            // Runs on every bind; products that already have a marker are skipped.
            displayMarkers(item)
            holder.itemView.setOnLongClickListener { return@setOnLongClickListener true }
            holder.itemView.setOnClickListener {
                // The position is the one captured at bind time. A first tap zooms the camera to
                // level 14 on the product; without coordinates the camera stays put.
                if (selectedItemPosition != position) {
                    val latLng =
                        if (item.coordinates != null) {
                            LatLng(
                                item.coordinates!!.lat,
                                item.coordinates!!.long
                            )
                        } else
                            null
                    if (latLng != null)
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14f))

                } else {
                    // A second tap on the selected row opens the product profile, but only if the
                    // product has coordinates and an id.
                    if (item.coordinates != null) {
                        getItem(position)?.id?.let {
                            MapDirections.actionDestinationMapToDestinationProductProfile(it).let {
                                navController.navigate(it)
                            }
                        }
                    }
                }
                // Rebinding every row refreshes each click listener's view of the selection;
                // displayMarkers then skips products that are already marked.
                selectedItemPosition = position
                notifyDataSetChanged()
            }
        }


    }


    private fun displayMarkers(product: ProductsEntity) {

        // Set.add returns false for an id that is already present, so testing and claiming happen
        // in one step.
        if (product.coordinates != null && markedProductIds.add(product.id)) {
            val markerOptions = MarkerOptions()
            markerOptions.position(
                LatLng(
                    product.coordinates!!.lat,
                    product.coordinates!!.long
                )
            )
            markerOptions.draggable(false)
            markerOptions.title(product.name)

            // The marker is added only once the photo loads, so markersList grows after binding,
            // not during it.
            GlideApp.with(context).asDrawable().load(product.correctedProductPhotoUrl())
                .into(object : CustomTarget<Drawable>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}
                    // Releasing the id lets a later bind of the same product try the load again.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        markedProductIds.remove(product.id)
                    }
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        markerOptions.icon(
                            BitmapDescriptorFactory.fromBitmap(
                                createCustomMarker(context, resource)
                            )
                        )

                        // The product is kept as the tag so a marker click can navigate without a
                        // list position.
                        val marker = googleMap.addMarker(markerOptions)
                        if (marker != null) {
                            marker.tag = product
                            markersList.add(marker)
                        }

                        Log.e("TAG", "displayMarkers: ${markersList.size}")
                        // The map keeps one marker click listener, so each loaded photo replaces
                        // it. Returning true consumes the click, so the map's default marker
                        // behavior does not run.
                        googleMap.setOnMarkerClickListener { marker ->
                            val index = markersList.indexOf(marker)
                            if (index != -1) {
                                // The marker's tag holds the product it was created for.
                                (marker.tag as? ProductsEntity)?.id?.let {
                                    MapDirections.actionDestinationMapToDestinationProductProfile(it).let {
                                        navController.navigate(it)
                                    }
                                }
                            }
                            return@setOnMarkerClickListener true
                        }


                    }

                })
        }
    }


    /**
     * Forgetting the ids as well lets the next binds create fresh markers for the same products.
     */
    fun clearAllMarkers() {
        for (marker in markersList) {
            marker.remove()
        }
        markersList.clear()
        markedProductIds.clear()
    }

    /**
     * Draws the marker layout, with the drawable in its round image view, into a new ARGB_8888
     * bitmap. The layout is first measured against the screen size, and the bitmap takes its
     * measured size.
     */
    fun createCustomMarker(context: Context, resource: Drawable): Bitmap {
        val marker = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.custom_marker_layout,
            null
        );

        val markerImage =
            marker.findViewById<View>(R.id.marker_img) as CircleImageView
        markerImage.setImageDrawable(resource)
        val displayMetrics = DisplayMetrics();
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        // 52 is in pixels, since LayoutParams takes raw pixels.
        marker.setLayoutParams(ViewGroup.LayoutParams(52, ViewGroup.LayoutParams.WRAP_CONTENT))
        marker.measure(displayMetrics.widthPixels, displayMetrics.heightPixels)
        marker.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        marker.buildDrawingCache()
        val bitmap =
            Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        val canvas = Canvas(bitmap);
        marker.draw(canvas);

        return bitmap
    }
}

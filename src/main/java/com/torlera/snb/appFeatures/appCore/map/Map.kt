/*
 * Shows a map centred on the device's location and lists the products found within a distance the
 * user picks, with optional text search on top. Once the view exists, the MapView is created and
 * asks for the map asynchronously. onMapReady then checks the location permission, reads the
 * position from GpsTracker, sets up the product adapter, the radius circle and the seek bar, and
 * makes the first product request. Each later distance change, search or cleared query goes back
 * through getProducts, which observes view-model LiveData and switches between the progress, empty
 * and list states. The fragment's lifecycle callbacks are forwarded to the MapView.
 */
package com.torlera.snb.appFeatures.appCore.map

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.MapView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.map.adapters.ProductMapAdapter
import com.torlera.snb.mvvm.entities.Coordinate
import com.torlera.snb.mvvm.viewModels.ProductCategoriesViewModel
import com.torlera.snb.others.extentions.hideKeyboard
import com.torlera.snb.others.utils.GpsTracker
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

class Map : Fragment(), OnMapReadyCallback {
    /**
     * Looks up a child of the fragment's root view. requireView throws when no view exists, so
     * every getter below can only be used between onViewCreated and onDestroyView.
     */
    private fun <T : View> v(id: Int) = requireView().findViewById<T>(id)
    /**
     * Each of these is a getter, not a cached field, so every access runs findViewById again on
     * the current view.
     */
    private val mapView get() = v<MapView>(R.id.mapView)
    private val map_filter_btn get() = v<View>(R.id.map_filter_btn)
    private val map_center_btn get() = v<View>(R.id.map_center_btn)
    private val seekBar get() = v<IndicatorSeekBar>(R.id.seekBar)
    private val seekBar_bg get() = v<View>(R.id.seekBar_bg)
    private val no_product_txt get() = v<TextView>(R.id.no_product_txt)
    private val no_product_bg get() = v<View>(R.id.no_product_bg)
    private val progressBar get() = v<ProgressBar>(R.id.progressBar)
    private val map_progress_bg get() = v<View>(R.id.map_progress_bg)
    private val toolbar get() = v<Toolbar>(R.id.toolbar)
    private val recyclerView_product_map get() = v<RecyclerView>(R.id.recyclerView_product_map)
    /**
     * Assigned only in onMapReady, and only when a location was available; reading it before then
     * throws.
     */
    lateinit var gmap: GoogleMap
    private lateinit var gpsTracker: GpsTracker
    private val navController by lazy {
        findNavController()
    }
    /**
     * Uses a saved-state factory with the application context. The cast needs the fragment to be
     * attached when this lazy value is first read.
     */
    private val productCategoriesViewModel by lazy {
        ViewModelProvider(
            this,
            SavedStateViewModelFactory(context?.applicationContext as Application, this)
        )[ProductCategoriesViewModel::class.java]
    }

    private lateinit var searchView: SearchView
    /**
     * NONE skips synchronisation, so this value must only be touched from the main thread.
     */
    private val translateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[TranslateModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar()
        searchView = view.findViewById(R.id.searchView_map)
        // The map's saved state is read from a sub-bundle of the saved instance state; on first
        // creation this is null, and MapView.onCreate accepts null.
        val mapViewBundle = savedInstanceState?.getBundle("YOUR_MAPS_API_KEY")
        // The observer is bound to the view lifecycle, so it is removed along with this
        // fragment's view.
        translatevariable("%NoProductsAreFoundNearYou%").observe(viewLifecycleOwner, Observer { data ->
            no_product_txt.text = data
        })
        // MapView must get onCreate before getMapAsync; onMapReady is called later, once the map
        // is ready.
        mapView.onCreate(mapViewBundle)
        mapView.getMapAsync(this)
        map_filter_btn.setOnClickListener {
            updateDistanceFilterVisibility()
        }
    }

    /**
     * Shows or hides the seek bar together with its background, depending on the seek bar's
     * current visibility.
     */
    private fun updateDistanceFilterVisibility() {
        if (seekBar.visibility == View.GONE) {
            seekBar.visibility = View.VISIBLE
            seekBar_bg.visibility = View.VISIBLE
        } else {
            seekBar.visibility = View.GONE
            seekBar_bg.visibility = View.GONE
        }
    }

    /**
     * These three helpers always set a view and its background panel to the same state, VISIBLE or
     * GONE.
     */
    private fun setDistanceFilterVisibility(value: Boolean) {
        if (value) {
            seekBar.visibility = View.VISIBLE
            seekBar_bg.visibility = View.VISIBLE
        } else {
            seekBar.visibility = View.GONE
            seekBar_bg.visibility = View.GONE
        }
    }

    private fun setNoProductTextVisibility(value: Boolean) {
        if (value) {
            no_product_txt.visibility = View.VISIBLE
            no_product_bg.visibility = View.VISIBLE
        } else {
            no_product_txt.visibility = View.GONE
            no_product_bg.visibility = View.GONE
        }
    }

    private fun setProgressBarVisibility(value: Boolean) {
        if (value) {
            progressBar.visibility = View.VISIBLE
            map_progress_bg.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE
            map_progress_bg.visibility = View.GONE
        }
    }

    /**
     * Only an AppCompatActivity can host the toolbar as its action bar; in any other host, no
     * title or up navigation is set.
     */
    fun initActionBar() {
        val activity = activity
        if (activity is AppCompatActivity){
            activity.setSupportActionBar(toolbar)
            activity.supportActionBar?.setTitle(getString(R.string.map))
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            activity.supportActionBar?.setDisplayShowHomeEnabled(true)
            toolbar.setNavigationOnClickListener {
                navController.navigateUp()
            }
        }
    }

    /**
     * Two horizontal rows. The adapter gets the map and the nav controller, so the markers it adds
     * share the map's lifetime with this view.
     */
    private fun initProductsSmallRecyclerView(userCoordinate: Coordinate, googleMap: GoogleMap) {
        recyclerView_product_map.apply {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
            adapter = ProductMapAdapter(userCoordinate, googleMap, navController)
        }
    }

    /**
     * Needs the adapter installed by initProductsSmallRecyclerView first; the unchecked cast
     * throws if it is missing. It clears markers and hides the list before the request, so old
     * results never stay on screen while loading. Each call also replaces the search listeners,
     * binding them to this distance and coordinate.
     */
    fun getProducts(distance: Int, coordinates: Coordinate) {
        setNoProductTextVisibility(false)
        setProgressBarVisibility(true)
        recyclerView_product_map.visibility = View.GONE
        (recyclerView_product_map.adapter as ProductMapAdapter).clearAllMarkers()
        productCategoriesViewModel.getProductByDistance(null, null, distance
            , coordinates.lat, coordinates.long)
            .observe(viewLifecycleOwner) {
                setProgressBarVisibility(false)
                Log.e("MAP", "getProducts: $it")
                // A null or empty result shows the "no products" panel. Any other result hides the
                // distance slider and hands the list to the adapter.
                if (it.isNullOrEmpty()) {
                    setNoProductTextVisibility(true)
                } else {
                    setDistanceFilterVisibility(false)
                    recyclerView_product_map.visibility = View.VISIBLE
                    (recyclerView_product_map.adapter as ProductMapAdapter)
                        .submitList(it)
                }
            }
        // Closing the search reloads products with no query. Returning false lets the SearchView
        // still run its own close handling.
        searchView.setOnCloseListener {
            getProducts(distance, coordinates)
            false
        }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // An empty submitted query sends no request and only hides the keyboard. A
                // non-empty one uses the same distance and coordinate as the plain load, but does
                // not show the progress bar or clear markers first.
                val searchQuery = query.isEmpty().not()
                Log.e("MAP", "searchQuery: $searchQuery")
                if (searchQuery) {
                    productCategoriesViewModel.getProductByDistance(null, query, distance
                        , coordinates.lat, coordinates.long)
                        .observe(viewLifecycleOwner) {
                            setProgressBarVisibility(false)
                            Log.e("MAP", "getProducts: $it")
                            if (it.isNullOrEmpty()) {
                                setNoProductTextVisibility(true)
                            } else {
                                setDistanceFilterVisibility(false)
                                recyclerView_product_map.visibility = View.VISIBLE
                                (recyclerView_product_map.adapter as ProductMapAdapter)
                                    .submitList(it)
                            }
                        }
                }
                Log.e("TAG", "onQueryTextChange isEmpty:${query.isEmpty()}")
                view?.let { it.hideKeyboard() }
                return true
            }

            // When the text is cleared, the unfiltered list is reloaded. Other edits send no
            // request until the query is submitted.
            override fun onQueryTextChange(newText: String): Boolean {
                Log.e("MAP", "searchQuery text change: $newText")
                if (newText.isEmpty()) {
                    getProducts(distance, coordinates)
                }
                return true
            }
        })

    }

    /**
     * Returns a new LiveData that is filled whenever the translation model emits. The source is
     * observed with viewLifecycleOwner, so this must be called while the view exists.
     */
    fun translatevariable(id: String): MutableLiveData<String> {
        val finalString = MutableLiveData<String>()
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner) {
            Log.e("Debug", "substitution:" + it.substitution)
            finalString.setValue(it.substitution)
        }
        return finalString
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Without the fine-location permission, the map is not set up: the permission is requested
        // and the screen is left, so the user must come back after granting it.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION
            ), 101)
            navController.navigateUp()
            return
        }
        // If no location can be obtained, only the settings alert is shown. The adapter, circle
        // and slider are then never set up and no products are loaded.
        gpsTracker = GpsTracker(requireContext())
        if (gpsTracker.canGetLocation()) {
            val latitude = gpsTracker.latitude
            val longitude = gpsTracker.longitude
            gmap = googleMap
            val userCoordinate = Coordinate(longitude, latitude)

            // The adapter must be installed before the first getProducts call below, because that
            // call casts the adapter.
            initProductsSmallRecyclerView(userCoordinate, gmap)
            // Clamps zooming between 6 and 20; every zoom level the slider uses below lies inside
            // this range.
            gmap.setMinZoomPreference(6.0f)
            gmap.setMaxZoomPreference(20.0f)
            //My current location
            val userLatLng = LatLng(latitude, longitude)
            gmap.moveCamera(CameraUpdateFactory.newLatLng(userLatLng))
            gmap.animateCamera(CameraUpdateFactory.newLatLngZoom(userLatLng, 14f))
            // The permission check above guarantees this call is allowed. The built-in location
            // button is turned off, and map_center_btn recentres to zoom 14 instead.
            gmap.isMyLocationEnabled = true
            val settings = gmap.uiSettings
            settings.isRotateGesturesEnabled = true
            settings.isScrollGesturesEnabled = true
            settings.isTiltGesturesEnabled = false
            settings.isZoomGesturesEnabled = true
            settings.isMyLocationButtonEnabled = false
            map_center_btn.setOnClickListener {
                gmap.animateCamera(CameraUpdateFactory.newLatLngZoom(userLatLng, 14f))
            }
            // The initial 1000 m radius matches the first load, getProducts(1, ...), since the
            // slider maps progress p to p × 1000 m.
            val circle = gmap.addCircle(CircleOptions()
                .center(userLatLng)
                .radius(1000.0)
                .strokeColor(ContextCompat.getColor(requireContext(),
                    R.color.app_light_blue))
                .fillColor(ContextCompat.getColor(requireContext(),
                    R.color.map_circle_light_blue)))

            seekBar.setOnSeekChangeListener(object : OnSeekChangeListener {
                override fun onSeeking(seekParams: SeekParams) {}
                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}
                // The map only changes when the user lets go of the slider, not while dragging.
                // Example: progress 50 gives a radius of 50000 m; 50 > 40 picks zoom 8.5; the
                // request then uses distance 50. Progress 7.6 gives 7600 m and zoom 10, and toInt
                // passes a distance of 7.
                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                    circle.radius = seekBar.progressFloat.toDouble() * 1000.0
                    // The branches are checked from the top, so the first threshold the progress
                    // is above decides the zoom, and a larger distance zooms further out. Progress
                    // of 5 or less falls to zoom 12.
                    when {
                        seekBar.progressFloat > 80f -> {
                            gmap.animateCamera(CameraUpdateFactory.newLatLngZoom(userLatLng, 7.2f))
                        }
                        seekBar.progressFloat > 60f -> {
                            gmap.animateCamera(CameraUpdateFactory.newLatLngZoom(userLatLng, 7.8f))
                        }
                        seekBar.progressFloat > 40f -> {
                            gmap.animateCamera(CameraUpdateFactory.newLatLngZoom(userLatLng, 8.5f))
                        }
                        seekBar.progressFloat > 20f -> {
                            gmap.animateCamera(CameraUpdateFactory.newLatLngZoom(userLatLng, 9.2f))
                        }
                        seekBar.progressFloat > 10f -> {
                            gmap.animateCamera(CameraUpdateFactory.newLatLngZoom(userLatLng, 9.7f))
                        }
                        seekBar.progressFloat > 5f -> {
                            gmap.animateCamera(CameraUpdateFactory.newLatLngZoom(userLatLng, 10f))
                        }
                        else -> {
                            gmap.animateCamera(CameraUpdateFactory.newLatLngZoom(userLatLng, 12f))
                        }
                    }
                    getProducts(seekBar.progressFloat.toInt(), userCoordinate)
                }
            })
            // First load, at distance 1, to match the circle's starting radius.
            getProducts(1, userCoordinate)

        } else {
            gpsTracker.showSettingsAlert()
        }
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun onPause() {
        // The MapView is paused before the fragment's own onPause, the reverse of the order used
        // in onResume and onStart.
        mapView.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Uses view? here, so the call is skipped quietly if no view exists, instead of throwing
        // as requireView would.
        view?.findViewById<MapView>(R.id.mapView)?.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // By onDestroy the view is normally already gone, so view? is usually null here and this
        // call does nothing.
        view?.findViewById<MapView>(R.id.mapView)?.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }
}

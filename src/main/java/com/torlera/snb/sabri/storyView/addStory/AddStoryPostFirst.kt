/*
 * Drives a screen for composing a story post: the user picks photos, fills a general name, price
 * and description through a metrics list, may add per-photo details in a popup, and sets a
 * location from GPS or a place picker. Photos are kept in uriList, whose first entry is an "add
 * image" placeholder, and in storyImagesUriList, which holds the per-photo details and starts in
 * the same order. On confirmation the photos upload one at a time, each returned id is paired with
 * its details, and the story is posted with the coordinates and then navigates up on success.
 * Labels come from translatevariable LiveData, so they need the fragment's view to exist, and the
 * embedded MapView receives each lifecycle call forwarded from the fragment.
 */
package com.torlera.snb.sabri.storyView.addStory

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.R.id.cancel_button
import com.torlera.snb.R.id.cancel_text
import com.torlera.snb.R.id.canceled_button
import com.torlera.snb.R.id.canceled_text
import com.torlera.snb.R.id.close_popup
import com.torlera.snb.R.id.close_popup_story
import com.torlera.snb.R.id.detail_button
import com.torlera.snb.R.id.item_metric_photo
import com.torlera.snb.R.id.mapView
import com.torlera.snb.R.id.map_pos_edit_bg
import com.torlera.snb.R.id.set_text
import com.torlera.snb.R.id.text_update_description
import com.torlera.snb.R.id.title_alert_popup
import com.torlera.snb.R.id.update_button
import com.torlera.snb.databinding.FragmentAddStoryPostFirstBinding
import com.torlera.snb.mvvm.entities.Attributes
import com.torlera.snb.mvvm.entities.CoordinatesEntity
import com.torlera.snb.mvvm.entities.ItemReEntity
import com.torlera.snb.mvvm.entities.Metric
import com.torlera.snb.mvvm.entities.MetricType
import com.torlera.snb.mvvm.network.apiResponse.UploadImageResponse
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.utils.autoCleared
import com.torlera.snb.mvvm.viewModels.AuthViewModel
import com.torlera.snb.mvvm.viewModels.FileManagerViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.others.extentions.markPlace
import com.torlera.snb.others.extentions.pickedPlace
import com.torlera.snb.others.utils.CallService
import com.torlera.snb.others.utils.GpsTracker
import com.torlera.snb.sabri.SelectedAttrubits.SelectedItemAttrubits
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.adapterViewImages.ImagesListAdapter
import com.torlera.snb.sabri.addProduct.CheckOfCamraPermission
import com.torlera.snb.sabri.addProduct.DelteItemsId
import com.torlera.snb.sabri.model.StoryImages
import com.torlera.snb.sabri.model.StoryImagesUri
import com.torlera.snb.sabri.model.StoryPostEntity
import com.sucho.placepicker.MapType
import com.sucho.placepicker.PlacePicker
import gun0912.tedimagepicker.builder.TedImagePicker
import gun0912.tedimagepicker.builder.type.MediaType
import jp.wasabeef.recyclerview.animators.ScaleInAnimator
import timber.log.Timber
import kotlin.LazyThreadSafetyMode

/**
 * Serves as its own callback target for the map, the camera-permission helper, the image adapter
 * (delete, add, select) and the metrics adapters (attribute selection), passing `this` into each
 * of them.
 */
class AddStoryPostFirst : Fragment() , OnMapReadyCallback , CheckOfCamraPermission,
    DelteItemsId, SelectedItemAttrubits {


    var binding by autoCleared<FragmentAddStoryPostFirstBinding>()
    /**
     * A 0.0/0.0 pair means "no location yet"; checkSwitchGps and the place-picker button both test
     * for exactly that pair.
     */
    var lat = 0.0
    var long = 0.0
    lateinit var imageListAdapter: ImagesListAdapter
    private var gmap: GoogleMap? = null
    private var marker: Marker? = null
    private lateinit var gpsTracker: GpsTracker
    /**
     * Counts finished uploads during a post and doubles as the index into storyImagesUriList for
     * the photo that just finished, since index 0 is the placeholder.
     */
    private var uploadedPhotosCount = 0
    /**
     * Index 0 holds the "add image" placeholder appended by initProductImages; real photos follow
     * it, which is why later code starts at index 1 and subtracts 1 from sizes.
     */
    var uriList: MutableList<Uri> = mutableListOf()
    var listOfPhotos: MutableList<String> = mutableListOf()
    /**
     * Filled by sendRequestImage with one StoryImages per uploaded photo; it is cleared before
     * each post starts.
     */
    var listOfPhotosStoryId: MutableList<StoryImages> = mutableListOf()
    /**
     * Runs in step with uriList (placeholder first) but also carries the name, description and
     * price entered for each photo; entries are matched to photos by picId.
     */
    var storyImagesUriList: MutableList<StoryImagesUri> = mutableListOf()

    private val navController by lazy {
        findNavController()
    }
    /**
     * NONE skips synchronisation, so this must only be touched from the main thread, which all
     * shown callers are.
     */
    internal val translateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[TranslateModel::class.java]
    }

    /**
     * Depends on gpsLocationManager, so it needs an attached activity.
     */
    fun gpsEnabled(): Boolean {
        return gpsLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    fun gpsLocationManager(): LocationManager {
        // With no activity the cast of null to LocationManager throws instead of returning null.
        return activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * Lazy, so the permission is read once at first access; a permission granted later is not seen
     * through this field.
     */
    private val locationHard by lazy {
        ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }
    private val viewModel by lazy {
        ViewModelProvider(this)[AuthViewModel::class.java]
    }

    /**
     * Also read once; premitionCamera keeps testing this first result, while the image click
     * listener below checks the permission again each time.
     */
    private val permissionCheck by lazy {
        ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        )
    }


    /**
     * Shared progress/result dialog; it is only created in confirmPopUp, so before that every
     * `pDialog?.` call here does nothing.
     */
    internal var pDialog: SweetAlertDialog? = null
    /**
     * Default of 6, replaced in onViewCreated by the server parameter when that value is
     * non-empty.
     */
    internal var maxImages = 6
    var TAG = "AddStoryPostFirst"

    private val fileManagerViewModel by lazy {
        ViewModelProvider(this)[FileManagerViewModel::class.java]
    }
    /**
     * Only prompts when the GPS provider is off; the popup is shown with its cancel button, which
     * unchecks the GPS switch.
     */
    fun cheekingGps() {
        if (!gpsEnabled()) {
            translatevariable("%ActivateGps%", R.string.gpsisnot) .observe(this.viewLifecycleOwner  ) { popUpalert( it  , true )}

        }
    }


    /**
     * Reuses the existing pDialog and does nothing if confirmPopUp has not created one yet; the
     * title arrives later through the translation LiveData, while the content is set at once.
     */
    internal fun SweetDialogAlert(alertMsg: String, title: Int) {
        pDialog?.show()
        pDialog?.changeAlertType(title)
        pDialog?.apply {
            translatevariable("%MandatoryFieldTitle%", R.string.report).observe(requireActivity()) { quantity -> titleText = quantity }
            contentText = alertMsg
        }
        pDialog?.setOnDismissListener { pDialog?.dismiss() }
    }

    /**
     * Appends the placeholder, rebuilds storyImagesUriList from uriList with empty details, and
     * hands the same list to the adapter, so the adapter and this fragment start from one list
     * object.
     */
    private fun initProductImages(binding: FragmentAddStoryPostFirstBinding, uri: List<Uri>) {
        val addProductUri = Uri.parse("android.resource://" + context?.packageName + "/drawable/btn_add_product_image_png")
        context?.let { GlideApp.with(it).load(addProductUri).into(binding.addImage)  }
        this.uriList.add(addProductUri)
        storyImagesUriList.clear()
            // Rebuilding drops any details entered before; for a fresh screen this yields one
            // placeholder entry at index 0.
            for (itUri in uriList){
                storyImagesUriList.add(StoryImagesUri("" ,"", picId = itUri))
            }
        binding.imageRecyclerView.layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // The fragment is passed twice, as the adapter's delete/select listener and as its
        // permission callback.
        binding.imageRecyclerView.adapter = ImagesListAdapter(uri, this, this)
        imageListAdapter = binding.imageRecyclerView.adapter as ImagesListAdapter

        binding.parentFirstImage.setOnClickListener { view ->
            val permissionCheck = ContextCompat.checkSelfPermission(
                view.context,
                Manifest.permission.CAMERA
            )
            // A denied permission goes through permationState, which asks for camera access again
            // and disables the image list; otherwise the multi-image picker opens and reports back
            // through MultiImageCallback.
            if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                permationState()
            } else {
                TedImagePicker.with(view.context)
                  .image()
                  .mediaType(MediaType.IMAGE)
                  .zoomIndicator(true)
                  .startMultiImage(MultiImageCallback(this ))
            }
        }
    }

    /**
     * Expects at least one Uri: indexing [0] on an empty list throws. New entries are appended to
     * storyImagesUriList without clearing, so existing details stay.
     */
    internal fun showMultiImage(uriList: List<Uri>) {
        imageListAdapter.setImages(uriList)
        for (itUri in uriList){
            storyImagesUriList.add(StoryImagesUri("" ,"", picId = itUri))
        }
        context?.let { GlideApp.with(it).load(uriList[0]).into(binding.addImage)  }

    }


    /**
     * Uses the lazily cached permission result, so once denied at first access it keeps requesting
     * and keeps the image list disabled for this fragment instance.
     */
    fun premitionCamera() {
        val call = CallService(this)
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            call.cameraPermission()
            binding.imageRecyclerView.isEnabled = false
        } else {
            binding.imageRecyclerView.isEnabled = true

        }
    }

    /**
     * Shows a full-screen confirmation; only the update button starts the post, with name,
     * description and prices passed straight through to sendRequestImage.
     */
    internal fun confirmPopUp(alertMsg  : String  , name: String  , description: String ,  prices: Float?  ){
        val   inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.update_up_pop_up_view, null)
        var pop = PopupWindow(view, LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT, true)
        pop.showAtLocation( view, Gravity.CENTER, 0, 0)

        translatevariable("%Correct%", R.string.deletfav).observe(requireActivity() ) {  quantity ->
            run {
                view.findViewById<TextView>(cancel_text).text = quantity.toString()
            }
        }
        translatevariable("%Continue%", R.string.deletfav).observe(requireActivity() ) {  quantity ->
            run {
                view.findViewById<TextView>(set_text).text = quantity.toString()
            }
        }
        translatevariable("%AddNewProductWarningTitle%", R.string.deletfav).observe(requireActivity() ) {  quantity ->
            run {
                view.findViewById<TextView>(R.id.title_alert_popup).text = quantity.toString()
            }
        }
        view.findViewById<TextView>(text_update_description).movementMethod = ScrollingMovementMethod()
        view.findViewById<TextView>(text_update_description).text = alertMsg
        view.findViewById<ImageView>(close_popup).setOnClickListener {
            pop.dismiss()
        }
        view.findViewById<MaterialCardView>(cancel_button).setOnClickListener {
            pop.dismiss()

        }
        // Each post starts from a fresh progress dialog, a zero counter and an empty id list, so a
        // retry does not carry ids from an earlier attempt.
        view.findViewById<MaterialCardView>(update_button).setOnClickListener {
            pop.dismiss()
            pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
            pDialog?.progressHelper?.barColor =
                ContextCompat.getColor(requireContext(), R.color.app_light_blue)
            pDialog?.setCancelable(false)
            pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
            pDialog?.show()
            uploadedPhotosCount = 0
            listOfPhotosStoryId.clear()
            // Starts at index 1 to skip the placeholder, so at least one real photo must be
            // present or the index throws.
            sendRequestImage(storyImagesUriList[1].picId ,binding,name, description,prices)
        }
    }


    /**
     * Recursive chain: each SUCCESS starts the next upload, and the last one triggers the story
     * post. With a placeholder plus 3 photos (size 4): count 1 < 3 uploads uriList[2], count 2 < 3
     * uploads uriList[3], count 3 posts the story.
     */
    private fun sendRequestImage(uri: Uri, binding: FragmentAddStoryPostFirstBinding, name: String, description: String,  prices: Float?) {
        fileManagerViewModel.uploadImage(uri).observe(viewLifecycleOwner ) {
            when (it.status) {
                Status.SUCCESS -> {
                        uploadedPhotosCount += 1
                        // A success without an id throws here.
                        val ImagePostId = it.data?.id!!
                        // After the increment, the count points at the entry for the photo just
                        // uploaded (first upload → index 1), so its details are paired with the
                        // returned id.
                        val productName = storyImagesUriList[uploadedPhotosCount].productName
                        val descp = storyImagesUriList[uploadedPhotosCount].descp
                        val price = storyImagesUriList[uploadedPhotosCount].price
                        val listOfproductId = StoryImages(productName ,descp,null,price,ImagePostId)
                        listOfPhotosStoryId.add(listOfproductId)
                        if (uploadedPhotosCount < storyImagesUriList.size-1) {
                            // Later uploads read uriList while details come from
                            // storyImagesUriList, so both lists must keep the same order for
                            // photos and details to match.
                            sendRequestImage(uriList[uploadedPhotosCount+1], binding, name, description, prices)
                        } else {
                            val coordinatesEntity = CoordinatesEntity(lat, long)
                            // prices must be non-null by now or `!!` throws; coordinates are
                            // whatever lat/long hold at this moment, 0.0/0.0 if none was set.
                            val storyData = StoryPostEntity(coordinatesEntity, name, description, prices!!, Consts.logged_user_id ,listOfPhotosStoryId)
                            Log.e("SUCCESS", "storyData: $storyData", )
                            viewModel.postStoryProcess(storyData).observe(viewLifecycleOwner ) { itd ->
                                onProductPostingDone(itd) }
                        }
                }
                Status.ERROR -> {
                    pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                    pDialog?.apply {
                        translatevariable("%AddProduct%", R.string.add_product).observe(requireActivity()) { text -> titleText = text }
                        // The server message `it.message` is appended directly after the
                        // translated text.
                        translatevariable("%SomethingWentWrong%", R.string.somthingwrong).observe(requireActivity()) { text -> contentText = text + it.message }
                    }
                }
                Status.LOADING -> {
                    // Shows progress such as "2/3": the counter plus one over the photo count,
                    // with the placeholder excluded by `size - 1`.
                    pDialog?.titleText =
                        getString(R.string.upload_a_pic) + "${uploadedPhotosCount + 1}/${uriList.size - 1}"
                }
                else -> {}
            }
        }
    }

    /**
     * A null response matches no branch and leaves the dialog unchanged.
     */
    private fun onProductPostingDone(postResponse: Resource<StoryPostEntity>?) {

        when (postResponse?.status) {
            Status.SUCCESS -> {
                pDialog?.changeAlertType(SweetAlertDialog.SUCCESS_TYPE)
                pDialog?.apply {
                    translatevariable("%Success%", R.string.sccu).observe(requireActivity() ) { quantity -> titleText = quantity }
                    translatevariable("%PostStorySuccessfullyPopUp%", R.string.createsucc).observe(requireActivity() ) { quantity -> contentText = quantity }
                }
                // Confirming the success dialog both dismisses it and leaves this screen with
                // navigateUp.
                pDialog?.setConfirmClickListener { sDialog ->
                    run {
                        pDialog?.dismiss()
                        navController.navigateUp()

                    }
                }
            }
            Status.ERROR -> {
                pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                pDialog?.apply {
                    translatevariable("%Report%", R.string.report).observe(requireActivity() ) { quantity -> titleText = quantity }
                    translatevariable("%PostStoryFailurePopUp%", R.string.createsucc).observe(requireActivity() ) { quantity -> contentText = quantity }
                }
            }
            Status.LOADING -> {
                pDialog?.setTitleText(getString(R.string.createproduct))
            }
            else -> {}
        }

    }


    /**
     * Default labels for the three general metrics built in setMetricList.
     */
    private var priceText = "General Price"
    private var nameText = "General Name"
    private var describeText = "General Description"
    /**
     * Set in setMetricList to the same list object as metricList, so later additions to metricList
     * also show up here.
     */
    var mMetrics: List<Metric>? = listOf()
    private val metricList: MutableList<Any> = mutableListOf()

    /**
     * The adapter starts empty; setMetricList fills it afterwards.
     */
    private fun initMetricsRecyclerView(binding: FragmentAddStoryPostFirstBinding) {

        val list:MutableList<Any> = mutableListOf()

        // Takes three row layouts and this fragment as the selection listener.
        val genericAdapter = MetricsAdapter(R.layout.item_metric_list, R.layout.item_metric_inputfield_update, R.layout.item_metric_range, this , list)
        binding.metricsRecyclerView.itemAnimator = ScaleInAnimator()

        binding.metricsRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = genericAdapter
        }
    }
    /**
     * Same setup for a per-photo popup list, but with MetricsAdapterSecond.
     */
    private fun initMetricsRecyclerView( popUpItem: RecyclerView) {

        val list:MutableList<Any> = mutableListOf()

        val genericAdapter = MetricsAdapterSecond(R.layout.item_metric_list, R.layout.item_metric_inputfield_update, R.layout.item_metric_range, this , list)
        popUpItem.itemAnimator = ScaleInAnimator()

         with(popUpItem) {
            layoutManager = LinearLayoutManager(activity)
            adapter = genericAdapter
        }
    }

    /**
     * Builds the three mandatory general fields, in the order name, price, description, and
     * appends any extra metrics. Name allows 1000 characters, description 10000, and price is
     * typed Integer with the currency label.
     */
    private fun setMetricList(metrics: List<Metric>) {

        val metric1 = Metric("name",nameText,"",isObligatory = true,characterNumber = 1000)
        val metric2 = Metric("description",describeText,"",isObligatory = true,characterNumber = 10000)

        val metric3 = Metric("prices",priceText,Consts.currencyStringName,isObligatory = true,characterNumber = 1000)
        metric1.metricType = MetricType.StringLong
        metric2.metricType = MetricType.StringLong
        metric3.metricType = MetricType.Integer

        // Appends to the field instead of replacing it, so each call adds another three entries
        // before the distinct step below.
        metricList.addAll(arrayOf(metric1,metric3,metric2))
        mMetrics  = metricList as List<Metric>

        if (metrics.isNotEmpty()) {
            metricList.addAll(metrics)
            metricList.distinct()
        }
        // distinct() returns a new list, and that copy is what the adapter receives.
        val items = metricList.distinct()

        // A cache as large as the item count keeps every row's view, so text typed into one row is
        // not lost to recycling.
        binding.metricsRecyclerView.setItemViewCacheSize(items.size)
        // The cast needs the adapter set by initMetricsRecyclerView to be a
        // GenericAdapterStoryUpdate, or it throws ClassCastException.
        val adapter = (binding.metricsRecyclerView.adapter as GenericAdapterStoryUpdate<Any>)

        adapter.setItems(items as MutableList<Any>, items.size)
        binding.metricsRecyclerView.layoutManager?.scrollToPosition(binding.metricsRecyclerView.adapter?.itemCount!! + 3)

    }
    /**
     * Per-photo fields are labelled with the tapped position (for example "Photo Names 2") and,
     * unlike the general ones, are not marked obligatory.
     */
    private fun setMetricListPopUp( popUpItem: RecyclerView , position: Int) {

        val list:MutableList<Any> = mutableListOf()

        val metric1 = Metric("name","Photo Names $position","",characterNumber = 1000)
        val metric2 = Metric("description","Photo Description $position","",characterNumber = 10000)

        val metric3 = Metric("prices","Photo Prices $position",Consts.currencyStringName,characterNumber = 1000)
        metric1.metricType = MetricType.StringLong
        metric2.metricType = MetricType.StringLong
        metric3.metricType = MetricType.Integer

        list.addAll(arrayOf(metric1,metric3,metric2))
        val items = list.distinct()

        popUpItem.setItemViewCacheSize(items.size)
        val adapter = (popUpItem.adapter as GenericAdapterStoryUpdate<Any>)

        adapter.setItems(items as MutableList<Any>, items.size)
        popUpItem.layoutManager?.scrollToPosition(binding.metricsRecyclerView.adapter?.itemCount!! + 3)

    }


     /**
      * Writes the translated substitution into the TextView once it arrives; null results are
      * ignored, so the view keeps its existing text.
      */
     fun translatevariable(id: String, localID: Int, textView: TextView) {
        val getTranslateString = translateModel.getListTranslateString(id)
         getTranslateString.observe(this.viewLifecycleOwner  ) {
             if ( it != null) { textView.text = it.substitution }
        }
    }
     /**
      * Turns the translation lookup into a LiveData that stays empty until a non-null result
      * arrives. It observes with viewLifecycleOwner, which throws when there is no view, so it is
      * only valid between onCreateView and onDestroyView.
      */
     fun translatevariable(id: String, localID: Int) : MutableLiveData<String> {
         val finalString: MutableLiveData<String> = MutableLiveData<String>()
        val getTranslateString = translateModel.getListTranslateString(id)
         getTranslateString.observe(this.viewLifecycleOwner  ) {
            if ( it != null) {
                finalString.value = it.substitution
            }
        }
        return finalString
    }

    /**
     * With isgps the cancel button is shown and unchecks the GPS switch, and accept opens the
     * system location settings; without it only accept/close remain and both just dismiss.
     */
    private fun popUpalert(message: String, isgps: Boolean = false ) {
        val   inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.update_up_pop_up_alert, null)
        var pop = PopupWindow(view, LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT, true)
        pop.showAtLocation( view, Gravity.CENTER, 0, 0)

        translatevariable("%Cancel%", R.string.deletfav).observe(this.viewLifecycleOwner  ) {  quantity ->
            run {
                view.findViewById<TextView>(cancel_text).text = quantity.toString()
            }
        }
        if (isgps) {
            view.findViewById<MaterialCardView>(cancel_button).visibility = VISIBLE
        } else {
            view.findViewById<MaterialCardView>(cancel_button).visibility = GONE
        }
        translatevariable("%Accept%", R.string.deletfav).observe(this.viewLifecycleOwner  ) {  quantity ->
            run {
                view.findViewById<TextView>(set_text).text = quantity.toString()
            }
        }
        view.findViewById<TextView>(text_update_description).text = message
        view.findViewById<ImageView>(close_popup).setOnClickListener {
            pop.dismiss()
        }
        view.findViewById<MaterialCardView>(cancel_button).setOnClickListener {
            pop.dismiss()
            if (isgps) { binding.switchGps.isChecked = false }
        }
        view.findViewById<MaterialCardView>(update_button).setOnClickListener {
            pop.dismiss()
            if (isgps) {
                val intent  = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                activity?.startActivity(intent)
            }
        }
    }
    /**
     * Passes the nested bundle stored under that key to MapView.onCreate, and the map then arrives
     * in onMapReady; the `!!` requires the view to exist, which holds when called from
     * onViewCreated.
     */
    private fun initMap(savedInstanceState: Bundle?) {
        val bundle = savedInstanceState?.getBundle("YOUR_MAPS_API_KEY")
        getView()?.findViewById<MapView>(mapView)!!.onCreate(bundle)
        getView()?.findViewById<MapView>(mapView)!!.getMapAsync(this)
    }

    /**
     * Treats only the exact pair 0.0/0.0 as "no location": the switch goes off and the card turns
     * grey, otherwise the switch goes on and the card turns blue.
     */
    private fun checkSwitchGps(lat: Double, long: Double) {
        if (lat == 0.0 && long == 0.0) {
            try {
                // Setting the switch fires its change listener when the value changes; that
                // listener calls back here, and the chain ends because setting the same value
                // again does not fire it.
                binding.switchGps.isChecked = false

            } catch (e: RuntimeException) {
            }

            binding.cardGpsColor
                .setCardBackgroundColor(
                    requireContext().resources.getColor(
                        R.color.uncheck_gps_color,
                        null
                    )
                )

        } else {

            try {
                binding.switchGps.isChecked = true
            } catch (e: RuntimeException) {
            }
            binding.cardGpsColor
                .setCardBackgroundColor(
                    requireContext().resources.getColor(
                        R.color.app_light_blue,
                        null
                    )
                )

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val database = DataBindingUtil.inflate<FragmentAddStoryPostFirstBinding>(inflater,R.layout.fragment_add_story_post_first, container, false )
        binding = database
        return database.root
    }
    /**
     * Order matters: the view binding and lifecycle owner must exist before any translatevariable
     * call, and initMetricsRecyclerView must set the adapter before setMetricList casts it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Overrides maxImages with the server value; a non-numeric value would make toInt throw.
        translateModel.getParameterValue("Android_MaxAlowedImagesPerProduct").observe(viewLifecycleOwner ) { quantity ->
            val value = quantity.value.value
            if (!value.isNullOrEmpty()) { maxImages = value.toInt() }
        }
        binding.lifecycleOwner = this.viewLifecycleOwner

        binding.textPlace.run { translatevariable("%PickAPlace%", R.string.no_badge, this) }
        cheekingGps()
        // Passes the field itself, so the placeholder added inside ends up in uriList and the
        // adapter shares that list.
        initProductImages(binding , uriList)
        premitionCamera()
        translatevariable("%SlideToPostYourStory%", R.string.deletfav).observe(viewLifecycleOwner) {  binding.unlockSliderStory.text = it }
        translatevariable("%GeneralDetailsForStory%", R.string.deletfav).observe(viewLifecycleOwner) {  binding.moreInfoDescription.text = it }
        translatevariable("%ButtonToDisplayStoryPhotoDetails%", R.string.deletfav).observe(viewLifecycleOwner) {  binding.titleBoxInfo.text = it.toString() }
        binding.moreInfoButton.setOnClickListener{
            translatevariable("%ForSpecificDetailsOnSpecificPhotosForStory%", R.string.deletfav).observe(viewLifecycleOwner) {
                popUpalert( it , false ) }
        }
        // Checking the switch with GPS off shows the settings prompt and then resyncs it to the
        // stored position; with GPS on, the switch is simply left on. Unchecking also resyncs, so
        // the switch always ends up reflecting whether lat/long is set.
        binding.switchGps.setOnCheckedChangeListener { button, isChecked ->
            run {
                if (isChecked) {
                    if (!gpsEnabled()) {
                        translatevariable("%ActivateGps%", R.string.gpsisnot)
                            .observe(viewLifecycleOwner) {
                                popUpalert( it , true ) }
                        checkSwitchGps(lat, long)
                    }
                } else { checkSwitchGps(lat, long) }
            }
        }
        initMap(savedInstanceState)
        initMetricsRecyclerView(binding)
        setMetricList(listOf())
        val ref: MutableList<Any> = mutableListOf()
        // The slide control gets its listener built from an empty list and this fragment.
        binding.unlockSliderStory.onSlideCompleteListener = SlideCompleteListener( ref, this)



    }

    /**
     * Uses the cached fine-location result; without it the map stays unconfigured and the edit
     * button goes through CallService.activityGps instead of the place picker.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.gmap = googleMap
        when (locationHard) {
            PackageManager.PERMISSION_GRANTED -> { configMap() }
            else -> {
                getView()?.findViewById<MaterialButton>(map_pos_edit_bg)!!.setOnClickListener { CallService(this).activityGps() }
            }
        }
    }
    /**
     * Also runs from onResume when GPS is on and no fix has been recorded, so it can run more than
     * once on the same map.
     */
    private fun configMap() {
        gmap?.run {
            setMinZoomPreference(8.0f)
            setMaxZoomPreference(20.0f)

            // The map's my-location layer needs fine or coarse permission, so without either the
            // rest of the setup is skipped.
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) { return@run }

            isMyLocationEnabled = true
            val settings = uiSettings
            // All gestures are off, so the map is a fixed preview; the location is changed only
            // through the place picker below.
            settings?.isRotateGesturesEnabled = false
            settings?.isScrollGesturesEnabled = false
            settings?.isTiltGesturesEnabled = false
            settings?.isZoomGesturesEnabled = false
            settings?.isMyLocationButtonEnabled = false

            gpsTracker = context?.let { GpsTracker(it) }!!
            val lat = gpsTracker.latitude
            val long = gpsTracker.longitude
            val gps = LatLng(lat, long)
            Timber.e("Activited$gps")
            // A non-zero reading sets the shared flag, which stops onResume from running this
            // setup again.
            if (lat != 0.0 && long != 0.0) { Consts.gbsIsEnabled = true }

            // Centres first, then animates to zoom 12, within the 8–20 range set above.
            moveCamera(CameraUpdateFactory.newLatLng(gps))
            animateCamera(CameraUpdateFactory.newLatLngZoom(gps, 12f))
            marker =
                addMarker(
                    MarkerOptions()
                        .position(gps)
                )

            // The local lat/long shadow the fields, hence the qualified names; the fields then
            // feed the switch sync and the story post.
            this@AddStoryPostFirst.lat = lat
            this@AddStoryPostFirst.long = long
            checkSwitchGps(lat, long)

            getView()?.findViewById<MaterialButton>(map_pos_edit_bg)?.setOnClickListener {
                // These are the locals from this run, so the picker always opens at the tracker's
                // reading, even after a different place was picked.
                if (lat == 0.0 && long == 0.0){
                    translatevariable("%ActivateGps%", R.string.gpsisnot)
                        .observe(viewLifecycleOwner) {
                            popUpalert( it , true )}
                }
                else {
                    val intent = PlacePicker.IntentBuilder()
                        .setLatLong(lat, long)
                        .showLatLong(true)
                        .setMapZoom(12f)
                        .setAddressRequired(true)
                        .hideMarkerShadow(true)
                        .setMarkerImageImageColor(R.color.colorPrimary)
                        .setMapType(MapType.NORMAL)
                        .disableBootomSheetAnimation(true)
                        .onlyCoordinates(true)

                    // Request code 100 is the one onActivityResult checks for.
                    startActivityForResult(intent.build(requireActivity()), 100)
                }
            }
        }
    }
    /**
     * Takes the place returned by pickedPlace, which yields null for a cancelled or empty result,
     * and moves the marker. The switch is resynced in onResume, which runs after this on return.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100) {
            // The place picker's answer: the story goes out at the picked place.
            pickedPlace(resultCode, data)?.let {
                lat = it.latitude
                long = it.longitude
                marker = gmap.markPlace(it, marker)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
    override fun onResume() {
        super.onResume()
        // After returning, for example from location settings, with GPS now on but no fix yet, the
        // map setup is retried.
        if (gpsEnabled() && Consts.gbsIsEnabled == false){ configMap() }
        checkSwitchGps(lat, long)
        // Each lifecycle override forwards to the MapView, which needs these calls to render and
        // to release its resources.
        getView()?.findViewById<MapView>(mapView)!!.onResume()
    }
    override fun onStart() {
        super.onStart()
        getView()?.findViewById<MapView>(mapView)!!.onStart()
    }
    override fun onStop() {
        super.onStop()
        getView()?.findViewById<MapView>(mapView)!!.onStop()
    }
    override fun onPause() {
        super.onPause()
        getView()?.findViewById<MapView>(mapView)!!.onPause()
    }
    override fun onDestroy() {
        // Uses safe calls, so a view that is already gone is skipped instead of throwing.
        getView()?.findViewById<MapView>(mapView)?.onDestroy()
        super.onDestroy()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        getView()?.findViewById<MapView>(mapView)?.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        getView()?.findViewById<MapView>(mapView)!!.onLowMemory()
    }

    override fun permationState() {
        premitionCamera()
    }

    /**
     * Removes the photo from both lists, then shows the first remaining real photo in the preview.
     * For example [placeholder, a, b] minus a leaves size 2, so b is shown; with only the
     * placeholder left, the add-image drawable returns.
     */
    override fun deleteItemsFromListIds(uri: Uri) {
        uriList.remove(uri)
        storyImagesUriList.removeAll { it.picId == uri }
        val addProductUri = Uri.parse("android.resource://" + context?.packageName + "/drawable/btn_add_product_image_png")
        if (uriList.size > 1){
            context?.let { GlideApp.with(it).load(uriList[1]).into(binding.addImage)  }
        }else{
            context?.let { GlideApp.with(it).load(addProductUri).into(binding.addImage)  }
        }
    }

    /**
     * Appends the new photos and rebuilds the details list from uriList, which resets any
     * per-photo name, description or price already entered to empty values.
     */
    override fun addPostionUri(uri: List<Uri>) {
        uriList.addAll(uri)
        storyImagesUriList.clear()
        for (itUri in uriList){
            storyImagesUriList.add(StoryImagesUri("" ,"", picId = itUri))
        }
    }

    /**
     * Position 0 is the placeholder, so it only updates the preview and opens no details popup.
     */
    override fun currentImageIsSelected(uri: Uri, position: Int) {
        context?.let { GlideApp.with(it).load(uri).into(binding.addImage)  }
        if (position != 0) {
            popUpPhotoItems(position)
        }
    }

    /**
     * Builds a popup with its own metrics list and mirrors the adapter's name, price and
     * description LiveData into locals. The detail button stores them for the currently selected
     * photo.
     */
    private fun popUpPhotoItems(position: Int) {
        val   inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.update_up_pop_up_alert_desc, null)
        val pop = PopupWindow(view, LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT, true)
        pop.showAtLocation( view, Gravity.CENTER, 0, 0)
        translatevariable("%Cancel%", R.string.deletfav).observe(viewLifecycleOwner ) {  quantity ->
            run {
                view.findViewById<TextView>(canceled_text).text = quantity.toString()
            }
        }
        translatevariable("%InsertDetailsOfThePhotoYouClickedOn%", R.string.deletfav).observe(viewLifecycleOwner  ) { view.findViewById<TextView>(
            R.id.title_add_item_story_pop_up
        ).text = it.toString() }
        Log.e("TAG", "popUpPhotoItems: $position" )
        var popupItem = view.findViewById<RecyclerView>(item_metric_photo)
        // The adapter is set here before setMetricListPopUp casts it, so this order is needed.
        initMetricsRecyclerView(popupItem)

        popupItem = view.findViewById<RecyclerView>(item_metric_photo)
        setMetricListPopUp(popupItem, position)

        view.findViewById<ImageView>(close_popup_story).setOnClickListener { pop.dismiss() }
        view.findViewById<MaterialCardView>(canceled_button).setOnClickListener {
            pop.dismiss()
        }
        var priceText = ""
        val priceLiveDate = (view.findViewById<RecyclerView>(item_metric_photo).adapter as GenericAdapterStoryUpdate<Any>).prices
        priceLiveDate.observe(viewLifecycleOwner  ) { quantity ->  priceText = quantity }

        var nameText = ""
        val nameLiveDate = (view.findViewById<RecyclerView>(item_metric_photo).adapter as GenericAdapterStoryUpdate<Any>).name
        nameLiveDate.observe(viewLifecycleOwner  ) { quantity ->  nameText = quantity }


        var descriptionText = ""
        val descriptionLiveDate = (view.findViewById<RecyclerView>(item_metric_photo).adapter as GenericAdapterStoryUpdate<Any>).description
        descriptionLiveDate.observe(viewLifecycleOwner  ) { quantity ->  descriptionText = quantity }


        view.findViewById<MaterialCardView>(detail_button).setOnClickListener {
            // An empty price becomes 0.0; any other text goes through toFloat, which throws on
            // non-numeric input.
            val intPrice = if (priceText.isEmpty()) 0.0F else priceText.toFloat()
            Log.e(TAG, "popUpPhotoItems finalPrice: $intPrice" )
            pop.dismiss()
            // Uses the adapter's selected index rather than the position passed in, so the details
            // go to the photo the adapter currently marks as selected.
            val uri = imageListAdapter.imagesUris[imageListAdapter.selectedUriPos]
            val imageList = StoryImagesUri(nameText,descriptionText,intPrice,uri)
            // Find the position of the item in storyImagesUriList whose picId is equal to imageList.picId
            val index = storyImagesUriList.indexOfFirst { it.picId == imageListAdapter.imagesUris[imageListAdapter.selectedUriPos] }
            // Matching by picId keeps one details entry per photo; the new entry replaces the old
            // one instead of being added a second time.
            if (index != -1) {
                // Replace the existing item with the new ImageList object
                storyImagesUriList[index] = imageList
            } else {
                // Add the new ImageList object to the list
                storyImagesUriList.add(imageList)
            }

        }
    }

    /**
     * Only the "MessagePRices" attribute with payments enabled triggers the tax warning. The
     * replace also removes the space before the marker: with taxValue 20, "at %@ percent" becomes
     * "at20 percent".
     */
    override fun selectedItemAttributes(attributes: Attributes) {
        if (attributes.productId == "MessagePRices" && Consts.ableToRecivePayment)  {
            translatevariable("%WarningTaxAffectsPrice%", R.string.deletfav).observe(viewLifecycleOwner ) {
                popUpSmmary(
                    it.replace(" %@", "${Consts.taxValue}")) }
        }
    }

    /**
     * Shows an information popup: the cancel button is hidden, and close and accept only dismiss
     * it.
     */
    private fun popUpSmmary(message: String) {
        val   inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.update_up_pop_up_alert, null)
        var pop = PopupWindow(view, LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT, true)
        pop.showAtLocation( view, Gravity.CENTER, 0, 0)

        translatevariable("%Back%", R.string.deletfav).observe(viewLifecycleOwner ) {  quantity ->
            run { view.findViewById<TextView>(cancel_text).text = quantity.toString() }
        }

        view.findViewById<MaterialCardView>(cancel_button).visibility = GONE
        translatevariable("%Accept%", R.string.deletfav).observe(viewLifecycleOwner ) {  quantity ->
            run {
                view.findViewById<TextView>(set_text).text = quantity.toString()
            }
        }

        view.findViewById<TextView>(text_update_description).text = message

        translatevariable("%UnderstandARECHERCHE%", R.string.deletfav).observe(viewLifecycleOwner ) {  quantity ->
            run { view.findViewById<TextView>(title_alert_popup).text = quantity.toString() }
        }
        view.findViewById<ImageView>(close_popup).setOnClickListener {
            pop.dismiss()
        }
        view.findViewById<MaterialCardView>(cancel_button).setOnClickListener {
            pop.dismiss()
        }
        view.findViewById<MaterialCardView>(update_button).setOnClickListener {
            pop.dismiss()
        }
    }

    /**
     * Does nothing; only the Uri overload changes the photo lists.
     */
    override fun deleteItemsFromListIds(position: Int) {
    }

    /**
     * Does nothing for spinner selections.
     */
    override fun selectedItemSpinner(attributes: Attributes, position: Int, type: String) {
    }

    /**
     * Does nothing for text selections.
     */
    override fun selectedItemText(position: Int, itemReEntity: ItemReEntity, type: String) {
    }

}

/*
 * Runs the screen for posting a product or a request: the user picks a category in a two-level
 * selector, fills metric rows, adds tag chips and images, and sets a location on a map. A post
 * click checks category depth and image count, then startPostChecking checks the category,
 * required fields, coordinates and images. Images are then uploaded one at a time through a
 * LiveData chain, their ids are collected into photosIds, and a ProductBody is posted;
 * onProductPostingDone shows the outcome and deletes compressed temporary files. One
 * SweetAlertDialog in pDialog is shared and replaced along the way. uriList keeps an add-image
 * placeholder at index 0, so real images start at index 1. The MapView gets its lifecycle calls
 * forwarded from the fragment.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.addProduct

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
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
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.calroVo.ui.categorySelector.IPromotable
import com.calroVo.ui.categorySelector.ISelectable
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import com.torlera.snb.databinding.FragmentAddProductBinding
import com.torlera.snb.mvvm.entities.Attributes
import com.torlera.snb.mvvm.entities.Coordinate
import com.torlera.snb.mvvm.entities.CoordinatesEntity
import com.torlera.snb.mvvm.entities.ItemReEntity
import com.torlera.snb.mvvm.entities.Metric
import com.torlera.snb.mvvm.entities.MetricType
import com.torlera.snb.mvvm.entities.MetricValue
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.utils.autoCleared
import com.torlera.snb.mvvm.viewModels.CategoryViewModel
import com.torlera.snb.mvvm.viewModels.FileManagerViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.others.Generic.GenericAdapter
import com.torlera.snb.others.extentions.isAllTrue
import com.torlera.snb.others.utils.CallService
import com.torlera.snb.others.utils.GpsTracker
import com.torlera.snb.others.validations.UIValidators
import com.torlera.snb.sabri.SelectedAttrubits.SelectedItemAttrubits
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.adapterViewImages.ImagesListAdapter
import com.torlera.snb.sabri.addProduct.CheckOfCamraPermission
import com.torlera.snb.sabri.addProduct.DelteItemsId
import com.torlera.snb.sabri.model.ProductUserSend
import com.torlera.snb.sabri.model.bodyrequest.product.ProductBody
import com.torlera.snb.sabri.model.bodyrequest.product.ProductPostResponse
import com.sucho.placepicker.AddressData
import com.sucho.placepicker.MapType
import com.sucho.placepicker.PlacePicker
import java.io.File
import jp.wasabeef.recyclerview.animators.ScaleInAnimator
import timber.log.Timber

/**
 * The fragment is handed to the category selector, the image adapter and the metrics adapter as
 * their callback, so selection, image and attribute events all come back to the methods below.
 */
class AddProduct : Fragment(), OnMapReadyCallback , ISelectable, IPromotable ,
    CheckOfCamraPermission , DelteItemsId ,
    SelectedItemAttrubits
 {
    // Mirrors the metrics adapter's ISREQUEST LiveData. When true, startPostChecking uploads
    // straight away through sendRequestImage and posts with the flag true; when false, it shows
    // confirmPopUp first and posts through uploadProfilePicture with the flag false.
    var ISREQUEST = false
    // The one marker on the map; onActivityResult removes it before adding a marker at the picked
    // place.
    private var marker: Marker? = null
    private var gmap: GoogleMap? = null
    private lateinit var gpsTracker: GpsTracker
    // Set on each post click from the view holder at adapter position 1, which setMetricList fills
    // with the price row; it stays null when that row has no bound holder.
    var txtInputFielPrice: TextInputLayout? = null

    // Filled from adapter position 2, the description row, and from position 0, the name row, on
    // the next line; both are read in startPostChecking.
    var txtInputFielDesc: TextInputLayout? = null
    var txtInputFielName: TextInputLayout? = null

    var binding by autoCleared<FragmentAddProductBinding>()
    private val navController by lazy { findNavController() }
    private var price: Int? = 0
    private var pickedCoordinate: Coordinate? = null
    // Row values reported through selectedItemText, indexed by row position where possible;
    // sendRequest reads entries 0, 1 and 2 as name, price and description.
    private val listItemsToRetItem: MutableList<ItemReEntity> = mutableListOf()
    // Texts of the tag chips, in the order they were added; the chip click listener removes one
    // matching string, and the list is sent as the product's tags.
    var listOfTags: MutableList<String> = mutableListOf()
    // Attribute values picked in the metric rows, with at most one entry per metricId because the
    // select callbacks update an existing entry in place; setMetricList clears it whenever the
    // metric rows are rebuilt.
    var listOfAttributes: MutableList<Attributes> = mutableListOf()
    // Category-specific metrics last passed to setMetricList, without the three fixed rows.
    var mMetrics: List<Metric>? = emptyList()
    private val categoryViewModel: CategoryViewModel by lazy {
        ViewModelProvider(this).get(CategoryViewModel::class.java)
    }
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TranslateModel::class.java)
    }
    private val viewModel: ProductUserSend by lazy {
        ViewModelProvider(this).get(ProductUserSend::class.java)
    }
    private val fileManagerViewModel: FileManagerViewModel by lazy {
        ViewModelProvider(this).get(FileManagerViewModel::class.java)
    }
    // Longitude of the product; together with lat, a value of 0.0 is taken as having no location,
    // and startPostChecking refuses to post then. configMap sets both from GpsTracker and
    // onActivityResult sets both from the place picker.
    var long_: Double? = 0.00
    // NAME, DESC, Imperfections and Prices are copied from the metrics adapter's LiveData and go
    // into ProductBody; Prices is converted with toFloat, so it has to parse as a number by then.
    var NAME : String = ""
    var DESC : String = ""
    var Imperfections : String= ""
    var Prices : String= ""
    var lat: Double? = 0.0
    var goToNextPage: Boolean = true
    // Filled in setMetricList with the translated "%Request%" text.
    var itemSearch :MutableLiveData<String> = MutableLiveData()


    // The same list object is handed to ImagesListAdapter. Index 0 holds the placeholder added in
    // onViewCreated, so the number of chosen images is size - 1, and upload indexes are offset by
    // one.
    private var uriList: MutableList<Uri> = mutableListOf()
    // Rebuilt by setMetricList: the name, price and description rows first, then the category's
    // metrics.
    private val metricList: MutableList<Any> = mutableListOf()
    // "-1" means no category is chosen; it is set when a selection or promotion loads, reset on
    // deselect, and sent as the product's category.
    private var lastCategoryId: String = "-1"
    // Default limits, replaced in onViewCreated by server parameters when those are non-empty.
    private var maxImages = 6
    private var maxTags = 5
    private var imageListAdapter: ImagesListAdapter? = null
    // Images uploaded so far in the current chain; startPostChecking resets it to 0, and the next
    // image to upload is uriList[count + 1] because of the placeholder.
    private var uploadedPhotosCount = 0
    // The shared alert dialog. Several paths replace it with a new instance, so listeners and text
    // updates land on whichever dialog is current at that moment.
    private var pDialog: SweetAlertDialog? = null
    // Callback from the image adapter; it reruns the camera permission check.
    override fun permationState() {
        premitionCamera()
    }

    // Being lazy, the permission state is read once, on first use, and kept for this fragment
    // instance; a permission granted later is not seen by premitionCamera.
    private val permissionCheck by lazy {
        ContextCompat.checkSelfPermission(
            context!!,
            Manifest.permission.CAMERA
        )
    }
    // Cached the same way; onMapReady reads it to choose between configuring the map and routing
    // the edit button to CallService.
    private val Location_hard by lazy {
        ContextCompat.checkSelfPermission(
            context!!,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }
    // Server ids of uploaded images in upload order; cleared in startPostChecking before a new
    // chain starts.
    private val photosIds: MutableList<Int> = mutableListOf()
    private val permissionRead by lazy {
        ContextCompat.checkSelfPermission(
            context!!,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is created here, before onViewCreated, and every init step below reads it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_product, container, false)
        return binding.root
    }
    // Each call adds a new observer bound to the view lifecycle, so the TextView is updated
    // whenever the translation LiveData emits.
    fun translatevariable(id:String,localID: Int,textView: TextView){
        translateModel.getListTranslateString(id).observe(
            viewLifecycleOwner
        ) { t -> textView.setText(t.substitution) }
    }


    // The order below matters. The placeholder is added before initProductImages so the adapter
    // starts with the add tile, and the selector is initialised before its data is observed.
    // initMetricsRecyclerView runs before setMetricList, which casts the adapter to
    // GenericAdapter.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lifecycleOwner = viewLifecycleOwner
        // A non-empty server value replaces maxTags; toInt throws NumberFormatException if the
        // value is not an integer.
        translateModel.getParameterValue("Android_MaxAlowedTags").observe(
            viewLifecycleOwner
        ) { t -> if (!t.value.value.isNullOrEmpty()){maxTags= t.value.value.toInt()} }

        translateModel.getParameterValue("Android_MaxAlowedImagesPerProduct").observe(
            viewLifecycleOwner
        ) { t -> if (!t.value.value.isNullOrEmpty()){ maxImages= t.value.value.toInt()} }
        translateView()
        translatevariable("%ChooseCategory%", R.string.no_badge,binding.textView34)
        translatevariable("%PickAPlace%", R.string.no_badge,binding.textPlace)
        translatevariable("%PickAnImage%", R.string.no_badge,binding.textImg)

         // Resource URI of the add-image drawable, built from the package name; it becomes the
         // placeholder at index 0 of uriList.
         val uri = Uri.parse(
            "android.resource://"
                    + context?.packageName
                    + "/drawable/ic_btn_add_product_image"
        )
if (ContextCompat.checkSelfPermission(activity!!,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_DENIED){
    Log.e("Premisson","PERMISSION_DENIED")
}
        else{
            Log.e("Premisson","PERMISSION_NOT_DENIED")

}
        // Added first, so the placeholder sits at index 0.
        uriList.add(uri)
        initProductImages(binding, uriList)
        premitionCamera()
        initCategoriesRecyclerView(binding)
        initCategoriesViewModel(binding)
        initMetricsRecyclerView(binding)
        // With an empty list the metrics list gets only the name, price and description rows.
        setMetricList(listOf())

        // Add button inside the chip_input layout; it turns the text field's content into a tag
        // chip.
        val closeDialog: ImageView =
            requireView().findViewById<View>(R.id.chip_input).findViewById(R.id.addchip)
        closeDialog.setOnClickListener {

            // At the limit no chip is added. With maxTags 5 and five tags, the message ends in the
            // list's text and the limit, such as "[a, b, c, d, e]/5".
            if(maxTags<=listOfTags.size){
                 // A fresh dialog is created because the two-argument SweetDialogAlert shows and
                 // retypes whatever pDialog holds.
                 pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                SweetDialogAlert("${getString(R.string.maxtags)} $listOfTags/$maxTags",SweetAlertDialog.ERROR_TYPE)

            }else {
            val drawable = requireView().findViewById<View>(R.id.chip_input)
                .findViewById<EditText>(R.id.textchip).text.toString()
                // Blank or whitespace-only input adds nothing and shows the translated alert
                // instead.
                if (drawable.trim().isEmpty()){
                    pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                    translatevariable("%AddAtLeastOneTag%", R.string.maxtags).observe(requireActivity()) {
                        SweetDialogAlert(it,SweetAlertDialog.ERROR_TYPE)
                    }

                }else{

                    // The chip and listOfTags both take the untrimmed field text, so chip and list
                    // entry match for later removal.
                    val fld1 = Chip(activity!!)
                    fld1.setText(
                        requireView().findViewById<View>(R.id.chip_input)
                            .findViewById<EditText>(R.id.textchip).text.toString()
                    )
                    listOfTags.add(
                        requireView().findViewById<View>(R.id.chip_input)
                            .findViewById<EditText>(R.id.textchip).text.toString()
                    )

                    fld1.isCheckable = true

                    fld1.chipBackgroundColor = ColorStateList.valueOf(
                        ContextCompat.getColor(activity!!, R.color.app_light_blue)
                    )
                    fld1.setTextColor(Color.WHITE)
                    // Clicking a chip removes it from the group and one equal string from
                    // listOfTags; with duplicate tags, only the first matching entry is dropped.
                    fld1.setOnClickListener {
                        // the clicked view is the chip itself; chips created here have no id
                        val chip = it as? Chip
                        requireView().findViewById<View>(R.id.chip_input)
                            .findViewById<ChipGroup>(R.id.tag_input).removeView(
                                chip
                            )
                        listOfTags.remove(
                            chip?.text?.toString()
                        )
                        requireView().findViewById<View>(R.id.chip_input)
                            .findViewById<ChipGroup>(R.id.tag_input).removeView(it)
                    }

                    // Inserted at index 0, so the newest tag appears first.
                    requireView().findViewById<View>(R.id.chip_input)
                        .findViewById<ChipGroup>(R.id.tag_input)
                        .addView(fld1, 0)
                    // Clearing the field lets the next tag be typed fresh.
                    requireView().findViewById<View>(R.id.chip_input)
                        .findViewById<EditText>(R.id.textchip).setText("")

                }



            }
        }
        // Checks run in order and stop at the first failure: category depth, then image count, and
        // only then startPostChecking.
        binding.postProductBtn.setOnClickListener {



            // Positions 0, 1 and 2 are the name, price and description rows that setMetricList
            // always puts first.
            txtInputFielName = binding.metricsRecyclerView.findViewHolderForAdapterPosition(0)?.itemView?.findViewById(
                R.id.inputfield)
             txtInputFielPrice= binding.metricsRecyclerView.findViewHolderForAdapterPosition(1)?.itemView?.findViewById(
                 R.id.inputfield)
            txtInputFielDesc = binding.metricsRecyclerView.findViewHolderForAdapterPosition(2)?.itemView?.findViewById(
                R.id.inputfield)

            // Chosen images, not counting the placeholder.
            val MAX_IMAGE= uriList.size-1
            // itemSelectNumber counts successful category levels; below 2 the post is blocked with
            // the translated subcategory alert.
            if(itemSelectNumber<2){
                translateModel.getListTranslateString("%ChooseSubCategoryAlert%").observe(viewLifecycleOwner){
                    if (it != null && !it.substitution.isNullOrEmpty()) {
                        agreementConfirmation(it.substitution)
                    }

                }
            }
            else if(maxImages < uriList.size-1){

                pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                translatevariable("%maxAllowedImagesPerProduct%", R.string.maxtags).observe(requireActivity()){
                    SweetDialogAlert("$it $MAX_IMAGE/$maxImages",SweetAlertDialog.ERROR_TYPE)
                }


            }
            else{startPostChecking(binding)}
        }
         // Runs last, after the view and binding are ready, since initMap looks the MapView up
         // with requireView.
         initMap(savedInstanceState)

     }

    // Restores the MapView from the saved bundle when there is one; getMapAsync later calls
    // onMapReady on this fragment.
    private fun initMap(savedInstanceState: Bundle?) {
        val mapViewBundle = savedInstanceState?.getBundle("YOUR_API_KEY")
        requireView().findViewById<MapView>(R.id.mapView).onCreate(mapViewBundle)
        requireView().findViewById<MapView>(R.id.mapView).getMapAsync(this)
    }

    // The MapView is destroyed before super, while the view still exists. uriList is cleared so a
    // recreated view gets a single placeholder at index 0 again.
    override fun onDestroyView() {
        view?.findViewById<MapView>(R.id.mapView)?.onDestroy()
        super.onDestroyView()
        uriList.clear()
    }

    // Horizontal image strip; the fragment is passed as both adapter callbacks, and the adapter is
    // kept in imageListAdapter.
    private fun initProductImages(
        binding: FragmentAddProductBinding,
        uri: List<Uri>
    ) {
        binding.imageRecyclerView.run {
            layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            adapter = ImagesListAdapter(uri, this@AddProduct,this@AddProduct)
            imageListAdapter = adapter as ImagesListAdapter
        }
    }

    // Fills the primary (top-level) list of the selector on success; an error shows a Snackbar
    // only while a view exists.
    private fun initCategoriesViewModel(binding: FragmentAddProductBinding) {
        categoryViewModel.fetchAll.observe(viewLifecycleOwner, { res ->
            when (res.status) {
                Status.SUCCESS -> {
                    res.data?.let { binding.categorySelector.setPrimaryListAndSaveTmp(it) }
                    Timber.d("MTF Observed categoryViewModel.fetchAllByProductId Success")
                }
                Status.ERROR -> view?.let {
                    Timber.d("MTF Observed categoryViewModel.fetchAllByProductId ERROR")
                    Timber.e(res.message)
                    Snackbar.make(it, "ERROR categoryViewModel.fetchAllByProductId", Snackbar.LENGTH_LONG).show()
                }
                Status.LOADING -> view?.let {
                    Timber.d("MTF Observed categoryViewModel.fetchAllByProductId LOADING")
                }
            }
        })
    }

    // Both adapters start empty and take the same two item layouts; the fragment is passed as both
    // the ISelectable and the IPromotable listener.
    private fun initCategoriesRecyclerView(binding: FragmentAddProductBinding) {
        val primary = PrimaryCategoryAdapter(R.layout.item_category, R.layout.item_category_2, mutableListOf())
        val secondary = SecondaryCategoryAdapter(R.layout.item_category, R.layout.item_category_2, listOf())
        binding.categorySelector.init(R.layout.item_category, R.layout.item_category_2, primary, secondary, this,this)
        binding.categorySelector.setList(mutableListOf<Any>(), listOf<Any>())
    }

    // The adapter gets layouts for list, input-field and range rows, plus the binding and this
    // fragment. Its LiveData observers below use the activity as owner, so they stay active while
    // the activity lives and keep copying values into the fragment's fields.
    private fun initMetricsRecyclerView(binding: FragmentAddProductBinding) {

        val metricsAdapter = MetricsAdapter(
             R.layout.item_metric_list,
            R.layout.item_metric_inputfield,
            R.layout.item_metric_range,

            binding,
            this,
            mutableListOf()

        )
        binding.metricsRecyclerView.itemAnimator = ScaleInAnimator()
        binding.metricsRecyclerView.run {
            layoutManager = LinearLayoutManager(activity)
            adapter = metricsAdapter
        }
        metricsAdapter.apply {
            ISREQUEST.observe(requireActivity(),{
                this@AddProduct.ISREQUEST=it
            })
            name.observe(requireActivity(), {
                NAME = it
            })
            description.observe(requireActivity(), {
                DESC = it
            })
            prices.observe(requireActivity(),{
                Prices = it

            })
            imperfections.observe(requireActivity(),{
                Imperfections = it
            })
        }

    }

    // Rebuilds the metric rows from scratch: attributes and adapter are cleared, the fixed rows go
    // first, then the given metrics. Post handling relies on adapter positions 0, 1 and 2 being
    // name, price and description.
    private fun setMetricList(metrics: List<Metric>) {
        listOfAttributes.clear()
        (binding.metricsRecyclerView.adapter as GenericAdapter<Any>).clear()
        mMetrics = metrics

        metricList.clear()
        (binding.metricsRecyclerView.adapter as GenericAdapter<Any>).clear()
        Log.e("TAG", "setMetricList: ${itemSearch.value}", )
                // Each call adds another observer that writes the translated text into itemSearch.
                translateModel.getListTranslateString("%Request%").observe(
                    viewLifecycleOwner){
                    Log.e("TAG", "onViewCreated: ${it.substitution}", )
                    itemSearch.value =  it.substitution
                }
                // Fixed name row; marked obligatory and given a 1000-character limit.
                val metricName = Metric(
                    id = "name",
                    name = getString(R.string.name),
                    unit = "",
                    isObligatory = true,
                    characterNumber = 1000)
        // DESC
                val metricDesc = Metric(
                    id = "description",
                    name = getString(R.string.description),
                    unit = "",
                    isObligatory = true,
                    characterNumber = 10000)



                val delv = Metric(
                    "-1",
                    getString(R.string.condition),
                    "",
                    listOf( MetricValue(
                        id = -1,
                        value = getString(R.string.New),
                        presetId= 0
                        ), MetricValue(
                        id = -1,
                        value = getString(R.string.used),
                        presetId= 0

                ))
                )
        // Price row, with "$" as unit and the Integer metric type.
        val price = Metric(
            id = "prices",
            name = getString(R.string.prices),
            unit = "$",
            isObligatory = true,
            characterNumber = 1000)
        val type = Metric(
            "-1",
            getString(R.string.type),
            "",
            listOf( MetricValue(
                id = -1,
                value = getString(R.string.offre),
                presetId= 0
            ), MetricValue(
                id = -1,
                value = getString(R.string.request),
                presetId= 0

            ))
        )
        metricName.metricType =
            MetricType.StringLong
        metricDesc.metricType =
            MetricType.StringLong
        type.metricType =
            MetricType.Enumeration
         delv.metricType =
            MetricType.Enumeration
        price.metricType =
            MetricType.Integer

         // The fixed rows are added in the order name, price, description, which fixes the
         // positions the post click reads.
         metricList.addAll(
            listOf(
                metricName,
                price,
                metricDesc
            )
        )

        metricList.addAll(metrics)
        metricList.distinct()
        // distinct keeps the first of any equal metrics. With two category metrics and no
        // duplicates, list and cach are both 5.
        val cach = metricList.distinct().size
        val list = metricList.distinct()
        // A cache size equal to the row count lets the RecyclerView keep every row's view when it
        // scrolls off, so the rows keep their views while the list is scrolled.
        binding.metricsRecyclerView.setItemViewCacheSize(cach)
        (binding.metricsRecyclerView.adapter as GenericAdapter<Any>).setItems(
            list as MutableList<Any>,
            cach)
        // Scrolls toward the end of the list once the items are set.
        binding.metricsRecyclerView.adapter?.itemCount?.plus(3)?.let {
            binding.metricsRecyclerView.layoutManager?.scrollToPosition(
                it
            )
        }
    }

    // Fetches the metrics for a category. On success, rows from index 3 onward are removed when
    // metrics exist, and setMetricList then rebuilds the list; null metrics become an empty list,
    // leaving only the fixed rows.
    private fun loadCategoryMetrics(categoryId: String) {
        categoryViewModel.fetchMetrics(categoryId).observe(viewLifecycleOwner) { res ->
            Log.e("Debug","itemsfetchMetrics:${res}")
            when (res.status) {
                Status.SUCCESS -> {
                     res.data?.let { myobject ->
                       if (!myobject.metrics.isNullOrEmpty()){
                        (binding.metricsRecyclerView.adapter as GenericAdapter<Any>).removeIemRange(3)
                        }

                        res.data?.let { this.setMetricList(it.metrics ?: emptyList()) }
                    }

                    Timber.d("MTF Observed categoryViewModel.loadCategoryMetrics Success")
                }
                Status.ERROR -> view?.let {
                    Timber.d("MTF Observed categoryViewModel.loadCategoryMetrics ERROR")
                    Snackbar.make(it, "ERROR categoryViewModel.loadCategoryMetrics", Snackbar.LENGTH_LONG).show()
                }
                Status.LOADING -> view?.let {
                    Timber.d("MTF Observed categoryViewModel.loadCategoryMetrics LOADING")
                }
            }
        }
    }

    // Both success and error delete every file listed in PathCOMPRESS that still exists, so the
    // compressed images do not outlive the post.
    private fun onProductPostingDone(postResponse: Resource<ProductPostResponse>) {
        when (postResponse.status) {
            Status.SUCCESS -> {

                for (filePath in fileManagerViewModel.PathCOMPRESS) {
                    val bFile1 = File(filePath)

                    if (bFile1.exists()) {
                        if (bFile1.delete()) {
                            println("file Deleted :$filePath")
                        } else {
                            println("file not Deleted :$filePath")
                        }
                    }
                }
                // The current dialog turns into a success dialog with translated title and text.
                val picDialog = pDialog
                picDialog?.apply {
                    this.changeAlertType(SweetAlertDialog.SUCCESS_TYPE)

                    translatevariable("%Success%", R.string.sccu).observe(requireActivity()){
                        setTitleText(it)
                    }
                    translatevariable("%ProductCreationSuccess%", R.string.createsucc).observe(requireActivity()){
                        setContentText(it)
                    }

                }
                // Confirming dismisses the dialog and opens the product profile. A null id becomes
                // the string "null" through Kotlin's toString on a nullable value.
                pDialog?.setConfirmClickListener {


                    pDialog?.dismiss()
                    navController.navigate(
                        HomeParentDirections.actionDestinationHomeToProductProfile(postResponse?.data?.id.toString())
                    ) }
            }
            Status.ERROR -> {
                for (filePath in fileManagerViewModel.PathCOMPRESS) {
                    val bFile1 = File(filePath)

                    if (bFile1.exists()) {
                        if (bFile1.delete()) {
                            println("file Deleted :$filePath")
                        } else {
                            println("file not Deleted :$filePath")
                        }
                    }
                }
                val picDialog = pDialog
                picDialog?.apply {
                    this.changeAlertType(SweetAlertDialog.ERROR_TYPE)

                    translatevariable("%Report%", R.string.report).observe(requireActivity()){
                        setTitleText(it)
                    }
           // The error text is built from the resource's code and message.
           setContentText("${postResponse?.code}:${postResponse?.message}")

                }
            }
            // Only the title changes while the post is loading.
            Status.LOADING -> { pDialog?.setTitleText(getString(R.string.createproduct))
                }
        }
    }

    // Loads the children of the selected category into the secondary list. On success it raises
    // the depth counter, records the category, reloads metrics and shows the subcategory alert
    // once.
    override fun onSelected(selectedID: String,isfault:Boolean) {
        Log.d("ct_outside", "item selected $selectedID")
        categoryViewModel.fetchByParent(selectedID).observe(viewLifecycleOwner, { res ->
            when (res.status) {
                Status.SUCCESS -> {
                    res.data?.let { binding.categorySelector.setSecondaryListAndSaveTmp(it) }
                    itemSelectNumber+=1
                    Log.e("onDeselected", "item onSelected $itemSelectNumber")
                    lastCategoryId = selectedID
                    loadCategoryMetrics(selectedID)
                     translateModel.getListTranslateString("%ChooseSubCategoryAlert%").observe(viewLifecycleOwner){
                                // isVisibleAlready gates the alert, so only the first successful
                                // selection shows it.
                                if(it != null && !isVisibleAlready && !it.substitution.isNullOrEmpty()){
                                    isVisibleAlready =true
                                            agreementConfirmation(it.substitution)
                                }

                    }
                    Timber.d("MTF Observed categoryViewModel.fetchAllByProductId Success")
                }
                Status.ERROR -> view?.let {
                    Timber.d("MTF Observed categoryViewModel.fetchAllByProductId ERROR")
                    Timber.e(res.message)
                    Snackbar.make(it, "ERROR categoryViewModel.fetchAllByProductId", Snackbar.LENGTH_LONG).show()
                }
                Status.LOADING -> view?.let {
                    Timber.d("MTF Observed categoryViewModel.fetchAllByProductId LOADING")
                }
            }
        })




    }

    // The depth counter goes from 2 to 0 and otherwise drops by one, so 1 becomes 0 and 3 becomes
    // 2. The category is then cleared and the metric rows reset to the fixed three.
    override fun onDeselected(deselectedID: String) {
        Log.e("onDeselected", "item deselected $deselectedID" )

        if (itemSelectNumber==2){
            itemSelectNumber=0
        }else{          itemSelectNumber-=1
            }

        Log.e("onDeselected", "item itemSelectNumber:${itemSelectNumber}" )
        lastCategoryId = "-1"
        setMetricList(java.util.ArrayList())

    }
    // Once true, onSelected no longer shows the subcategory alert.
    var isVisibleAlready : Boolean = false

    // The secondary list stays hidden until the promoted category's children arrive. Then the same
    // counter, category and metric updates as onSelected run, without the alert.
    override fun onPromoted(promotedID: String) {
        Log.d("onPromoted", "item promoted $promotedID")
          binding.categorySelector.secondaryRV.visibility = View.GONE

        categoryViewModel.fetchByParent(promotedID).observe(viewLifecycleOwner, { res ->
            when (res.status) {
                Status.SUCCESS -> {
                    binding.categorySelector.secondaryRV.visibility = View.VISIBLE

                    res.data?.let { binding.categorySelector.setSecondaryListAndSaveTmp(it) }
                    itemSelectNumber+=1
                    Log.e("onDeselected", "item onPromoted:${itemSelectNumber}" )

                    lastCategoryId = promotedID

                    loadCategoryMetrics(promotedID)

                    Timber.d("MTF Observed categoryViewModel.fetchAllByProductId Success")


                }
                Status.ERROR -> view?.let {
                    Timber.d("MTF Observed categoryViewModel.fetchAllByProductId ERROR")
                    Timber.e(res.message)
                    Snackbar.make(it, "ERROR categoryViewModel.fetchAllByProductId", Snackbar.LENGTH_LONG).show()
                }
                Status.LOADING -> view?.let {
                    Timber.d("MTF Observed categoryViewModel.fetchAllByProductId LOADING")
                }
            }
        })


    }

    // Only logs; the depth counter is left unchanged.
    override fun onDemoted(demotedID: String) {
        Log.d("ct_outside", "item demoted $demotedID")
        Log.e("onDeselected", "item onDemoted:${itemSelectNumber}" )
    }

    // A progress dialog is shown first, then later checks either retype it as an error or hand it
    // to the upload chain.
    private fun startPostChecking(binding: FragmentAddProductBinding) {
        val metricView = binding.metricsRecyclerView.getChildAt(3)
        val priceSpinner = metricView?.findViewById<AppCompatSpinner>(R.id.inputfieldspinner)
        val type = priceSpinner?.selectedItemPosition
         pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
        pDialog?.progressHelper?.barColor = ContextCompat.getColor(context!!,R.color.app_light_blue)
        pDialog?.setCancelable(false)
        pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
        pDialog?.show()
        // No category chosen: the dialog becomes an error and nothing is posted.
        if (lastCategoryId == "-1") {
            pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
            pDialog?.apply {
            translatevariable("%Report%", R.string.report).observe(requireActivity()){
            setTitleText(it)
            }
                translatevariable("%choose_a_category%", R.string.no_badge).observe(requireActivity()){
                    setContentText(it.toString())
                }


        }
            return
         }
        val validate = UIValidators()




        // One Boolean per required field; isAllTrue decides whether to go on or show the
        // required-fields error.
        val isValid = mutableListOf<Boolean>()
        // When the field is null, which happens if the metric row at that position is not laid
        // out, the value last reported by the adapter is checked instead.
        isValid.add(txtInputFielName?.let { validate.isNotEmpty(it, it.editText?.text.toString()) } ?: NAME.isNotEmpty())
        isValid.add(txtInputFielDesc?.let { validate.isNotEmpty(it, it.editText?.text.toString()) } ?: DESC.isNotEmpty())
        isValid.add(txtInputFielPrice?.let { validate.isNotEmpty(it, it.editText?.text.toString()) } ?: Prices.isNotEmpty())
        if (isValid.isAllTrue()) {

            uploadedPhotosCount = 0
            photosIds.clear()

            // Either coordinate at 0.0 blocks the post. The progress dialog is closed, and the
            // popup variant of SweetDialogAlert offers the location settings.
            if (lat == 0.0 || long_ == 0.0) {
                pDialog?.dismiss()
                pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)

                translatevariable("%ActivateGps%", R.string.gpsisnot).observe(requireActivity()){
                    SweetDialogAlert(it,SweetAlertDialog.ERROR_TYPE,true)
                }
                return
            }
            // size > 1 means at least one real image besides the placeholder; otherwise the dialog
            // shows the empty-photo error.
            if (uriList.size > 1) {} else{

                pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                pDialog?.apply {
                    translatevariable("%Report%", R.string.report).observe(requireActivity()){
                        setTitleText(it)
                    }
                    translatevariable("%photo_empty%", R.string.report).observe(requireActivity()){
                        setContentText(it)
                    }
                }
                return
            }
          // Requests go straight to upload. Products first show the warning popup and upload only
          // if the user continues.
          if (ISREQUEST){
              if (uriList.size > 1) {sendRequestImage(  uriList[1],binding) }
               else { sendRequest() }
            }else {
              translateModel.getListTranslateString("%AddNewProductWarning%").observe(viewLifecycleOwner){
                  if (it != null && !it.substitution.isNullOrEmpty()) {
                      confirmPopUp(it.substitution)
                  }

              }
                 }

        }  else{
            pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
            pDialog?.apply {
                translatevariable("%Report%", R.string.report).observe(requireActivity()){
            setTitleText(it)
            }
                translatevariable("%RequiredFields%", R.string.report).observe(requireActivity()){
                    setContentText(it)
                }
        }
        }
    }

    // The progress dialog is closed while the full-screen warning shows. Continue opens a new
    // progress dialog and starts the upload chain at uriList[1], the first real image.
    private fun confirmPopUp(alertMsg: String?) {
        //------ PopUp for upload img -----
        pDialog?.dismiss()
        val inflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = inflater.inflate(R.layout.update_up_pop_up_view, null)


        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        )
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)


        // -------- set texts -------

        translatevariable("%Correct%", R.string.deletfav).observe(requireActivity()) {
            popupView.findViewById<TextView>(R.id.cancel_text).setText(it.toString())
        }
        translatevariable("%Continue%", R.string.deletfav).observe(requireActivity()) {
            popupView.findViewById<TextView>(R.id.set_text).setText(it.toString())
        }

        translatevariable("%AddNewProductWarningTitle%", R.string.deletfav).observe(requireActivity()) {
            popupView.findViewById<TextView>(R.id.title_update_pop_up).setText(it.toString())
        }

        popupView.findViewById<TextView>(R.id.text_update_description).movementMethod = ScrollingMovementMethod()

        popupView.findViewById<TextView>(R.id.text_update_description).text = alertMsg
        popupView.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            popupWindow.dismiss()
        }


        popupView.findViewById<MaterialCardView>(R.id.cancel_button).setOnClickListener {
            popupWindow.dismiss()
        }
        popupView.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener {
            popupWindow.dismiss()
            pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
            pDialog?.progressHelper?.barColor = ContextCompat.getColor(context!!,R.color.app_light_blue)
            pDialog?.setCancelable(false)
            pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
            pDialog?.show()
        uploadProfilePicture(uriList[1], binding)
        }
        //------ END PopUp for upload img -----
    }

     val listRequest: MutableList<Any?> = mutableListOf()

    // Uploads one image and, on success, recurses to the next. With three images (size 4): index 1
    // brings the count to 1, index 2 to 2, index 3 to 3, and since 3 is not below 3 the product is
    // posted. Each step observes a new LiveData from uploadImage.
    private fun uploadProfilePicture(uri: Uri, binding: FragmentAddProductBinding) {
          var imperfection =
            binding.metricsRecyclerView.getChildAt(4)
                ?.findViewById<TextInputLayout>(R.id.inputfield)?.editText?.text
        Timber.e("Imperfaction:$imperfection")
         val  imageObservable = fileManagerViewModel.uploadImage(uri)

          imageObservable?.observe(viewLifecycleOwner) { res ->
            when (res.status) {
                Status.SUCCESS -> {
                    photosIds.add(res.data!!.id)
                    uploadedPhotosCount++
                    if (uploadedPhotosCount < uriList.size - 1) {
                        uploadProfilePicture(uriList[uploadedPhotosCount + 1], binding)
                        return@observe
                    }
                    // Index 2 of the on-screen children is read here while startPostChecking reads
                    // index 3; the spinner found here is not used in the body.
                    val metricView = binding.metricsRecyclerView.getChildAt(2)
                    val priceSpinner = metricView?.findViewById<AppCompatSpinner>(R.id.inputfieldspinner)
                    // The product is posted with the request flag false, the collected photo ids,
                    // tags, attributes and the current coordinates; lat and long_ are non-null
                    // here because startPostChecking has checked them.
                    viewModel.postProduct(
                        ProductBody(
                            NAME,
                            DESC,
                            false,
                            Prices.toFloat(),
                            Consts.logged_user_id,
                            Imperfections,
                            lastCategoryId,
                            photosIds,
                            listOfTags,
                            listOfAttributes,
                            CoordinatesEntity(  lat!!, long_!!)
                        )
                    ).observe(viewLifecycleOwner, { r -> onProductPostingDone(r) })
                }
                // An upload error stops the chain, shows the error code and message, and deletes
                // the compressed files.
                Status.ERROR -> {
                    pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                    pDialog?.apply {
                       translatevariable("%AddProduct%", R.string.add_product).observe(requireActivity()){
                        setTitleText(it)
                    }
                        translatevariable("%SomethingWentWrong%", R.string.somthingwrong).observe(requireActivity()){

                            setContentText("${res.code}:${res.message}")
                }
                    }
                    for (filePath in fileManagerViewModel.PathCOMPRESS) {
                        val bFile1 = File(filePath)

                        if (bFile1.exists()) {
                            if (bFile1.delete()) {
                                println("file Deleted :$filePath")
                            } else {
                                println("file not Deleted :$filePath")
                            }
                        }
                    }

                }
                // Title shows progress such as "2/3": the image being uploaded out of the real
                // images.
                Status.LOADING -> pDialog?.apply {
                    setTitleText("${getString(R.string.upload_a_pic)}${uploadedPhotosCount+1}/${uriList.size-1}")}
            }
        }
    }


    /***********************
     **** Map management ****
     ************************/
    override fun onMapReady(googleMap: GoogleMap) {
        // The map is kept for configMap. If fine location was not granted at first check, the edit
        // button starts the GPS flow through CallService instead.
        gmap = googleMap
        if (Location_hard != PackageManager.PERMISSION_GRANTED) {
            requireView().findViewById<MaterialButton>(R.id.map_pos_edit_bg)?.setOnClickListener {
                CallService(this).activityGps()
            }
        } else {
            configMap()
        }
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        // Request code 101 always leads to configMap, whatever the grant result; configMap itself
        // returns early when neither location permission is held.
        if (requestCode == 101) {
            Timber.e("Ok map")
            configMap()
        }
    }

    // Does nothing until the map is ready. The zoom range is 8 to 20, and fine or coarse location
    // permission is required.
    private fun configMap() {
        if (gmap != null) {

            gmap?.minZoomPreference = 8f

            gmap?.maxZoomPreference = 20f
            if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return
            }

            gmap?.isMyLocationEnabled = true
            // All gestures are turned off, so the map serves as a fixed preview and the place
            // picker is used to change the location.
            gmap?.uiSettings?.run {
                this.isRotateGesturesEnabled = false
                this.isScrollGesturesEnabled = false
                this.isTiltGesturesEnabled = false
                this.isZoomGesturesEnabled = false
                isMyLocationButtonEnabled = false
            }
            gpsTracker = context?.let { GpsTracker(it) }!!
            val latitude = gpsTracker.latitude
            val longitude = gpsTracker.longitude
            val latLng = LatLng(latitude, longitude)
            Timber.e("Activited$latLng")
            // A non-zero fix sets Consts.gbsIsEnabled, which stops onResume from configuring the
            // map again.
            if (latitude != 0.0 && longitude != 0.0) { Consts.gbsIsEnabled = true }
            gmap?.moveCamera(CameraUpdateFactory.newLatLng(latLng))
            gmap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12f))
            marker = gmap?.addMarker(MarkerOptions().position(latLng))
            // The GPS fix becomes the product location until a place is picked.
            lat = latitude
             long_ = longitude

            view?.findViewById<MaterialButton>(R.id.map_pos_edit_bg)?.setOnClickListener {
                // latitude and longitude are the values captured when configMap ran. A 0.0, 0.0
                // fix leads to the GPS settings popup instead of the picker.
                if (latitude == 0.0 && longitude == 0.0) {
                    translatevariable("%ActivateGps%", R.string.gpsisnot).observe(requireActivity()){
                        SweetDialogAlert(it,SweetAlertDialog.ERROR_TYPE,true)

                    }

                } else {
                    val intent = PlacePicker.IntentBuilder()
                        .setLatLong(latitude, longitude)
                        .showLatLong(true)
                        .setMapZoom(12.0f)
                        .setAddressRequired(true)
                        .hideMarkerShadow(true)

                        .setMarkerImageImageColor(R.color.colorPrimary)
                        .setMapType(MapType.NORMAL)
                        .disableBootomSheetAnimation(true)
                        .onlyCoordinates(true)
                        .build(activity!!)
                    // Request code 100 is matched in onActivityResult.
                    startActivityForResult(intent, 100)
                }
            }
        }
    }

    // Only a successful result for code 100 with AddressData changes the location; a cancelled
    // pick leaves everything as it was, and other codes go to super.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                val addressData = data?.getParcelableExtra<AddressData>("ADDRESS_INTENT")
                if (addressData != null) {
                    lat = addressData.latitude
                     long_ = addressData.longitude
                    Timber.e("Lat :$lat")
                    Timber.e("Log :$long_")
                    val latLng = LatLng(addressData.latitude, addressData.longitude)
                    gmap?.moveCamera(CameraUpdateFactory.newLatLng(latLng))
                    gmap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12f))
                    // The old marker is removed so only the picked place is marked.
                    marker?.remove()
                    marker = gmap?.addMarker(MarkerOptions().position(latLng))
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**********************
     * **** Lifecycle ****
     ********************/
    // The MapView needs the lifecycle calls forwarded manually
    override fun onResume() {
        super.onResume()
        // Reconfigures the map when the GPS provider is on but no non-zero fix has been recorded
        // yet, so a fix is read after GPS is turned on while away from the screen.
        if (gpsEnabled() && Consts.gbsIsEnabled == false) {
            configMap()
        }
        requireView().findViewById<MapView>(R.id.mapView).onResume()
    }
    override fun onStart() {
        super.onStart()
        requireView().findViewById<MapView>(R.id.mapView).onStart()
    }
    override fun onStop() {
        super.onStop()
        requireView().findViewById<MapView>(R.id.mapView).onStop()
    }
    override fun onPause() {
        requireView().findViewById<MapView>(R.id.mapView).onPause()
        super.onPause()
    }
    // view?. yields null once the view is gone, so the call is skipped then; onDestroyView has
    // already destroyed the MapView in that case.
    override fun onDestroy() {
        view?.findViewById<MapView>(R.id.mapView)?.onDestroy()
        super.onDestroy()
    }
    override fun onLowMemory() {
        super.onLowMemory()
        requireView().findViewById<MapView>(R.id.mapView).onLowMemory()
    }
    // Uses the cached permissionCheck. Without the camera permission it asks through CallService
    // and disables the image list; otherwise it enables it.
    fun premitionCamera(){
        val callSer  = CallService(this)
     if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
         callSer.cameraPermission()
         Log.e("Debug","is not permation")
            binding.imageRecyclerView.isEnabled = false
        } else { binding.imageRecyclerView.isEnabled = true }

    }
    // Same upload chain as uploadProfilePicture, but the product is posted with the request flag
    // true.
    fun sendRequestImage(  uri: Uri,binding: FragmentAddProductBinding,) {

        val  imageObservable = fileManagerViewModel.uploadImage(uri)

        imageObservable.observe(viewLifecycleOwner) { res ->
            when (res.status) {
                Status.SUCCESS -> {
                    photosIds.add(res.data!!.id)
                    uploadedPhotosCount++
                    if (uploadedPhotosCount < uriList.size - 1) {
                        sendRequestImage(uriList[uploadedPhotosCount + 1], this.binding)
                        return@observe
                    }
                    val metricView = this@AddProduct.binding.metricsRecyclerView.getChildAt(2)
                    val priceSpinner = metricView?.findViewById<AppCompatSpinner>(R.id.inputfieldspinner)
                    viewModel.postProduct(
                        ProductBody(
                            NAME,
                            DESC,
                            true,
                            Prices.toFloat(),
                            Consts.logged_user_id,
                            Imperfections,
                            lastCategoryId,
                            photosIds,
                            listOfTags,
                            listOfAttributes,
                            CoordinatesEntity(  lat!!, long_!!)
                        )
                    ).observe(viewLifecycleOwner, { r -> onProductPostingDone(r) })
                }
                Status.ERROR -> {
                    pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                    pDialog?.apply {
                        translatevariable("%AddProduct%", R.string.add_product).observe(requireActivity()){
                            setTitleText(it)
                        }
                        translatevariable("%SomethingWentWrong%", R.string.somthingwrong).observe(requireActivity()){

                            // The translated text is followed directly by the error message.
                            setContentText(it+res.message)
                        }
                        for (filePath in fileManagerViewModel.PathCOMPRESS) {
                            val bFile1 = File(filePath)

                            if (bFile1.exists()) {
                                if (bFile1.delete()) {
                                    println("file Deleted :$filePath")
                                } else {
                                    println("file not Deleted :$filePath")
                                }
                            }
                        }
                    }

                }
                // Title shows progress such as "1/2" while each image uploads.
                Status.LOADING -> pDialog?.apply {
                    setTitleText("${getString(R.string.upload_a_pic)}${uploadedPhotosCount+1}/${uriList.size-1}")}
            }
        }
    }
    // Posts without images only when uriList is empty, taking name, price and description from
    // listItemsToRetItem entries 0, 1 and 2.
    fun sendRequest(){
        if (uriList.size > 0){} else{
            viewModel.postProduct(
                ProductBody(
                   listItemsToRetItem[0].itemTxt.toString() ,
                    listItemsToRetItem[2].itemTxt ,
                    true,
                    listItemsToRetItem[1].itemTxt!!.toFloat() ,
                    Consts.logged_user_id,
                    "",
                    lastCategoryId,
                    listOf(),
                    listOfTags,
                    listOfAttributes,
                    CoordinatesEntity(  lat!!, long_!!)
                )
            ).observe(viewLifecycleOwner, { r -> onProductPostingDone(r) }) }
    }
    // Depth of the current category selection; the post click needs at least 2.
    var itemSelectNumber: Int=0


    // Two-argument calls resolve to this overload. It shows pDialog as the given type with the
    // translated "%Report%" title and the message.
    private fun SweetDialogAlert(alertMsg:String?, type:Int){

        pDialog?.show()
        pDialog?.changeAlertType(type)

        pDialog?.apply {
            translatevariable("%Report%", R.string.report).observe(requireActivity()){
            setTitleText(it)
            }
            setContentText(alertMsg)
        }
        pDialog?.setOnDismissListener {
            pDialog?.dismiss()
        }

    }

    // Reached only by calls that pass the third argument. It shows a full-screen popup whose
    // accept button closes it and opens the system location settings.
    private fun SweetDialogAlert(alertMsg:String?,type:Int,isgps:Boolean=false) {
        val inflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = inflater.inflate(R.layout.update_up_pop_up_alert, null)

        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        )
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)

// -------- set texts -------

        translatevariable("%Cancel%", R.string.deletfav).observe(requireActivity()) {
            popupView.findViewById<TextView>(R.id.cancel_text).setText(it.toString())
        }
        translatevariable("%Accept%", R.string.deletfav).observe(requireActivity()) {
            popupView.findViewById<TextView>(R.id.set_text).setText(it.toString())
        }

        popupView.findViewById<TextView>(R.id.text_update_description).text = alertMsg

        popupView.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            popupWindow.dismiss()
        }
        popupView.findViewById<MaterialCardView>(R.id.cancel_button).setOnClickListener {
            popupWindow.dismiss()
        }
         popupView.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener {
             popupWindow.dismiss()
             val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
             activity?.startActivity(intent)

         }
    }
    fun gpsLocationManager() : LocationManager {

        return activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    }
    // Checks the GPS provider only; onResume uses it to decide whether to reconfigure the map.
    fun gpsEnabled(): Boolean {
        return gpsLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER)
    }


 fun translateView(){
        translateByid("%PostProductBtnText%",binding.postProductBtn)
            }

    // Stores itemReEntity at position. The write throws IndexOutOfBoundsException when
    // listItemsToRetItem is shorter, and the read of listOfAttributes[position] throws it when
    // that list is shorter; in either case the catch appends itemReEntity at the end instead.
    override fun selectedItemText(position: Int,itemReEntity: ItemReEntity,type:String) {
        Log.e("TAG", "selectedItemText: ${listOfAttributes.getOrNull(position)?.presetId}", )
        Log.e("TAG", "selectedItemText: currentText${itemReEntity.itemTxt}", )


            when(type){
                "Integer" -> {itemReEntity.itemTxt?.toIntOrNull()}
            }
        try {
            listItemsToRetItem[position] = itemReEntity
            listOfAttributes[position]
        }catch (e:IndexOutOfBoundsException){
            listItemsToRetItem.add(itemReEntity)
        }


    }

    // Updates or adds by metricId. If metric "7" is picked twice, the existing entry's value is
    // overwritten in place and written back at the same index, so only one entry remains.
    override fun selectedItemSpinner(attributes: Attributes, position: Int,type: String) {
        Log.e("TAG", "selectedItemAttributes: $attributes", )

        var boolinList = listOfAttributes.indexOfFirst { it.metricId == attributes.metricId }
        if (boolinList != -1){
            var indexOfFirst = listOfAttributes[boolinList]
             indexOfFirst.apply {
                 this.value = attributes.value
            }
            listOfAttributes[boolinList] = indexOfFirst
        }           else{
            listOfAttributes.add(attributes)
        }


    }

    // Same update-or-add by metricId as selectedItemSpinner, used for attribute rows.
    override fun selectedItemAttributes(attributes: Attributes) {
        var boolinList = listOfAttributes.indexOfFirst { it.metricId == attributes.metricId }
        if (boolinList != -1){
            val indexOfFirst = listOfAttributes[boolinList]
            indexOfFirst.apply {
                this.value = attributes.value
            }
            listOfAttributes[boolinList] = indexOfFirst
         }           else{
            listOfAttributes.add(attributes)
        }

    }
     override fun addPostionUri(uri: List<Uri>) {
    }

    override fun currentImageIsSelected(uri: Uri, position: Int) {
    }
    // Sets the TextView's text each time the translation for key emits.
    fun translateByid(key:String,itemView: TextView){
        translateModel.getListTranslateString(key).observe(viewLifecycleOwner){
            itemView.setText(it.substitution)
        }

    }
    // Starts from the resource string. The translation replaces it only if the LiveData delivers a
    // value during observe, before the return; a later emission changes only the local variable.
    fun getStrinFromCache(key:String,stringid:Int):String{
        var item: String? = getString(stringid)
        translateModel.getListTranslateString(key).observe(viewLifecycleOwner){
            if (it != null){
                item = it.substitution
            }
        }
        return item!!

    }
    // Info popup: the cancel button is hidden, and accept or close just dismisses it.
    private fun agreementConfirmation(alertMsg: String?) {
        val inflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = inflater.inflate(R.layout.update_up_pop_up_alert, null)

        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        )
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)

// -------- set texts -------

        translatevariable("%Cancel%", R.string.deletfav).observe(requireActivity()) {
            popupView.findViewById<TextView>(R.id.cancel_text).setText(it.toString())
        }
        popupView.findViewById<MaterialCardView>(R.id.cancel_button).visibility = View.GONE
        translatevariable("%Accept%", R.string.deletfav).observe(requireActivity()) {
            popupView.findViewById<TextView>(R.id.set_text).setText(it.toString())
        }

        popupView.findViewById<TextView>(R.id.text_update_description).text = alertMsg

        popupView.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            popupWindow.dismiss()
        }
        popupView.findViewById<MaterialCardView>(R.id.cancel_button).setOnClickListener {
            popupWindow.dismiss()
        }
        popupView.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener {
            popupWindow.dismiss()
        }
    }
    override fun deleteItemsFromListIds(uriItem: Uri) {
    }
    override fun deleteItemsFromListIds(position: Int) {
    }
    // Relays the translation through a new MutableLiveData. The inner observer follows the view
    // lifecycle, while callers in this class observe the returned LiveData with the activity as
    // owner.
    fun translatevariable(id:String,localID: Int): MutableLiveData<String>{

        var finalString = MutableLiveData<String>()

       translateModel.getListTranslateString(id).observe(
            viewLifecycleOwner
        ) { t ->
           Log.e("Debug","substitution:"+ t.substitution)
          finalString.value = t.substitution
        }
        return finalString
    }

}

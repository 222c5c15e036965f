/*
 * Edits an existing product. The product id from the navigation arguments is handed to
 * productProfileViewModel, whose productByID result refills the photos, the tags and the category,
 * and through onPromoted and loadCategoryMetrics the metric rows and the name, price and
 * description fields. The post button reads the metric adapter's values and calls
 * startPostChecking, which checks category, text, request flag, location and photos in that order.
 * It then either edits at once or uploads new photos one by one and edits after the last upload,
 * with onProductPostingDone turning the shared pDialog into the result. Lat/long, photo ids, tags,
 * attributes and lastCategoryId live in fields that several callbacks overwrite, so the last
 * writer wins.
 */
package com.torlera.snb.sabri.editProduct

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.calroVo.ui.categorySelector.IPromotable
import com.calroVo.ui.categorySelector.ISelectable
import com.torlera.snb.R
import com.torlera.snb.databinding.FragmentEditProductBinding
import com.torlera.snb.mvvm.entities.Attributes
import com.torlera.snb.mvvm.entities.Coordinate
import com.torlera.snb.mvvm.entities.CoordinatesEntity
import com.torlera.snb.mvvm.entities.ImageEntity
import com.torlera.snb.mvvm.entities.ItemReEntity
import com.torlera.snb.mvvm.entities.Metric
import com.torlera.snb.mvvm.entities.MetricType
import com.torlera.snb.mvvm.entities.MetricValue
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.utils.autoCleared
import com.torlera.snb.mvvm.viewModels.CategoryViewModel
import com.torlera.snb.mvvm.viewModels.FileManagerViewModel
import com.torlera.snb.mvvm.viewModels.ProductProfileViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.others.Generic.GenericAdapter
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
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import jp.wasabeef.recyclerview.animators.ScaleInAnimator
import timber.log.Timber

/**
 * Passes itself as the listener to the category selector, the images adapter and the metrics
 * adapter, so every callback from those widgets writes into the fields of this fragment.
 */
class EditProductFragment: Fragment(), OnMapReadyCallback, ISelectable, IPromotable,
    CheckOfCamraPermission, DelteItemsId, SelectedItemAttrubits
{
    // DataBinding
    var binding by autoCleared<FragmentEditProductBinding>()
    // Each access looks the view up again through requireView(), so these getters throw an
    // IllegalStateException if read before onCreateView returns or after the view is destroyed.
    private val chip_input get() = requireView().findViewById<View>(R.id.chip_input)
    private val mapView get() = requireView().findViewById<MapView>(R.id.mapView)
    private val map_pos_edit_bg get() = requireView().findViewById<View>(R.id.map_pos_edit_bg)

    // Translate Model
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        // Scoped to this fragment, and read both by the max-images lookup in onViewCreated and by
        // every translatevariable call.
        ViewModelProvider(this)[TranslateModel::class.java]
    }
    // ViewModel
    private val viewModel by lazy {
        // Only used for editProduct, which both posting paths call once the photo ids are final.
        ViewModelProvider(this)[ProductUserSend::class.java]
    }
    // ViewModel
    private val fileManagerViewModel by lazy {
        // Uploads single images and exposes PathCOMPRESS, whose files onProductPostingDone deletes
        // after a successful edit.
        ViewModelProvider(this)[FileManagerViewModel::class.java]
    }
    // ViewModel
    private val productProfileViewModel by lazy {
        // saveId is called at the end of onViewCreated, after productByID is already observed, so
        // the loaded product reaches updateProductProfileUI.
        ViewModelProvider(this)[ProductProfileViewModel::class.java]
    }
    // Nav Controller
    private val navController by lazy { findNavController() }
    // navigation args with the product id
    private val args: EditProductFragmentArgs by navArgs()
    // Camera permission state
    private val permissionCheck by lazy {
        // Read once on first use and then kept for the fragment's lifetime, so premitionCamera
        // sees the state from that first read.
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
    }
    // Assigned in initProductImages each time the image list is rebuilt.
    private var imageListAdapter: ImagesListAdapter? = null
    // Error Messages
    private var pDialog: SweetAlertDialog? = null
    // Google Maps
    private lateinit var gpsTracker: GpsTracker
    // gmap is set in onMapReady and marker is replaced whenever a place is picked in
    // onActivityResult.
    private var gmap: GoogleMap? = null
    private var marker: Marker? = null
    // user selected fields
    private var lastCategoryId = "-1"
    // Coordinates
    private var pickedCoordinate: Coordinate? = null
    // Photos
    var productPhotoURLs: List<ImageEntity>? = null
    // Local URIs of newly chosen photos, replaced as a whole by addPostionUri and uploaded in
    // index order by uploadProfilePicture.
    private var photosSend = mutableListOf<Uri>()
    // Server ids sent as the product's photos: existing ids added in updateProductProfileUI plus
    // ids returned by uploads in the current run; deleteItemsFromListIds removes ids by value.
    private var photosIds = mutableListOf<Int>()
    // Doubles as the index of the next photo in photosSend to upload and as the number of ids the
    // current run appended to photosIds.
    private var uploadedPhotosCount = 0
    //My Variables
    var ISREQUEST = false
    // Set on the first "Price" selection so the tax warning popup for that item shows only once
    // per fragment instance.
    private var pricePopUpValue: Boolean = false
    //input field
    var txtInputFielName: TextInputLayout? = null
    // Assigned in setMetricList only when product data is present; startPostChecking dereferences
    // these with !!, so posting requires that a product load has filled the rows.
    var txtInputFielPrice: TextInputLayout? = null
    var txtInputFielDesc: TextInputLayout? = null
    // user input fields
    var nameVar: String? = null
    // Parsed with toFloat when posting, e.g. "12.5" becomes 12.5f; non-empty adapter values
    // replace it when the post button is pressed.
    var priceVar: String? = null
    var descVar: String? = null

    // 0.0 marks no location and startPostChecking rejects it; configMap sets the GPS fix,
    // setMetricList the product's coordinates and onActivityResult a picked place, and whichever
    // ran last is what gets sent.
    var long:Double?=0.0
    var lat:Double?=0.0
    // Copied from the product in setMetricList and sent unchanged in ProductBody; a null value
    // becomes "".
    var imperfectionsVar:String=""
    // Default limit, replaced in onViewCreated by the server parameter when that value is
    // non-empty.
    private var maxImages =21
    // Size of uriList including the add-image tile, so 3 photos give 4; startPostChecking
    // subtracts one to get the photo count.
    var itemSizePhotos:Int?=0
    // Index 0 always holds the add-image tile URI and the rest are existing photo URLs, rebuilt in
    // updateProductProfileUI and cleared in onDestroyView.
    private var uriList: MutableList<Uri> = mutableListOf()
    private val categoryViewModel by lazy {
        ViewModelProvider(this)[CategoryViewModel::class.java]
    }
    // Copied from the product's isRequest; while true, startPostChecking refuses to post, and it
    // is sent as the request flag in ProductBody.
    var isRequested: Boolean = false


    // Keywords mirrored from the tag chips: chip clicks remove the matching text and the add
    // button appends the typed text.
    var listOfTags:MutableList<String> = mutableListOf()
    // Holds at most one entry per metricId, upserted by selectedItemSpinner and
    // selectedItemAttributes and emptied whenever setMetricList rebuilds the rows.
    var listOfAttributes:MutableList<Attributes> = mutableListOf()
    var  update: Boolean? =false
    // Without camera permission it asks through CallService and disables the image list; with
    // permission it re-enables the list.
    private fun premitionCamera() {
        val callService = CallService(this)
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            callService.cameraPermission()
            binding.imageRecyclerView.setEnabled(false)
        } else {
            binding.imageRecyclerView.setEnabled(true)

        }
    }

    // Callback through which the image adapter reruns the camera permission check.
    override fun permationState() {

        premitionCamera()


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is held through autoCleared, so binding may only be read while the view
        // exists.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_edit_product,
            container,
            false
        )
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets LiveData expressions in the layout follow the view lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        // toInt throws NumberFormatException if the parameter holds non-numeric text; an empty or
        // null value keeps the default of 21.
        translateModel.getParameterValue("Android_MaxAlowedImagesPerProduct")
            .observe(viewLifecycleOwner) { entity1 ->
            if (!entity1.value.value.isNullOrEmpty()) {
                    maxImages =entity1.value.value.toInt()
            }
        }
        // The selector is set up with its adapters before the fetchAll observer can fill its
        // primary list.
        initCategoriesRecyclerView(binding)
        initCategoriesViewModel(binding)

        //init Metrics recyclerview
        initMetricsRecyclerView(binding)
        // Shows only the fixed name, price and description rows until a category's metrics arrive.
        setMetricList(emptyList(), null)

        // Refreshing only stops the spinner; metrics reload only through loadCategoryMetrics.
        binding.swipeRefreshMetrics.setOnRefreshListener {binding.swipeRefreshMetrics.isRefreshing = false }

        binding.postProductBtn.setOnClickListener {

            // lastIndex is size - 1, the photo count without the add tile. With the tile plus 22
            // photos, size is 23 and countImage 22; maxImages 21 is less than 22, so the error
            // reads "... 22/21".
            val  countImage:Int=uriList.lastIndex
            if (maxImages<uriList.size-1){
                // A fresh pDialog is needed because the two-argument SweetDialogAlert only
                // re-types and shows whatever pDialog holds.
                pDialog= SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                // Observed with the activity as owner, so the observer outlives this view until
                // the activity is destroyed.
                translatevariable("%maxAllowedImagesPerProduct%", R.string.maxtags).observe(requireActivity()){

                    SweetDialogAlert(""+it+" "+countImage+"/"+maxImages,SweetAlertDialog.ERROR_TYPE)
                }
                return@setOnClickListener

            }
            // Unchecked cast to the metrics adapter; its name, prices and description LiveData
            // hold what the user typed, and only non-empty values replace those loaded from the
            // product.
            val adapter: GenericAdapter<Any> = binding.metricsRecyclerView.adapter as GenericAdapter<Any>
            if (!adapter.name.value.isNullOrEmpty()) {
                nameVar = adapter.name.value
            }
            if (!adapter.prices.value.isNullOrEmpty()) {
                priceVar = adapter.prices.value
            }
            if (!adapter.description.value.isNullOrEmpty()) {
                descVar = adapter.description.value
            }



            Log.e("TAG", "onViewCreated: "+nameVar+" "+ priceVar+" "+ descVar)


            // All validation and the upload or edit call run from here; the handler itself only
            // collects the field values.
            startPostChecking(binding)

        }

        //maps
        initMap(savedInstanceState)
        productProfileViewModel.productID.observe(viewLifecycleOwner) { response ->



        }
        // SUCCESS refills the whole screen from the product, ERROR only logs and shows a Snackbar,
        // LOADING only logs.
        productProfileViewModel.productByID.observe(viewLifecycleOwner){ response ->
            when (response.status) {

                Status.SUCCESS -> {
                    updateProductProfileUI(response.data)
                    Timber.d("MTF Observed productProfileViewModel.productByID Success")
                }

                Status.ERROR -> {
                    Timber.d("MTF Observed productProfileViewModel.productByID ERROR")
                    Timber.e(response.message)
                    Snackbar.make(view, "ERROR productProfileViewModel.productByID", Snackbar.LENGTH_LONG).show()
                }
                Status.LOADING -> {
                    Timber.d("MTF Observed productProfileViewModel.productByID LOADING")
                }
            }
        }
        // Must come after the productByID observer is registered above so that the loaded product
        // reaches updateProductProfileUI.
        productProfileViewModel.saveId(args.productId)

    }

    // Rebuilds photos and tags from the loaded product, then starts the category chain through
    // onPromoted(parentId), which loads the metric rows with this product's values.
    private fun updateProductProfileUI(profileData: ProductsEntity?) {
        Timber.e("List of size:" + profileData)
        // uriList, listOfTags and the chip group are emptied first; photosIds is only appended to
        // here.
        uriList.clear()
        listOfTags.clear()
        chip_input.findViewById<ChipGroup>(R.id.tag_input).removeAllViews()
        // The tile URI always goes to index 0, ahead of every real photo.
        uriList.add("android.resource://${context?.packageName}/drawable/ic_btn_add_product_image".toUri())

        // Kept so deleteItemsFromListIds can map a removed URI back to the photo's id.
        productPhotoURLs = profileData?.productPhotoURLs?.toMutableList()
        profileData?.productPhotoURLs?.forEach {
            // The list shows the URL from correctedProductPhotoUrl while the id is kept as an Int
            // in photosIds.
            uriList.add(it.correctedProductPhotoUrl().toUri())
            photosIds.add(it.id.toInt())

        }

        // Each chip is added at index 0, so chips appear in reverse order: tags [a, b] show as b,
        // a while listOfTags stays [a, b].
        profileData?.tags?.forEach {
            val newChip = Chip(activity)
            newChip.text = it.keyWord
            listOfTags.add(it.keyWord)
            newChip.isCheckable = true
            newChip.chipBackgroundColor =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.app_light_blue
                    )
                )
            newChip.setTextColor(Color.WHITE)
            // Clicking a chip removes it from the group and removes the tag with the same text
            // from listOfTags.
            newChip.setOnClickListener {
                val chip = it?.findViewById<Chip>(it.id)
                chip_input.findViewById<ChipGroup>(R.id.tag_input).removeView(chip)
                listOfTags.remove(chip?.text)
                chip_input.findViewById<ChipGroup>(R.id.tag_input).removeView(it)
                Timber.e("List of size:" + listOfTags)
            }

            chip_input.findViewById<ChipGroup>(R.id.tag_input).addView(newChip, 0)
        }
        // Text that is empty after trimming shows an error; otherwise the untrimmed text becomes a
        // chip at index 0 and a tag, and the input is cleared.
        chip_input.findViewById<ImageView>(R.id.addchip).setOnClickListener {
            if (chip_input.findViewById<EditText>(R.id.textchip).text.toString().trim().isEmpty()) {
                // The two-argument SweetDialogAlert shows whatever pDialog holds, so a new one is
                // created first.
                pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                val  item_empty=getString(R.string.tagshoud)
                SweetDialogAlert(item_empty,SweetAlertDialog.ERROR_TYPE)


            } else {
                // Chips added here get the same remove-on-click behaviour as the chips built from
                // the product's tags.
                val newChip = Chip(activity)
                newChip.text =
                    chip_input.findViewById<EditText>(R.id.textchip).text.toString()
                listOfTags.add(
                    chip_input.findViewById<EditText>(R.id.textchip).text.toString()
                )
                newChip.isCheckable = true
                newChip.chipBackgroundColor =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.app_light_blue
                        )
                    )
                newChip.setTextColor(Color.WHITE)

                newChip.setOnClickListener {
                    val chip = it?.findViewById<Chip>(it.id)
                    chip_input.findViewById<ChipGroup>(R.id.tag_input)
                        .removeView(chip)
                    listOfTags.remove(chip?.text)
                    chip_input.findViewById<ChipGroup>(R.id.tag_input).removeView(it)
                }
                chip_input.findViewById<ChipGroup>(R.id.tag_input).addView(newChip, 0)

                // Clearing the input lets the next tag be typed without leftover text.
                chip_input.findViewById<EditText>(R.id.textchip).setText("")
            }
        }


        if (profileData != null) {
            Log.e("TAG", "updateProductProfileUI onSelected: "+ profileData.parentId)
            // Starts the chain: onPromoted fetches the subcategories, sets lastCategoryId and
            // loads the metrics with this product's data.
            profileData.parentId?.let { onPromoted(it) }
        }

            // The image list is built only when row 0 of the metrics list is already attached,
            // i.e. after the metric rows have been laid out.
            if (binding.metricsRecyclerView.getChildAt(0) != null) {
                initProductImages(binding, uriList)


            }

        // onPromoted sets the same id again once its subcategory fetch succeeds.
        lastCategoryId = profileData?.parentId.toString()
        // Counts the tile as well, e.g. 3 photos give 4.
        itemSizePhotos = uriList.size

        if (profileData != null) {
            // Throws if the product's isRequest is null.
            isRequested=profileData.isRequest!!
        }
    }

    // Restores the MapView from saved state when there is any, then requests the map
    // asynchronously; onMapReady continues the setup.
    private fun initMap(savedInstanceState: Bundle?) {
        var mapViewBundle: Bundle? = null
        savedInstanceState?.let {
            mapViewBundle = savedInstanceState.getBundle("MAPS_API_KEY_PLACEHOLDER")
        }
        // With no bundle stored under this key the MapView is created with null state.
        mapView.onCreate(mapViewBundle)
        mapView.getMapAsync(this)

    }
override fun onDestroyView() {
    // Looked up through view?. because the mapView getter would throw via requireView once the
    // view is gone.
    view?.findViewById<MapView>(R.id.mapView)?.onDestroy()
    super.onDestroyView()
    // Emptied so a rebuilt view starts from the tile and photos that updateProductProfileUI adds
    // again.
    uriList.clear()




}


    private fun initProductImages(
        binding: FragmentEditProductBinding,
        uriList: List<Uri>
    ) {
        val recyclerViewList = binding.imageRecyclerView
        // Horizontal list; the layout manager is null if the fragment is not attached to an
        // activity.
        recyclerViewList.layoutManager =
            activity?.let { LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false) }
        // The fragment is passed as both callback arguments, so permission, delete and add
        // callbacks from the adapter land in this class.
        recyclerViewList.adapter = ImagesListAdapter(uriList,this,this)
        imageListAdapter = recyclerViewList.adapter as ImagesListAdapter
    }


    //init categories view model
    private fun initCategoriesViewModel(binding: FragmentEditProductBinding) {
        // Each successful fetch replaces the primary category list of the selector.
        categoryViewModel.fetchAll.observe(viewLifecycleOwner) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    // A null payload leaves the current list as it is.
                    response.data?.let { binding.categorySelector.setPrimaryListAndSaveTmp(it) }
                    Timber.d("MTF Observed categoryViewModel.fetchAllByProductId Success")
                }

                Status.ERROR -> {
                    view?.apply {
                        Timber.d("MTF Observed categoryViewModel.fetchAllByProductId ERROR")
                        Timber.e(response.message)
                        Snackbar.make(this, "ERROR categoryViewModel.fetchAllByProductId", Snackbar.LENGTH_LONG).show()
                    }
                }
                Status.LOADING -> {
                    view?.apply {
                        Timber.d("MTF Observed categoryViewModel.fetchAllByProductId LOADING")

                    }
                }
            }
        }
    }

    //init categories recyclerview
    private fun initCategoriesRecyclerView(binding: FragmentEditProductBinding) {
        // Registers this fragment as both the selection and the promotion listener, which drives
        // onSelected, onDeselected, onPromoted and onDemoted.
        binding.categorySelector.init(
            R.layout.item_category,
            R.layout.item_category_2,
            EditProductPrimaryAdapter(R.layout.item_category,R.layout.item_category_2, mutableListOf()),
            EditProductSecondaryAdapter(R.layout.item_category,R.layout.item_category_2, emptyList()),
            this,
            this
        )
        // Starts with empty primary and secondary lists until fetchAll delivers categories.
        binding.categorySelector.setList(mutableListOf<Any>(), emptyList<Any>())

    }
    private fun initMetricsRecyclerView(binding: FragmentEditProductBinding) {
        binding.metricsRecyclerView.itemAnimator= ScaleInAnimator()
        // Three row layouts (list, input field, range) with this fragment as callback target for
        // text, spinner and attribute changes.
        val mMetricsAdapter = EditProductMetricsAdapter(R.layout.item_metric_list,R.layout.item_metric_inputfield,R.layout.item_metric_range,binding,this, mutableListOf())

        binding.metricsRecyclerView.apply {

            layoutManager=LinearLayoutManager(activity)
            adapter=mMetricsAdapter
        }

    }
    // Rebuilds the rows as name, price and description followed by the category metrics, resets
    // the attributes and copies the product's values into the fields. With product data it also
    // fills rows 0 to 2, locks row 3 and attaches the text watchers.
    private fun setMetricList(it: List<Metric>,profileData: ProductsEntity?) {


        // Both lists are emptied on every call, so attributes picked under an earlier category are
        // dropped.
        metricList.clear()
        listOfAttributes.clear()
        val name = Metric("-1", "Name", "", null, null, null, null, "String", null, true, 0)
        val description = Metric( "-1", "Description", "", null, null, null, null, "String", null, true, 0)
        val type = Metric("-1", "Type", "", listOf(MetricValue(-1,"Offer",0), MetricValue(-1,"Request",0)), null, null, null, "String", null, false, 0)
        val conditions = Metric("-1", "Condition", "", listOf(MetricValue(-1,"New",0), MetricValue(-1,"Used",0)), null, null, null, "String", null, false, 0)
        val price = Metric( "-1", "Price", "$", null, null, null, null, "String", null, true, 0)
        var mSpinner: AppCompatSpinner?=null
        // The product's coordinates replace lat and long; without them the current or picked
        // place is kept.
        long=profileData?.coordinates?.long ?: long
        lat=profileData?.coordinates?.lat ?: lat


        name.metricType=MetricType.String
        description.metricType=MetricType.StringLong
        type.metricType=MetricType.Enumeration
        conditions.metricType=MetricType.Enumeration
        price.metricType=MetricType.Integer
        // This order fixes the child positions read below: 0 name, 1 price, 2 description, and 3
        // the first category metric.
        val fixedMetric = arrayOf(name,price,description)
        metricList.addAll(fixedMetric)
        if (it.size!=0) {
            metricList.addAll(it)
            metricList.distinct()
        }
        Log.e("Debug","metric: List"+it)

        // Caches as many off-screen views as there are rows, so rows are kept instead of being
        // rebound.
        binding.metricsRecyclerView.setItemViewCacheSize(metricList.size)
        // With null profileData, as from onSelected or onDeselected, these become null, and
        // posting then needs the adapter's typed values to supply them.
        nameVar=profileData?.name
        priceVar=profileData?.price
        descVar=profileData?.description
        imperfectionsVar=profileData?.imperfections ?: ""
        (binding.metricsRecyclerView.adapter as GenericAdapter<Any>).setItems(
            metricList,
            metricList.size
        )
        // Scrolls to itemCount, one past the last position.
        binding.metricsRecyclerView.layoutManager?.scrollToPosition(binding.metricsRecyclerView.adapter!!.itemCount)
        if (profileData!=null) {
            // getChildAt indexes attached child views, not adapter positions; these lines need
            // rows 0 to 2 to be attached, otherwise the call on a null child throws.
            binding.metricsRecyclerView.getChildAt(0).findViewById<TextInputLayout>(R.id.inputfield).editText?.setText(profileData.name)
            binding.metricsRecyclerView.getChildAt(1).findViewById<TextInputLayout>(R.id.inputfield).editText?.setText(profileData.price)
            binding.metricsRecyclerView.getChildAt(2).findViewById<TextInputLayout>(R.id.inputfield).editText?.setText(profileData.description)

            // Row 3 is the first category metric; its spinner and the row are disabled so that
            // value cannot be changed while editing.
            val view=binding.metricsRecyclerView.getChildAt(3)
            if(view!=null) {
                mSpinner =
                    view.findViewById(R.id.item_metric_Spinner)
            }
            if (mSpinner!=null){
                mSpinner?.setEnabled(false)
            }
            binding.metricsRecyclerView.getChildAt(3)?.setEnabled(false)

            txtInputFielName = binding.metricsRecyclerView.getChildAt(0).findViewById(R.id.inputfield)
            txtInputFielPrice = binding.metricsRecyclerView.getChildAt(0).findViewById(R.id.inputfield)
            txtInputFielDesc = binding.metricsRecyclerView.getChildAt(0).findViewById(R.id.inputfield)
            // Each call attaches a watcher that knows its row position and reports edits back to
            // this fragment.
            setChangeItem(
                0,
                binding.metricsRecyclerView.getChildAt(0).findViewById<TextInputLayout>(R.id.inputfield).editText!!,
                nameVar
            )
            setChangeItem(
                1,
                binding.metricsRecyclerView.getChildAt(1).findViewById<TextInputLayout>(R.id.inputfield).editText!!,
                priceVar
            )
            setChangeItem(
                2,
                binding.metricsRecyclerView.getChildAt(2).findViewById<TextInputLayout>(R.id.inputfield).editText!!,
                descVar
            )
        }

    }


    // Adds an EditProductTextWatcher for the given row position with this fragment as its target.
    fun setChangeItem(pos: Int, editText: EditText, changeIt: String?) {
        editText.addTextChangedListener(EditProductTextWatcher(pos, this))
    }

private fun loadCategoryMetrics(id: String,profileData: ProductsEntity?) {
    // SUCCESS rebuilds the rows with the fetched metrics and the given product data; LOADING and
    // ERROR only drive the swipe spinner and messages.
    categoryViewModel.fetchMetrics(id).observe(viewLifecycleOwner){ response ->
        Log.e("Debug","itemsfetchMetrics:"+response)
        when (response.status) {
            Status.SUCCESS -> {
                binding.swipeRefreshMetrics.isRefreshing = false
                if (response.data != null) {
                    // Null metrics leave the current rows untouched.
                    response.data?.metrics?.let {metricsList ->
                        setMetricList(metricsList,profileData)
                    }

                }


                Log.e("Debug","Item get succed:"+response)
                Timber.d("MTF Observed categoryViewModel.loadCategoryMetrics Success")
            }
            Status.ERROR -> {
                view?.apply {
                    binding.swipeRefreshMetrics.isRefreshing = false
                    Timber.d("MTF Observed categoryViewModel.loadCategoryMetrics ERROR")
                    Snackbar.make(this, "ERROR categoryViewModel.loadCategoryMetrics", Snackbar.LENGTH_LONG).show()
                }
            }
            Status.LOADING -> {
                view?.apply {
                    // Runs only while a view exists, because view?.apply skips the block
                    // otherwise.
                    binding.swipeRefreshMetrics.isRefreshing = true
                    Timber.d("MTF Observed categoryViewModel.loadCategoryMetrics LOADING")
                }
            }
        }
    }
}




    // SUCCESS deletes the compressed upload files, turns the dialog into a success message and
    // navigates to the product profile on confirm. ERROR shows the server message; LOADING only
    // sets the title; a null response matches else and does nothing.
    private fun onProductPostingDone(response: Resource<ProductPostResponse>?) {
        when (response?.status) {
            Status.SUCCESS -> {
                // delete the compressed image files
                for (path in fileManagerViewModel.PathCOMPRESS) {
                    val fdelete = File(path)
                    if (fdelete.exists()) {
                        if (fdelete.delete()) {
                            println("file Deleted :$path")
                        } else {
                            println("file not Deleted :$path")
                        }
                    }
                }


                // The title and text are filled asynchronously when the translations arrive.
                pDialog?.changeAlertType(SweetAlertDialog.SUCCESS_TYPE)
                pDialog?.apply {
                    translatevariable("%Success%", R.string.sccu).observe(requireActivity()){ titleText =it}
                    translatevariable("%EditProduct%", R.string.createsucc).observe(requireActivity()){ contentText = (it)}
                }


                pDialog?.setConfirmClickListener { sDialog ->
                    pDialog?.dismiss()

                    // Opens the profile of the same product id with a null second argument.
                    navController.navigate(
                        EditProductFragmentDirections.actionEditProductFragmentToDestinationProductProfile(args.productId,null)
                    )
                }


            }
            // pDialog stays open with the error, so the user can change the inputs and post again.
            Status.ERROR -> {
                pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                pDialog?.apply {
                    titleText = "Oops..."
                    contentText = response?.message
                }

            }
            Status.LOADING -> {
                pDialog?.titleText = "Creating product please wait."
            }
            else -> {}
        }
    }


    // On success it shows the subcategories, records the id as the chosen category and reloads
    // metrics with no product data, which clears nameVar, priceVar and descVar until new input is
    // typed.
    override fun onSelected(selectedID: String, isfault: Boolean) {
        Log.d("ct_outside", "item selected $selectedID")
        categoryViewModel.fetchByParent(selectedID).observe(viewLifecycleOwner) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    response.data?.let { binding.categorySelector.setSecondaryListAndSaveTmp(it) }
                    // Only set after the fetch succeeds, so an error keeps the previous category.
                    lastCategoryId = selectedID
                    loadCategoryMetrics(selectedID, null)

                    Timber.d("MTF Observed categoryViewModel.fetchAllByProductId Success")
                }
                Status.ERROR -> {
                    view?.apply {
                        Timber.d("MTF Observed categoryViewModel.fetchAllByProductId ERROR")
                        Timber.e(response.message)
                        Snackbar.make(this, "ERROR categoryViewModel.fetchAllByProductId", Snackbar.LENGTH_LONG).show()
                    }
                }
                Status.LOADING -> {
                    view?.apply {
                        Timber.d("MTF Observed categoryViewModel.fetchAllByProductId LOADING")
                    }
                }
            }
        }
    }

    // "-1" makes startPostChecking refuse to post until another category is chosen; only the fixed
    // rows remain.
    override fun onDeselected(deselectedID: String) {
        Log.d("ct_outside", "item deselected $deselectedID")
        lastCategoryId="-1"
        setMetricList(mutableListOf(), null)
    }

    // Hides the secondary list until the subcategories arrive, then shows it and loads the metrics
    // with the currently loaded product, if any.
    override fun onPromoted(promotedID: String) {
        Log.d("ct_outside", "item promoted $promotedID")
        binding.categorySelector.secondaryRV.visibility=View.GONE
        categoryViewModel.fetchByParent(promotedID).observe(viewLifecycleOwner) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    binding.categorySelector.secondaryRV.visibility=View.VISIBLE
                    response.data?.let { binding.categorySelector.setSecondaryListAndSaveTmp(it) }
                    lastCategoryId = promotedID
                    // The product being edited refills the rows and the fields that posting reads.
                    loadCategoryMetrics(promotedID, productProfileViewModel.productByID.value?.data)

                    Timber.d("MTF Observed categoryViewModel.fetchAllByProductId Success")
                }
                Status.ERROR -> {
                    view?.apply {
                        Timber.d("MTF Observed categoryViewModel.fetchAllByProductId ERROR")
                        Timber.e(response.message)
                        Snackbar.make(this, "ERROR categoryViewModel.fetchAllByProductId", Snackbar.LENGTH_LONG).show()
                    }
                }
                Status.LOADING -> {
                    view?.apply {
                        Timber.d("MTF Observed categoryViewModel.fetchAllByProductId LOADING")
                    }
                }
            }
        }
    }

    // Demotion only logs; the category and metrics stay as they are.
    override fun onDemoted(demotedID: String) {
        Log.d("ct_outside", "item demoted $demotedID")
    }




    // Shows a non-cancelable progress dialog, then checks category, input fields and request flag,
    // location and photos in turn. Each failed check turns the dialog into an error and returns.
    // Otherwise it edits with the existing photos or starts the upload chain.
    private fun startPostChecking(binding: FragmentEditProductBinding) {
        // A new dialog per attempt; all later steps of this run report through this pDialog.
        pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
        pDialog?.progressHelper?.barColor = ContextCompat.getColor(requireContext(),R.color.app_light_blue
        )
        // Not cancelable, so the user can only leave through the confirm button or a dismiss set
        // by a later step.
        pDialog?.setCancelable(false)
        pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
        pDialog?.show()

        //No selected category
        if (lastCategoryId == "-1") {
            // A missing category is reported before any field is read.
            pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
            pDialog?.apply {
                translatevariable("%Report%", R.string.report).observe(requireActivity()){ titleText =it}
                contentText = "Please choose a category !"
            }
            return
        }
        val listOfBoolean = mutableListOf<Boolean>()
        val val1 = UIValidators()
        // The !! requires setMetricList to have run with product data; otherwise these fields are
        // null and this line throws.
        listOfBoolean.add(val1.isNotEmpty(txtInputFielName!!, txtInputFielName?.editText?.text.toString()))
        listOfBoolean.add(val1.isNotEmpty(txtInputFielDesc!!, txtInputFielDesc?.editText?.text.toString()))
        listOfBoolean.add(val1.isNotEmpty(txtInputFielPrice!!, txtInputFielPrice?.editText?.text.toString()))

        // A product loaded with isRequest true is always rejected here, just like empty name,
        // price or description.
        if (nameVar.isNullOrEmpty() || priceVar.isNullOrEmpty() || descVar.isNullOrEmpty() || isRequested==true)  {
            pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
            pDialog?.apply {
                translatevariable("%Report%", R.string.report).observe(requireActivity()){ titleText =it}
                translatevariable("%Last_First_check%", R.string.report).observe(requireActivity()){ contentText = ( it)}
            }
            return

        }
        // A fresh run drops the ids an earlier, failed run uploaded and starts counting again.
        photosIds.subList(photosIds.size - uploadedPhotosCount, photosIds.size).clear()
        // With photosIds [5, 6, 40, 41] left by a run that uploaded two photos, the line above
        // keeps [5, 6]; the count then restarts at zero.
        uploadedPhotosCount = 0
       // Either coordinate equal to exactly 0.0 counts as no location.
       if (lat==0.0 || long==0.0){
           pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
           pDialog?.apply {
               translatevariable("%Report%", R.string.report).observe(requireActivity()){ titleText =it}
               translatevariable("%NoAddress%", R.string.report).observe(requireActivity()){ contentText = (it)}
           }
       return
    }

     // Photo count without the tile, e.g. itemSizePhotos 4 gives 3.
     val  getdata:Int=itemSizePhotos!!-1
        Timber.e("Data size:" +getdata)
        Timber.e("Data photosIds.size:" +photosIds.size)
        // With 3 photos and one new one in photosSend this is 3 - 1 = 2; with no ids at all it is
        // 0.
        val as12:Int=if (photosIds.isEmpty()){
         0
        }
        else {
         getdata-photosSend.size
        }


        // No new photos and no existing ids is an error; only existing ids edits at once;
        // otherwise uploads come first.
        if (photosSend.isEmpty()) { // no new photos to upload
            if (photosIds.isEmpty()){ // and no existing photos either

                pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                pDialog?.apply {
                    translatevariable("%Report%", R.string.report).observe(requireActivity()){ titleText =it}

                    translatevariable("%photo_empty%", R.string.report).observe(requireActivity()){ contentText = (it)}
                }
                return}
            else{ // only existing photos
                uploadOlDProduct()
            }
        } else {// upload the new photos first

            // Starts at index 0, because uploadedPhotosCount was just reset.
            uploadProfilePicture(photosSend[uploadedPhotosCount], binding,as12)
        }

    }

    // Sends the edit with only the photo ids already in photosIds, without uploading anything.
    private fun uploadOlDProduct() {
        val df = DecimalFormat("#.#")
        // Drops the first "." and parses the rest, e.g. "12.50" becomes "1250"; the result is
        // discarded, so this only throws when the price is not a number in that form.
        val ap=priceVar!!.replaceFirst(".", "")
        ap.trim().toInt()
        df.isDecimalSeparatorAlwaysShown = false
        Log.e("TAG", "uploadProfilePicture: "+priceVar!!.toFloat().toInt())
        // Every ! ! here requires the fields that startPostChecking has already checked; the
        // response goes to onProductPostingDone.
        viewModel.editProduct(
            productBody = ProductBody(
                nameVar!!,
                descVar,
                isRequested,
                priceVar!!.toFloat(),
                Consts.logged_user_id,
                imperfectionsVar,
                lastCategoryId,
                photosIds,
                listOfTags,
                listOfAttributes, coordinates = CoordinatesEntity(lat!!,long!!)
            ), args.productId
        ).observe(viewLifecycleOwner) { response: Resource<ProductPostResponse>? ->
            onProductPostingDone(
                response
            )
        }
    }


    // Uploads photosSend[uploadedPhotosCount]. Each success appends the returned id and starts the
    // next upload, and after the last one it sends the edit. With three new photos, indices 0, 1
    // and 2 upload in turn, and after the third the count is 3 and editProduct runs.
    private fun uploadProfilePicture(
        imageUri: Uri,
        binding: FragmentEditProductBinding,
        getdata: Int
    ) {

        Log.e("TAG", "uploadProfilePicture: "+imageUri)
        fileManagerViewModel.uploadImage(imageUri).observe(viewLifecycleOwner) { response ->
                when (response.status) {
                    Status.SUCCESS -> {
                        // Throws if a successful response carries no data.
                        photosIds.add(response.data!!.id)
                        uploadedPhotosCount++
                        // upload the next product picture
                        if (uploadedPhotosCount < photosSend.size) {
                            // The recursion observes a new LiveData per photo, so uploads run one
                            // after another.
                            uploadProfilePicture(photosSend[uploadedPhotosCount], binding,getdata)
                        } else {
                            val tmp = priceVar!!.toFloat()
                            // Locale.ROOT keeps "." as the separator, and "#.#" keeps at most one
                            // decimal: 12.5 formats as "12.5" and 12.0 as "12".
                            val df = DecimalFormat("#.#", DecimalFormatSymbols(Locale.ROOT))
                            val formatted = df.format(tmp)
                            // E.g. "12.5" becomes "125" and "12" stays "12".
                            val ap=formatted.replaceFirst(".", "")
                            // The return value is discarded, so this line only throws on a bad
                            // price. The format always writes a ".", whatever the phone's locale.
                            ap.trim().toInt()
                            Log.e("TAG", "uploadProfilePicture: "+priceVar!!.toFloat().toInt())
                            df.isDecimalSeparatorAlwaysShown = false
                            // Same body as uploadOlDProduct, but photosIds now also holds the ids
                            // just uploaded.
                            viewModel.editProduct(
                                    productBody = ProductBody(
                                            nameVar!!,
                                            descVar,
                                            isRequested,
                                            priceVar!!.toFloat(),
                                            Consts.logged_user_id,
                                            imperfectionsVar,
                                            lastCategoryId,
                                            photosIds,
                                            listOfTags,
                                            listOfAttributes , coordinates = CoordinatesEntity(lat!!,long!!)
                                    ), args.productId
                            ).observe(viewLifecycleOwner) {
                                    response: Resource<ProductPostResponse>? ->
                                        onProductPostingDone(
                                         response

                                         )
                            }
                        }

                    }
                    // A failure stops the chain with uploadedPhotosCount left where it was; the
                    // next startPostChecking removes the ids uploaded so far.
                    Status.ERROR -> {
                        pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                        pDialog?.apply {
                            titleText = "Oops..."
                            contentText = "Something went wrong !\n" + response.message
                        }

                    }
                    Status.LOADING -> {
                        // Shows the 1-based number of the upload in progress, e.g. "2/3" while the
                        // second of three photos uploads.
                        pDialog?.titleText = "Uploading Product Pictures" + "\n" + (uploadedPhotosCount + 1) + "/" + photosSend.size

                    }
                }
            }


    }

///maps
    override fun onMapReady(googleMap: GoogleMap) {
        /** When map is loaded */
        gmap = googleMap



        // Without fine location it asks for it with request code 101, which
        // onRequestPermissionsResult matches; otherwise it configures the map at once.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            // The request goes through the activity, so the result may not reach this fragment's
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                101
            )
        } else {
            configMap()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // It checks the permission state again rather than grantResults, so a denial leaves the
        // map unconfigured.
        if (requestCode == 101 &&
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            configMap()
        }
    }


    // Limits zoom to 8–20, turns on the location layer, locks all gestures so the map is a static
    // preview, and marks the GPS position, which also becomes lat/long. Tapping the overlay opens
    // the place picker with request code 100 unless the fix is 0,0.
    private fun configMap() {
        gmap?.apply {
            /** set the min zoom level and max zoom level */
            setMinZoomPreference(8f)
            // Neither permission means return here, so no marker is placed and lat/long are left
            // as they were.
            setMaxZoomPreference(20f)

            /** enable the location layer if permission is given */
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION,
                ) !=
                PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                ) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                return
            }

            // Reached only with fine or coarse location granted.
            isMyLocationEnabled = true

            /** Disable gestures on the map */
            uiSettings?.apply {
                // Gestures are locked; the position changes only through the place picker.
                isRotateGesturesEnabled = false
                isScrollGesturesEnabled = false
                isTiltGesturesEnabled = false
                isZoomGesturesEnabled = false
                isMyLocationButtonEnabled = false
            }
            // The fix is read once here; later movement does not update the marker.
            gpsTracker = GpsTracker(requireContext())
            val gpsTracker1 = gpsTracker

            val currentLat = gpsTracker1.latitude
            val currentLng = gpsTracker1.longitude

            val latLngOfMarker = LatLng(currentLat, currentLng)
            gmap?.moveCamera(CameraUpdateFactory.newLatLng(latLngOfMarker))
            gmap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLngOfMarker, 12f))
            // Kept so onActivityResult can remove it when a place is picked.
            marker = gmap?.addMarker(MarkerOptions().position(latLngOfMarker))

            // Overwrites the coordinates that setMetricList took from the product whenever the map
            // becomes ready after that.
            lat = currentLat
            long = currentLng

            // The captured currentLat and currentLng are used on every tap, not a newer fix.
            map_pos_edit_bg.setOnClickListener {
                    // 0,0 is treated as no GPS fix and shows a dialog whose accept button opens
                    // the location settings.
                    if (currentLat==0.0 &&currentLng==0.0) {
                        translatevariable("%ActivateGps%", R.string.gpsisnot).observe(requireActivity()){ SweetDialogAlert(it,1,true)}

                    } else {
                        // Request code 100 is what onActivityResult matches to read the picked
                        // place.
                        startActivityForResult(
                            PlacePicker.IntentBuilder()
                                .setLatLong(currentLat, currentLng) // Initial Latitude and Longitude the Map will load into
                                .showLatLong(true) // Show Coordinates in the Activity
                                .setMapZoom(12.0f) // Map Zoom Level
                                .setAddressRequired(true) // Require an address for the coordinates
                                .hideMarkerShadow(true) // Hides the shadow under the map marker
                                .setMarkerImageImageColor(R.color.colorPrimary)// Change the default Color of the Marker Image
                                .setMapType(MapType.NORMAL) // Type of map view
                                .disableBootomSheetAnimation(true) // Disable animation Bottom Sheet
                                .onlyCoordinates(true)  //Get only Coordinates from Place Picker
                                .build(requireActivity()),
                            100,
                        )
                    }

            }
        }
    }


    // Handles only the place picker's code 100 with RESULT_OK; a cancelled pick leaves location
    // and marker unchanged.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing extra yields null and the let block is skipped.
                val addressData: AddressData? = data?.getParcelableExtra("ADDRESS_INTENT")
                addressData?.let {
                    // The coordinates sent come from lat and long below, read straight from
                    // AddressData; pickedCoordinate only drives the camera.
                    val coordinate = Coordinate(it.longitude, it.latitude)
                    pickedCoordinate = coordinate
                    val loc = LatLng(coordinate.lat, coordinate.long)
                    gmap?.moveCamera(CameraUpdateFactory.newLatLng(loc))
                    gmap?.animateCamera(CameraUpdateFactory.newLatLngZoom(loc, 12f))
                    lat = it.latitude
                    long = it.longitude
                    // The old marker is removed so only the picked place stays marked.
                    marker?.remove()
                    marker = gmap?.addMarker(MarkerOptions().position(loc))
                }
            }
        } else {
            // Any other request code goes to the default handling.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // MapView needs each lifecycle event forwarded to it; these overrides do that in step with the
    // fragment.
    override fun onResume() {
        super.onResume() //Mapview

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
        // The MapView is paused before the fragment's own pause.
        mapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // After onDestroyView the view is usually null already, so this call then does nothing.
        view?.findViewById<MapView>(R.id.mapView)?.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun deleteItemsFromListIds(position: Int) {

    }

    // Drops the URI from the new photos; if it matches an existing photo's url, that id and the
    // URI leave photosIds and uriList. photosIds.remove removes the value, not the index.
    override fun deleteItemsFromListIds(uriItem: Uri) {
        photosSend.remove(uriItem)
        if (productPhotoURLs!=null) {
            for (i in productPhotoURLs!!) {
                if (i.url == uriItem.toString()) {
                    photosIds.remove(i.id.toInt())
                    Log.e("TAG", "deleteItemsFromListIds: "+uriItem)
                    Log.e("TAG", "deleteItemsFromListIds: "+i.url)
                    uriList.remove(uriItem)
                }
            }
        }
        // Kept equal to uriList's size, the tile included.
        itemSizePhotos=uriList.size
    }

    // Takes the adapter's list of new photos as a whole; photos left out of it are not uploaded.
    override fun addPostionUri(uri: List<Uri>,) {
        itemSizePhotos=uriList.size
        // Replaces the list rather than appending, so photosSend always matches the last list the
        // adapter reported.
        photosSend=uri.toMutableList()

    }

    override fun currentImageIsSelected(uri: Uri,position:Int) {

    }

    // Shows an AlertDialog once both the accept and cancel texts have arrived; accept opens the
    // location settings and cancel only closes. If either translation never arrives, nothing is
    // shown.
    private fun SweetDialogAlert(message: String, ty: Int, isSetting: Boolean = false) {
        val builder = AlertDialog.Builder(context)
        // The inner observer is registered inside the outer one, so the dialog appears only after
        // both texts are delivered.
        translatevariable("%Accept%", R.string.accept).observe(requireActivity()){ yes->
            translatevariable("%Cancel%", R.string.accept).observe(requireActivity()){ no->

                builder.setMessage(message).setCancelable(false)
                    .setPositiveButton(yes) { dialogInterface, i ->
                        val callGPSSettingIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        // Leaves the app for the system location settings; the fix is read again
                        // only when configMap runs again.
                        activity?.startActivity(callGPSSettingIntent)
                    }
                builder.setNegativeButton(no) { dialogInterface, i -> }
                val alertDialog = builder.create()
                alertDialog.setOnShowListener(EditProductSweetDialogOnShowListener(alertDialog, this))
                alertDialog.show()
            }
        }
    }
    // Re-types and shows the existing pDialog with the report title and the given message; it does
    // nothing if pDialog is null, which is why callers create one first.
    private fun SweetDialogAlert(alertMsg: String, ty: Int) {

        // show() comes before changeAlertType, so the dialog first appears with its previous type.
        pDialog?.show()
        pDialog?.changeAlertType(ty)
        pDialog?.apply {
            titleText = context.getString(R.string.report)
            contentText = alertMsg
        }
        pDialog?.setOnDismissListener {
            pDialog?.dismiss()
        }
    }


    // Rows shown by the metrics adapter, rebuilt on every setMetricList call.
    private val metricList: MutableList<Any> = mutableListOf()
    // "MessagePRices" shows the tax warning every time, while "Price" shows it only once; "%@" in
    // the text is replaced by Consts.taxValue, so with a tax value of 10 the marker reads 10.
    override fun selectedItemText(position: Int, itemReEntity: ItemReEntity, type: String) {
        if (itemReEntity.id.equals("MessagePRices")){

            translatevariable("%WarningTaxAffectsPrice%", R.string.deletfav).observe(viewLifecycleOwner){
                popUpSmmary(it.replace("%@",Consts.taxValue.toString()))
            }

        }
        // Separate if, not else-if, so both checks run for every call.
        if (itemReEntity.id.equals("Price")){
        translatevariable("%WarningTaxAffectsPrice%", R.string.deletfav).observe(viewLifecycleOwner){
            // The flag is checked inside the observer, so later deliveries of the same translation
            // are skipped too.
            if (!pricePopUpValue) {
                pricePopUpValue=true
                popUpSmmary(it.replace("%@",Consts.taxValue.toString()))
            }
            }
        }
    }



    // Shows a full-screen, focusable popup with the message; the cancel card is hidden. Closing
    // sets ISREQUEST to false and the update button sets it to true; button and title texts fill
    // in as translations arrive.
    private fun popUpSmmary(message: String){
        val layoutInflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = layoutInflater.inflate(R.layout.update_up_pop_up_alert, null)

        val width = LinearLayout.LayoutParams.MATCH_PARENT
        val height = LinearLayout.LayoutParams.MATCH_PARENT
        val focusable = true //lets taps outside the popup also dismiss it

        // focusable=true lets the popup take focus and back presses while it is shown.
        val popupWindow = PopupWindow(popupView, width, height, focusable)
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)
        translatevariable("%Back%", R.string.deletfav).observe(viewLifecycleOwner){popupView.findViewById<TextView>(R.id.cancel_text).text= it.toString()}
        popupView.findViewById<MaterialCardView>(R.id.cancel_button).visibility = View.GONE
        translatevariable("%Accept%", R.string.deletfav).observe(viewLifecycleOwner)
        { popupView.findViewById<TextView>(R.id.set_text).text= it.toString()}
        // The message is set directly, while the other texts wait for their translations.
        popupView.findViewById<TextView>(R.id.text_update_description).text = message
        translatevariable("%UnderstandARECHERCHE%", R.string.deletfav).observe(viewLifecycleOwner)
        { popupView.findViewById<TextView>(R.id.title_alert_popup).text = it.toString()}

        // Close and cancel both leave ISREQUEST false; only the update button sets it to true.
        popupView.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            ISREQUEST=false
            popupWindow.dismiss()
        }
        popupView.findViewById<MaterialCardView>(R.id.cancel_button).setOnClickListener {
            ISREQUEST=false
            popupWindow.dismiss()
        }
        // Only the update button sets ISREQUEST to true.
        popupView.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener {
            ISREQUEST = true
            popupWindow.dismiss()
        }
    }
    // Upserts by metricId: an existing entry gets the new value in place, otherwise the attributes
    // are appended. If the list holds metricId 7 with "Red", a new "Blue" for 7 replaces it, while
    // metricId 9 is added.
    override fun selectedItemSpinner(attributes: Attributes, position: Int, type: String) {

        Log.e("Edit", "selectedItemSpinner: ")
        // indexOfFirst returns -1 when no entry has this metricId, which selects the append
        // branch.
        val isPresent= listOfAttributes.indexOfFirst {
            it.metricId == attributes.metricId
        }
        when(isPresent){
            -1 ->{
                Log.e("Edit", "selectedItemAttributes add: ")
                listOfAttributes.add(attributes)
            }
            else ->{
                val data = listOfAttributes[isPresent]
                data.value=attributes.value
                Log.e("Edit", "selectedItemAttributes Edit: ")
                listOfAttributes[isPresent] =data
            }
        }
    }


    // Same upsert by metricId as selectedItemSpinner, used for attribute rows rather than
    // spinners.
    override fun selectedItemAttributes(attributes: Attributes) {
        Log.e("Edit", "selectedItemAttributes add: ")
        val isPresent= listOfAttributes.indexOfFirst {
            it.metricId == attributes.metricId
        }
        when(isPresent){
            -1 ->{
                Log.e("Edit", "selectedItemAttributes add: ")
                listOfAttributes.add(attributes)
            }
            else ->{
                val data = listOfAttributes[isPresent]
                data.value=attributes.value
                Log.e("Edit", "selectedItemAttributes Edit: ")
                listOfAttributes[isPresent] =data
            }
        }

    }


    // Translated string for the given translation id, as LiveData
    fun translatevariable(id: String, localID: Int): MutableLiveData<String> {
        // Returns a new LiveData that gets the substitution each time the translation is
        // delivered; it stays empty if none arrives. It observes with viewLifecycleOwner, so it
        // may only be called while the view exists.
        val finalString = MutableLiveData<String>()
        // A null entity is skipped, so the caller's observer never receives null.
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner) { entityString ->
            if (entityString != null) {
             finalString.value = entityString.substitution

            }
        }

        // Returned before any value is set; callers must observe it to get the text.
        return finalString
    }

}

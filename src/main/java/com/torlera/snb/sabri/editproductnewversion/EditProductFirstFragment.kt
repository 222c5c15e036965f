/*
 * Edits the first part of an existing product: a two-level category choice, a location shown on a
 * static map and chosen through a place picker, and a list of tag chips. It then navigates to the
 * second step with the coordinates, tags, photos, the chosen category id and the product id. The
 * product loaded by ProductProfileViewModel supplies the tags and the category path, and path
 * names are matched against fetched categories to drive the selector. The selector's onSelected
 * and onPromoted callbacks load child categories and restore the saved sub-category. A Bundle in
 * Consts.first_BACK_STACKEDit carries the path, category and tags into onResume; onPause writes it
 * unless cancel was pressed, and onDestroyView clears it. Visible texts arrive asynchronously from
 * TranslateModel LiveData, so labels and dialog contents fill in after they are shown.
 */
package com.torlera.snb.sabri.editproductnewversion

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.location.LocationManager
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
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
import com.calroVo.ui.categorySelector.IPromotable
import com.calroVo.ui.categorySelector.ISelectable
import com.calroVo.ui.categorySelector.PrimaryGenericAdapter
import com.calroVo.ui.categorySelector.SecondaryGenericAdapter
import com.torlera.snb.R
import com.torlera.snb.databinding.FragmentEditProductFirstBinding
import com.torlera.snb.mvvm.entities.CategoryEntity
import com.torlera.snb.mvvm.entities.Coordinate
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.utils.autoCleared
import com.torlera.snb.mvvm.viewModels.CategoryViewModel
import com.torlera.snb.mvvm.viewModels.ProductProfileViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.others.extentions.markPlace
import com.torlera.snb.others.extentions.pickedPlace
import com.torlera.snb.others.utils.CallService
import com.torlera.snb.others.utils.GpsTracker
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.sucho.placepicker.MapType
import com.sucho.placepicker.PlacePicker
import timber.log.Timber

/**
 * First step of editing a product: category, location and tags.
 */
class EditProductFirstFragment constructor() : Fragment(), OnMapReadyCallback, ISelectable,
    IPromotable {
    /**
     * Assigned in onCreateView; all view work in this class reads it or requireView(), so nothing
     * here may run before onCreateView.
     */
    var binding: FragmentEditProductFirstBinding by autoCleared()
    /**
     * Map pin for the product location: added at the device position in configMap, then handed to
     * markPlace together with a picked place, whose result becomes the new pin.
     */
    private var marker: Marker? = null
    /**
     * Set in onMapReady; configMap does nothing while it is null.
     */
    private var gmap: GoogleMap? = null
    private var pickedCoordinate: Coordinate? = null
    /**
     * Tag limit, 5 until the Android_MaxAlowedTags parameter arrives non-empty and replaces it.
     * The add buttons refuse a tag once the tag count is equal to or above it. For example, with 5
     * tags and a limit of 5 the popup shows the maxtags text followed by 5/5. A non-numeric
     * parameter value makes toInt throw.
     */
    private var maxTags = 5
    var currentItemsState = false
    private lateinit var gpsTracker: GpsTracker
    /**
     * Category guard for the Next button, where "-1" means nothing chosen. Once set it holds a
     * category name, not an id: currentPath in setUpStarted, the bundle value in onResume, or an
     * entity name in onSelected and onPromoted.
     */
    private var lastCategoryId: String? = "-1"
    var lastSelectedListCategory: List<Any?>? = null
    /**
     * Category id handed to the second step; it stays "-1" until initCategoriesForUpdateViewModel,
     * onSelected or onPromoted records an id.
     */
    private var lastCategorySelected = "-1"
    /**
     * Depth counter checked by Next, which needs at least 2. onSelected adds 1 up to 2 and resets
     * from 2 to 1, onPromoted always adds 1, and onDeselected subtracts 1. Selecting a top
     * category and then promoting a child gives 0 → 1 → 2.
     */
    var itemSelectNumber = 0
    /**
     * Becomes true once the sub-category named by lastPath has been promoted, so later child lists
     * no longer re-promote it; onViewCreated sets it back to false.
     */
    var initCategory = false
    /**
     * Product coordinates; the pair 0.0, 0.0 counts as no location, both for the switch state in
     * checkSwitchGps and for the Next button check.
     */
    var long: Double? = 0.0
    var lat: Double? = 0.0
    /**
     * Sub-category name: the second element of the product path, or the value restored from the
     * back-stack bundle in onResume. onSelected and onPromoted promote the child whose name equals
     * it.
     */
    var lastPath: String? = null
    /**
     * Name of the child last promoted, looked up in listFinal. onPause stores it under "lastPath"
     * in preference to lastPath.
     */
    var lastSelectdePath: String? = null
    /**
     * Top category name, the first element of the product path; onDeselected uses it to reselect
     * that category.
     */
    var currentPath: String? = null
    /**
     * Tag texts kept alongside the chips in tag_input. setTag adds to both, Next requires the list
     * to be non-empty, and it is sent to the second step as an array. onResume swaps in a new list
     * object when restoring.
     */
    var listOfTags: MutableList<String> = mutableListOf()

    /**
     * Copy of the selector's cached promoted list, taken in onPause when that list is non-empty.
     */
    private var cachedPromotedItemList: List<Any> = arrayListOf()

    /**
     * Scoped to this fragment, so the fetchAll and fetchByParent observers below all use one
     * CategoryViewModel instance.
     */
    private val categoryViewModel: CategoryViewModel by lazy {
        ViewModelProvider(this).get(CategoryViewModel::class.java)
    }

    /**
     * Dialog for the Next-button errors; each failing check builds a fresh one.
     */
    private var pDialog: SweetAlertDialog? = null

    /**
     * Forwarded unchanged to the second step as an array.
     */
    var listOfPhotos =
        mutableListOf<String>()
    /**
     * Layout state of the category RecyclerView, captured in onPause and stored under
     * KEY_RECYCLER_STATE.
     */
    var listState: Parcelable? = null
    /**
     * Set by the cancel button just before navigateUp, so the following onPause skips writing the
     * back-stack bundle; that onPause then resets it.
     */
    var isCanectLbutton = false
    /**
     * Set in onPause when the selector had promoted items cached.
     */
    var isPaused = false
    var isVisibleAlready = false
    /**
     * Children from the latest onSelected load; onPromoted searches it for the promoted id to get
     * its name.
     */
    var listFinal = listOf<CategoryEntity>()
    /**
     * Initialised without synchronisation; it is first accessed on the main thread in
     * onViewCreated.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TranslateModel::class.java)
    }

    private val productProfileViewModel: ProductProfileViewModel by lazy {
        ViewModelProvider(this).get(
            ProductProfileViewModel::class.java
        )
    }
    private val navController: NavController by lazy { findNavController() }
    /**
     * Navigation arguments; productId is passed to the view model and forwarded to the second
     * step.
     */
    private val args: EditProductFirstFragmentArgs by navArgs()
    /**
     * Fine-location permission result, read once on first access in onMapReady and then cached by
     * lazy. 0 is PackageManager.PERMISSION_GRANTED. Because the value is cached, a grant given
     * later in this instance's life is not seen here.
     */
    private val locationHard: Int by lazy {
        ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }
    /**
     * Keys inside the Consts.first_BACK_STACKEDit bundle that onPause writes and onResume reads;
     * "lastPath" and "lastCategoryId" are used as literal keys next to them.
     */
    private val KEY_RECYCLER_STATE = "KEY_RECYCLER_STATE_CATEGORY"
    private val KEY_RECYCLER_TAGS = "KEY_RECYCLER_STATE_TAGS"
    private val KEY_RECYCLER_Category = "KEY_RECYCLER_STATE_Category"

    /**
     * True when the GPS provider is switched on; read by the switch listener and onResume.
     */
    fun gpsEnabled(): Boolean {
        return gpsLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Needs an attached activity. With none, the null result cannot be cast to LocationManager and
     * the cast throws.
     */
    fun gpsLocationManager(): LocationManager {
        return activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * Inflates with DataBindingUtil and keeps the binding; onViewCreated sets its lifecycle owner.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_edit_product_first, container, false
        )
        return binding.root
    }

    /**
     * Wires everything that depends on the view: parameter and translation observers, product and
     * category loading, button handlers and the map. Most observers use viewLifecycleOwner, so
     * they stop when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner

        // Replaces the default tag limit with the server parameter when that value is non-empty.
        translateModel.getParameterValue("Android_MaxAlowedTags")
            .observe(viewLifecycleOwner, { keyValue ->
                if (!(keyValue.value.value.isNullOrEmpty())) {
                    maxTags = keyValue.value.value.toInt()
                }


            })

        // Clears any refresh spinner and re-arms the sub-category restore each time the view is
        // created.
        binding.swipeRefreshEditFirst.isRefreshing = false
        initCategory = false
        Log.e("TAG", "First_BACK_STACKEDit: " + Consts.first_BACK_STACKEDit)
        // A bundle left in first_BACK_STACKEDit means state is restored in onResume, so the
        // product observer only reselects categories through setItemRestart. Without it,
        // updateProductProfileUI rebuilds the tags and the whole category path from the loaded
        // product.
        if (Consts.first_BACK_STACKEDit != null) {
            currentPath
            Log.e("TAG", "updateProductProfileUI: $lastCategoryId")

            initCategoriesRecyclerView()
            initCategoriesViewModel()

            productProfileViewModel.productID.observe(viewLifecycleOwner, {

            })
            // SUCCESS with data reselects categories, ERROR shows a Snackbar, and LOADING only
            // logs.
            productProfileViewModel.productByID.observe(viewLifecycleOwner, {
                when (it.status) {
                    Status.SUCCESS -> {
                        it.data?.let { it1 ->
                            setItemRestart(
                                it1
                            )
                        }
                        Timber.d("MTF Observed productProfileViewModel.productByID Success")
                    }
                    Status.ERROR -> {
                        Timber.d("MTF Observed productProfileViewModel.productByID ERROR")
                        Timber.e(it.message)
                        Snackbar.make(
                            view,
                            "ERROR productProfileViewModel.productByID",
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                    Status.LOADING -> {
                        Timber.d("MTF Observed productProfileViewModel.productByID LOADING")
                    }
                }

            })
            // Called after the observers are registered, with the id from the navigation
            // arguments.
            productProfileViewModel.saveId(args.productId)

        } else {
            initCategoriesRecyclerView()
            initCategoriesViewModel()

            productProfileViewModel.productID.observe(viewLifecycleOwner, {

            })
            // Same handling as the restore branch, except that success seeds the screen from the
            // product through setUpStarted.
            productProfileViewModel.productByID.observe(viewLifecycleOwner, {
                when (it.status) {
                    Status.SUCCESS -> {
                        it.data?.let { it1 ->
                            updateProductProfileUI(
                                it1
                            )
                        }
                        Timber.d("MTF Observed productProfileViewModel.productByID Success")
                    }
                    Status.ERROR -> {
                        Timber.d("MTF Observed productProfileViewModel.productByID ERROR")
                        Timber.e(it.message)
                        Snackbar.make(
                            view,
                            "ERROR productProfileViewModel.productByID",
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                    Status.LOADING -> {
                        Timber.d("MTF Observed productProfileViewModel.productByID LOADING")
                    }
                }

            })
            productProfileViewModel.saveId(args.productId)

        }


        // Static labels, filled in when their translations arrive.
        translatevariable(
            "%choose_a_category%",
            R.string.no_badge,
            binding.textView34
        )
        translatevariable(
            "%PickAPlace%",
            R.string.no_badge,
            binding.textPlace
        )
        translatevariable(
            "%UnderstandATag%",
            R.string.no_badge,
            binding.explainTags
        )
        // Add Tags
        translatevariable("%AddTag%", R.string.deletfav)
            .observe(viewLifecycleOwner, { it ->
                requireView()
                    .findViewById<View>(R.id.chip_input)
                    .findViewById<EditText>(R.id.textchip)
                    .setHint(it.toString())
            })
        // Cancel button
        translatevariable("%Cancel%", R.string.deletfav)
            .observe(viewLifecycleOwner, { it ->
                binding.cancelText.setText(it.toString())
            })
        // Next button
        translatevariable("%Next%", R.string.deletfav)
            .observe(viewLifecycleOwner, { it ->
                binding.setText.setText(it.toString())
            })
        // smmary Tag
        binding.explainTags.setOnClickListener {
            translatevariable("%TagExplanationPopup%", R.string.deletfav)
                .observe(viewLifecycleOwner, { it1 ->
                    popUpSmmary(it1)
                })
        }

        // After either change, checkSwitchGps sets the switch back from lat and long, so it always
        // follows the coordinates. Turning it on while the GPS provider is off also opens the GPS
        // popup. For example, with 0.0, 0.0 the switch goes straight back off and the card turns
        // to the uncheck colour. Turning it on while GPS is already on changes nothing here.
        binding.switchGps.setOnCheckedChangeListener { buttonView, isChecked ->

            if (isChecked) {
                if (!gpsEnabled()) {
                    translatevariable("%ActivateGps%", R.string.gpsisnot)
                        .observe(viewLifecycleOwner, { it1 ->
                            popUpalert(it1,isgps =  true)
                        })
                    lat?.let { checkSwitchGps(it, long!!) }
                }
            } else if (!isChecked) {
                lat?.let { checkSwitchGps(it, long!!) }
            }
        }
        // Runs its checks in a fixed order and stops at the first failure: a chosen category, a
        // depth of at least 2, a location other than 0.0, 0.0, and at least one tag. It navigates
        // only when all of them pass.
        binding.nextButton.setOnClickListener {

            if (lastCategoryId == "-1") {
                // The dialog is shown as a progress dialog and then switched to the error type.
                // Its title and text fill in once the translations arrive, observed with the
                // activity as owner.
                pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                pDialog!!.progressHelper.barColor =
                    ContextCompat.getColor(requireContext(), R.color.app_light_blue)
                pDialog!!.setCancelable(false)
                pDialog!!.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
                pDialog!!.show()
                pDialog!!.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                pDialog!!.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                pDialog?.apply {
                    translatevariable(
                        "%MandatoryFieldTitle%",
                        R.string.report
                    )
                        .observe(requireActivity(), { it1 ->
                            this.setTitleText(it1)
                        })
                    translatevariable("%choose_a_category%", R.string.no_badge)
                        .observe(requireActivity(), { it1 ->
                            this.setContentText(it1.toString())
                        })
                }
                return@setOnClickListener
            } else {
                Log.e("TAG", "onViewCreated: next button:$itemSelectNumber")

                // Fewer than two selected levels stops here without any message.
                if (itemSelectNumber < 2) {
                    return@setOnClickListener
                } else if (lat == 0.0 && long == 0.0) {
                    translatevariable("%ActivateGps%", R.string.gpsisnot)
                        .observe(requireActivity(), { it1 ->
                            popUpalert(it1,isgps =  true)
                        })
                    return@setOnClickListener
                } else if (listOfTags.isEmpty()) {//Alert Tag
                    // Tags are required, so this builds the same progress-then-error dialog with
                    // the tag alert text.
                    pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                    pDialog!!.progressHelper.barColor =
                        ContextCompat.getColor(requireContext(), R.color.app_light_blue)
                    pDialog!!.setCancelable(false)
                    pDialog!!.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
                    pDialog!!.show()
                    pDialog!!.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                    pDialog?.apply {

                        translatevariable(
                            "%MandatoryFieldTitle%",
                            R.string.report
                        )
                            .observe(requireActivity(), { it1 ->
                                this.setTitleText(it1)
                            })
                        translatevariable("%TagAlert%", R.string.no_badge)
                            .observe(requireActivity(), { it1 ->
                                this.setContentText(it1.toString())
                            })
                    }
                } else {
                    // Coordinates narrow from Double to Float. The !! holds because lat and long
                    // are only ever assigned non-null Doubles.
                    navController.navigate(
                        EditProductFirstFragmentDirections.actionEditProductFirstFragmentToEditFragmentSecondFragment(
                            lat!!.toFloat(),
                            long!!.toFloat(),
                            listOfTags.toTypedArray(),
                            listOfPhotos.toTypedArray(),
                            lastCategorySelected, args.productId
                        )
                    )

                }
            }

        }
        // Leaves the edit flow. It clears the listed shared back-stack bundles and sets
        // isCanectLbutton, so the onPause caused by navigateUp does not store a new bundle.
        binding.cancelCountry.setOnClickListener {
            // Clear the cached back stack state before leaving
            Consts.first_BACK_STACK = null
            Consts.first_BACK_STACK = null
            Consts.second_BACK_STACK = null
            Consts.LAST_BACK_STACK = null

            isCanectLbutton = true
            navController.navigateUp()
        }

        // Needs the view, which exists at this point. The map is created from the saved state and
        // reports back through onMapReady.
        initMap(savedInstanceState)
        // Tag add button. At or over the limit it shows the count popup. With blank input,
        // ignoring spaces, it shows the translated hint. Otherwise the text as typed, untrimmed,
        // becomes a chip.
        val addChip = binding.chipInput.findViewById<ImageView>(R.id.addchip)
        addChip.setOnClickListener {

            if (maxTags <= listOfTags.size) {
                pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                popUpalert(resources.getString(R.string.maxtags) + " " + listOfTags.size + "/" + maxTags)

            } else {
                if (requireView()
                        .findViewById<View>(R.id.chip_input)
                        .findViewById<EditText>(R.id.textchip).text.toString().trim().isEmpty()
                ) {
                    pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                    translatevariable(
                        "%AddAtLeastOneTag%",
                        R.string.maxtags
                    )
                        .observe(requireActivity(), { it1 ->
                            popUpalert(it1)
                        })

                } else {
                    setTag(
                        requireView().findViewById<View>(R.id.chip_input)
                            .findViewById<EditText>(R.id.textchip).text.toString()
                    )
                }
            }
        }
    }

    /**
     * Seeds the screen from a freshly loaded product.
     */
    private fun updateProductProfileUI(productByID: ProductsEntity) {
        setUpStarted(productByID)
    }

    /**
     * Restore path: records the top category name and reselects by lastCategoryId rather than by
     * the product path; tags are not touched here.
     */
    fun setItemRestart(data: ProductsEntity) {

        // A present but empty path list makes get(0) throw.
        currentPath = data.path?.get(0)

        Log.e("TAG", "setItemRestart: $currentPath")
        if (lastCategoryId != null) {
            initCategoriesForUpdateViewModel(lastCategoryId!!)
        }

    }

    /**
     * Rebuilds the tag chips from the product, then reads the path. For example, path ["Home",
     * "Kitchen"] gives currentPath and lastCategoryId "Home" and lastPath "Kitchen", and the top
     * entity named "Home" is then looked up for selection. A null path leaves currentPath null and
     * sets lastCategoryId to the string "null".
     */
    private fun setUpStarted(productByID: ProductsEntity) {
        // List and chips are cleared first so that a repeated load does not double the tags.
        listOfTags.clear()
        requireView()
            .findViewById<View>(R.id.chip_input)
            .findViewById<ChipGroup>(R.id.tag_input).removeAllViews()
        productByID.tags?.forEach {
            setTag(it.keyWord)
        }
        currentPath = productByID.path?.get(0)
        lastCategoryId = currentPath.toString()
        if ((productByID.path?.size ?: 0) > 1) lastPath = productByID.path?.get(1)
        Log.e("TAG", "setUpStarted: $lastPath")
        if (currentPath != null) {
            initCategoriesForUpdateViewModel(currentPath!!)
        }

    }

    /**
     * Adds one tag: appends the text to listOfTags, inserts a chip at position 0 so the newest
     * shows first, and empties the input. Nothing here checks for duplicates; the callers check
     * the limit.
     */
    private fun setTag(chipString: String) {

        val chip = Chip(activity)
        chip.text = chipString
        listOfTags.add(chipString)
        chip.isCheckable = true
        chip.chipBackgroundColor =
            ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.app_light_blue))
        chip.setTextColor(Color.WHITE)

        // Tapping a chip removes it from tag_input.
        chip.setOnClickListener { view ->
            val chip1: Chip? =
                view?.let { it.findViewById<Chip>(it.id) }
            requireView()
                .findViewById<View>(R.id.chip_input)
                .findViewById<ChipGroup>(R.id.tag_input).removeView(chip1)
            listOfTags.remove(chip1?.text)
            requireView()
                .findViewById<View>(R.id.chip_input)
                .findViewById<ChipGroup>(R.id.tag_input).removeView(view)
        }

        requireView()
            .findViewById<View>(R.id.chip_input)
            .findViewById<ChipGroup>(R.id.tag_input).addView(chip, 0)
        requireView()
            .findViewById<View>(R.id.chip_input)
            .findViewById<EditText>(R.id.textchip).setText("")

    }

    /**
     * Full-screen focusable popup for the tag explanation. Its cancel button is hidden, and close
     * or accept both dismiss it. The button captions and the title fill in when translations
     * arrive.
     */
    private fun popUpSmmary(body: String) {
        val inflater = context?.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater

        // Inflated without a parent, so the inflater does not apply the layout's own root
        // parameters.
        val popupView = inflater.inflate(R.layout.update_up_pop_up_alert_title, null)

        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        )
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)

        translatevariable(
            "%Cancel%",
            R.string.deletfav
        )
            .observe(viewLifecycleOwner, { it ->
                popupView.findViewById<TextView>(R.id.cancel_text)
                    .setText(it.toString())
            })
        popupView.findViewById<MaterialCardView>(R.id.cancel_button).visibility = View.GONE
        translatevariable(
            "%Accept%",
            R.string.deletfav
        )
            .observe(viewLifecycleOwner, { it ->
                popupView.findViewById<TextView>(R.id.set_text)
                    .setText(it.toString())
            })
        popupView.findViewById<TextView>(R.id.text_update_description).setText(body)
        translatevariable("%UnderstandATag%", R.string.deletfav)
            .observe(viewLifecycleOwner, { it ->
                popupView.findViewById<TextView>(R.id.title_alert_popup)
                    .setText(it.toString())
            })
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

    /**
     * Returns a new LiveData on each call, set to the translation's substitution once a non-null
     * entry arrives. The inner observer is bound to viewLifecycleOwner, so call this only while
     * the view exists.
     */
    fun translatevariable(id: String, localID: Int): MutableLiveData<String> {
        val finalString = MutableLiveData<String>()
        translateModel.getListTranslateString(id)
            .observe(viewLifecycleOwner, { keyValue ->
                if (keyValue != null) {
                    finalString.value = keyValue.substitution

                }
            })
        return finalString
    }

    /**
     * Same lookup, but writes the substitution straight into the given TextView.
     */
    fun translatevariable(id: String, localID: Int, textView: TextView) {
        translateModel.getListTranslateString(id)
            .observe(viewLifecycleOwner, { keyValue ->
                if (keyValue != null) {
                    textView.text = keyValue.substitution
                }
            })
    }

    /**
     * Full-screen message popup. With isgps, the cancel button is shown and unchecks the GPS
     * switch, and accept opens the system location settings. Without isgps, only accept and close
     * are offered, and both just dismiss.
     */
    private fun popUpalert(body: String,isgps:Boolean = false) {
        val inflater = context?.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater

        val popupView = inflater.inflate(R.layout.update_up_pop_up_alert, null)

        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        )
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)
        translatevariable(
            "%Cancel%",
            R.string.deletfav
        )
            .observe(viewLifecycleOwner, { it ->
                popupView.findViewById<TextView>(R.id.cancel_text)
                    .setText(it.toString())
            })
        if (isgps)
            popupView.findViewById<MaterialCardView>(R.id.cancel_button).visibility = View.VISIBLE
        else
            popupView.findViewById<MaterialCardView>(R.id.cancel_button).visibility = View.GONE
        translatevariable(
            "%Accept%",
            R.string.deletfav
        )
            .observe(viewLifecycleOwner, { it ->
                popupView.findViewById<TextView>(R.id.set_text)
                    .setText(it.toString())
            })
        popupView.findViewById<TextView>(R.id.text_update_description).setText(body)
        popupView.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            popupWindow.dismiss()

        }

        popupView.findViewById<MaterialCardView>(R.id.cancel_button).setOnClickListener {
            popupWindow.dismiss()
            if(isgps)
            {
                binding.switchGps.setChecked(false)
            }
        }
        popupView.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener {
            popupWindow.dismiss()
            if(isgps)
            {
                val intent =  Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                activity?.startActivity(intent)
            }
        }
    }

    /**
     * Reflects a location on the switch and the card. 0.0, 0.0 unchecks the switch and uses the
     * uncheck colour; anything else checks it and uses light blue. A state change fires the switch
     * listener, which calls back here with the same values and changes nothing further. Exceptions
     * from setChecked are caught so the colour still updates.
     */
    private fun checkSwitchGps(lat: Double, long: Double) {
        if (lat == 0.0 && long == 0.0) {
            try {
                binding.switchGps.setChecked(false);
            } catch (ex: RuntimeException) {
            }
            binding.cardGpsColor.setCardBackgroundColor(
                (requireContext().resources.getColor(
                    R.color.uncheck_gps_color,
                    null
                ))
            )

        } else {
            try {
                binding.switchGps.setChecked(true);
            } catch (ex: RuntimeException) {
            }
            binding.cardGpsColor.setCardBackgroundColor(
                (requireContext().resources.getColor(
                    R.color.app_light_blue,
                    null
                ))
            )
        }
    }

    /**
     * Starts the selector with empty primary and secondary lists and this fragment as both the
     * selection and the promotion listener; fetchAll fills it later.
     */
    private fun initCategoriesRecyclerView() {
        val primaryAdapter = PrimaryCategoryAdapter(R.layout.item_category, R.layout.item_category_2, mutableListOf())
        val secondaryAdapter = SecondaryCategoryAdapter(R.layout.item_category, R.layout.item_category_2, listOf())

        binding.categorySelector.init(R.layout.item_category, R.layout.item_category_2, primaryAdapter, secondaryAdapter, this, this)
        binding.categorySelector.setList(mutableListOf<Any>(),listOf<Any>())
    }

    /**
     * Puts every fetched category into the primary list and keeps the list in
     * lastSelectedListCategory.
     */
    private fun initCategoriesViewModel() {

        categoryViewModel.fetchAll.observe(viewLifecycleOwner, {
            when (it.status) {
                Status.SUCCESS -> {
                    lastSelectedListCategory = it.data
                    it.data?.let {
                        binding.categorySelector.setPrimaryListAndSaveTmp(it)
                    }
                    Timber.d("MTF Observed categoryViewModel.fetchAllByProductId Success")
                }
                Status.ERROR -> {
                    view?.also { rootView ->
                        Timber.d("MTF Observed categoryViewModel.fetchAllByProductId ERROR")
                        Timber.e(it.message)
                        Snackbar.make(
                            rootView,
                            "ERROR categoryViewModel.fetchAllByProductId",
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                }
                Status.LOADING -> {
                    view?.also {
                        Timber.d("MTF Observed categoryViewModel.fetchAllByProductId LOADING")
                    }
                }
            }
        })
    }

    /**
     * Finds the fetched category whose name equals categoryId, records its id in
     * lastCategorySelected and asks the selector to select it. This observer and the one from
     * initCategoriesViewModel both react to each fetchAll emission, and each further call adds
     * another observer.
     */
    private fun initCategoriesForUpdateViewModel(categoryId: String) {

        categoryViewModel.fetchAll.observe(viewLifecycleOwner, {
            when (it.status) {
                Status.SUCCESS -> {
                    lastSelectedListCategory = it.data
                    it.data?.let {
                        for (categories in it) {
                            Log.e("TAG", "initCategoriesForUpdateViewModel: $categories")
                            if (categories.name == categoryId) {
                                lastCategorySelected = categories.id
                                binding.categorySelector.onSelected(categories.id)

                            }
                        }
                    }


                    Timber.d("MTF Observed categoryViewModel.fetchAllByProductId Success")
                }
                Status.ERROR -> {
                    view?.also { rootView ->
                        Timber.d("MTF Observed categoryViewModel.fetchAllByProductId ERROR")
                        Timber.e(it.message)
                        Snackbar.make(
                            rootView,
                            "ERROR categoryViewModel.fetchAllByProductId",
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                }
                Status.LOADING -> {
                    view?.also {
                        Timber.d("MTF Observed categoryViewModel.fetchAllByProductId LOADING")
                    }
                }
            }
        })
    }

    /**
     * Records the fetched list in lastSelectedListCategory and logs each entry; nothing is
     * selected.
     */
    private fun initCategoriesForUpdateViewModel2(categoryId: String) {

        categoryViewModel.fetchAll.observe(viewLifecycleOwner, {
            when (it.status) {
                Status.SUCCESS -> {
                    lastSelectedListCategory = it.data
                    it.data?.let {
                        for (categories in it) {
                            Log.e("TAG", "initCategoriesForUpdateViewModel: $categories")

                        }
                    }


                    Timber.d("MTF Observed categoryViewModel.fetchAllByProductId Success")
                }
                Status.ERROR -> {
                    view?.also { rootView ->
                        Timber.d("MTF Observed categoryViewModel.fetchAllByProductId ERROR")
                        Timber.e(it.message)
                        Snackbar.make(
                            rootView,
                            "ERROR categoryViewModel.fetchAllByProductId",
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                }
                Status.LOADING -> {
                    view?.also {
                        Timber.d("MTF Observed categoryViewModel.fetchAllByProductId LOADING")
                    }
                }
            }
        })
    }

    /**
     * The map keeps its own state in a nested bundle of the saved instance state, read under the
     * key below.
     */
    private fun initMap(savedInstanceState: Bundle?) {
        var mapViewBundle: Bundle? = null
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("YOUR_MAPS_API_KEY")
        }
        requireView().findViewById<MapView>(R.id.mapView).onCreate(mapViewBundle)
        requireView().findViewById<MapView>(R.id.mapView).getMapAsync(this)

    }

    /**
     * Configures the map when the location permission is granted; otherwise the
     * location button only asks the user to enable GPS.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        gmap = googleMap
        // 0 equals PackageManager.PERMISSION_GRANTED.
        if (locationHard == 0) {
            configMap();

        } else {
            // Without the permission, the location button only hands off to CallService.
            requireView().findViewById<MaterialButton>(R.id.map_pos_edit_bg)
                .setOnClickListener {

                    CallService(this).activityGps();

                }
        }

    }

    /**
     * Sets up the map as a fixed preview: zoom kept between 8 and 20, all gestures off, camera and
     * a marker on the GpsTracker position at zoom 12, then lat and long copied and the switch
     * synced. The location button then either asks for GPS, when that position was 0.0, 0.0, or
     * opens the place picker with request code 100. It returns early when neither location
     * permission is granted.
     */
    private fun configMap() {
        gmap?.let {
            it.setMinZoomPreference(8.0F);
            it.setMaxZoomPreference(20.0F);
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }

            it.setMyLocationEnabled(true);
            val uiSettings = it.uiSettings
            uiSettings.isRotateGesturesEnabled = false
            uiSettings.isScrollGesturesEnabled = false
            uiSettings.isTiltGesturesEnabled = false
            uiSettings.isZoomGesturesEnabled = false
            uiSettings.isMyLocationButtonEnabled = false;//hide button Location

            // Throws when no context is attached.
            gpsTracker = context?.let { ctx -> GpsTracker(ctx) }!!;
            val latitude = gpsTracker.getLatitude();
            val longitude = gpsTracker.getLongitude();
            val sydney: LatLng = LatLng(latitude, longitude);
            Timber.e("Activited" + sydney);
            // A non-zero fix sets Consts.gbsIsEnabled, after which onResume no longer calls
            // configMap again.
            if (latitude != 0.0 && longitude != 0.0) {
                Consts.gbsIsEnabled = true;
            }
            it.moveCamera(CameraUpdateFactory.newLatLng(sydney));
            it.animateCamera(CameraUpdateFactory.newLatLngZoom(sydney, 12F));
            marker = it.addMarker(MarkerOptions().position(sydney));
            lat = latitude
            long = longitude
            checkSwitchGps(latitude, longitude)

            requireView().findViewById<MaterialButton>(R.id.map_pos_edit_bg)
                .setOnClickListener {
                    // latitude and longitude are the values captured when configMap ran, not lat
                    // and long after a later pick.
                    if (latitude == 0.0 && longitude == 0.0) {
                        translatevariable("%ActivateGps%", R.string.gpsisnot)
                            .observe(viewLifecycleOwner, { it1 ->
                                popUpalert(it1,isgps =  true)
                            })

                    } else {

                        val builder = PlacePicker.IntentBuilder()
                            .setLatLong(
                                latitude,
                                longitude
                            ) // Initial Latitude and Longitude the Map will load into
                            .showLatLong(true) // Show Coordinates in the Activity
                            .setMapZoom(12.0f) // Map Zoom Level
                            .setAddressRequired(true)
                            .hideMarkerShadow(true) // Hides the shadow under the map marker
                            .setMarkerImageImageColor(R.color.colorPrimary)
                            .setMapType(MapType.NORMAL)
                            .disableBootomSheetAnimation(true)
                            .onlyCoordinates(
                                true
                            )

                        val intent = builder.build(requireActivity())
                        // The result comes back in onActivityResult under the same code 100.
                        startActivityForResult(intent, 100)
                    }
                }

        }
    }

    // Loads the children of the selected category and restores the saved sub-category
    override fun onSelected(selectedID: String, isfault: Boolean) {
        Log.e("TAG", "onSelected: $selectedID")
        // Each selection registers another observer for that parent's children.
        categoryViewModel.fetchByParent(selectedID)
            .observe(viewLifecycleOwner, {
                when (it.status) {
                    Status.SUCCESS -> {
                        it.data?.also { list ->
                            binding.categorySelector.setSecondaryListAndSaveTmp(list)
                        }
                        // 0 → 1, 1 → 2, and 2 → 1, so picking another top category after a full
                        // selection restarts the count.
                        itemSelectNumber = when {
                            itemSelectNumber < 2 -> {
                                itemSelectNumber + 1
                            }
                            else -> {
                                1
                            }
                        }
                        Log.e("onSelected", "item selected $itemSelectNumber")
                        // listFinal keeps the last children list; onPromoted reads names from it.
                        if (it.data != null) {
                            listFinal = it.data
                        }
                        // Until the saved sub-category is restored, each children list is
                        // searched. An entry with the selected id sets lastCategoryId to its name,
                        // and the entry named lastPath is recorded and promoted, which ends the
                        // restore.
                        if (!initCategory) {
                            it.data?.let {
                                for (e in it) {
                                    Log.e("TAG", "storeSectionEntities:$e ")
                                    Log.e("TAG", "setUpStarted: $lastPath")
                                    if (e.id == selectedID) {
                                        lastCategoryId = e.name.toString()
                                    }
                                    if (lastPath == e.name) {
                                        Log.e("TAG", "onSelected:${e.parentId} lastPath:${e.name} ")
                                        lastCategorySelected = e.id
                                        binding.categorySelector.onPromoted(e.id)
                                        initCategory = true

                                    }
                                }
                            }
                        }
                    }
                    Status.ERROR -> {
                        view?.also { rootView ->
                            Timber.d("MTF Observed categoryViewModel.fetchAllByProductId ERROR")
                            Timber.e(it.message)
                            Snackbar.make(
                                rootView,
                                "ERROR categoryViewModel.fetchAllByProductId",
                                Snackbar.LENGTH_LONG
                            ).show()
                        }
                    }
                    Status.LOADING -> {
                        view?.also {
                            Timber.d("MTF Observed categoryViewModel.fetchAllByProductId LOADING")
                        }
                    }
                }
            })
    }

    /**
     * Steps the depth back, for example 2 → 1, and reselects the product's top category when
     * currentPath is known.
     */
    override fun onDeselected(deselectedID: String) {
        itemSelectNumber -= 1
        Log.e("TAG", "onDeselected: $itemSelectNumber")

        currentPath?.let { initCategoriesForUpdateViewModel(it) }

    }

    override fun onDemoted(demotedID: String) {
    }

    /**
     * Hides the child list while the promoted category's children load. It takes the category's
     * name from listFinal and records its id for the second step, then shows the new children.
     */
    override fun onPromoted(promotedID: String) {

        binding.categorySelector.secondaryRV.visibility = View.GONE
        for (element in listFinal) {
            if (element.id == promotedID) {
                lastSelectdePath = element.name
            }
        }
        lastCategorySelected = promotedID

        categoryViewModel.fetchByParent(promotedID)
            .observe(viewLifecycleOwner, {
                when (it.status) {

                    Status.SUCCESS -> {

                        binding.categorySelector.secondaryRV.visibility = View.VISIBLE
                        it.data?.also { list ->
                            binding.categorySelector.setSecondaryListAndSaveTmp(list)
                        }

                        // Unlike onSelected there is no cap here; each successful load raises the
                        // count.
                        itemSelectNumber += 1
                        Log.e("onPromoted", "item selected $itemSelectNumber")
                        // Same restore search as onSelected, which here also records the promoted
                        // entry's id and name.
                        if (!initCategory) {
                            it.data?.let {
                                for (e in it) {
                                    Log.e("TAG", "storeSectionEntities:$e ")
                                    Log.e("TAG", "setUpStarted: $lastPath")
                                    if (e.id == promotedID) {
                                        lastCategorySelected = e.id
                                        lastCategoryId = e.name.toString()

                                    }
                                    if (lastPath == e.name) {
                                        Log.e("TAG", "onSelected:${e.parentId} lastPath:${e.name} ")
                                        binding.categorySelector.onPromoted(e.id)
                                        initCategory = true

                                    }
                                }
                            }
                        }
                        Timber.d("MTF Observed categoryViewModel.fetchAllByProductId Success")
                    }
                    Status.ERROR -> {
                        view?.also { rootView ->
                            Timber.d("MTF Observed categoryViewModel.fetchAllByProductId ERROR")
                            Timber.e(it.message)
                            Snackbar.make(
                                rootView,
                                "ERROR categoryViewModel.fetchAllByProductId",
                                Snackbar.LENGTH_LONG
                            ).show()
                        }
                    }
                    Status.LOADING -> {
                        view?.also {
                            Log.e("onPromoted", "LOADING $itemSelectNumber")

                            Timber.d("MTF Observed categoryViewModel.fetchAllByProductId LOADING")
                        }
                    }
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 100 is the place picker started in configMap; other codes go to the default
        // handling.
        if (requestCode == 100) {
            // The place picker's answer: the product goes out at the picked place.
            pickedPlace(resultCode, data)?.let {
                lat = it.latitude
                long = it.longitude
                marker = gmap.markPlace(it, marker)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Restores state after a pause: map setup if GPS has become available, the switch colour, and
     * the tags and path from the bundle written in onPause.
     */
    override fun onResume() {
        super.onResume()
        // configMap runs again only while no non-zero position has been obtained.
        if (gpsEnabled() && Consts.gbsIsEnabled == false) {
            configMap();
        }
        lat?.let { checkSwitchGps(it, long!!) };

        // Tags are cleared before any restore so that none are shown twice.
        listOfTags.clear();
        (requireView()
            .findViewById<View>(R.id.chip_input)
            .findViewById<ChipGroup>(R.id.tag_input)).removeAllViews()

        val savedState: Bundle? = Consts.first_BACK_STACKEDit

        if (savedState != null) {

            lastPath = savedState.getString("lastPath")
            // A missing entry becomes the string "null" through toString.
            lastCategoryId = savedState.getString("lastCategoryId").toString()
            Log.e("TAG", "onResume: $lastPath")
            savedState.getStringArray(KEY_RECYCLER_TAGS)
                ?.toMutableList()?.also { list ->
                    (requireView()
                        .findViewById<View>(R.id.chip_input)
                        .findViewById<ChipGroup>(R.id.tag_input)).removeAllViews()
                    // The restored array becomes the new listOfTags object. Its entries were saved
                    // in insertion order, so adding each chip at index 0 gives the same
                    // newest-first order as before the pause.
                    listOfTags = list
                    list.forEachIndexed { index, tag ->

                        val chip1 = Chip(activity)
                        chip1.text = list[index]

                        requireView()
                            .findViewById<View>(R.id.chip_input)
                            .findViewById<ChipGroup>(R.id.tag_input).addView(chip1, 0)
                        chip1.isCheckable = true
                        chip1.chipBackgroundColor =
                            ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.app_light_blue))
                        chip1.setTextColor(Color.WHITE)

                        chip1.setOnClickListener { view ->
                            val chip2: Chip? = view?.let {
                                it.findViewById<Chip>(it.id)
                            }
                            requireView()
                                .findViewById<View>(R.id.chip_input)
                                .findViewById<ChipGroup>(R.id.tag_input).removeView(chip2)
                            listOfTags.remove(chip2?.text)
                            requireView()
                                .findViewById<View>(R.id.chip_input)
                                .findViewById<ChipGroup>(R.id.tag_input).removeView(view)
                        }
                    }

                    // Replaces the add handler. list is now the same object as listOfTags, so tags
                    // added through setTag count toward the limit.
                    binding.chipInput.findViewById<ImageView>(R.id.addchip).setOnClickListener {

                        if (maxTags <= list.size) {
                            pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)

                            popUpalert(resources.getString(R.string.maxtags) + " " + list.size + "/" + maxTags)

                        } else {
                            if (requireView()
                                    .findViewById<View>(R.id.chip_input)
                                    .findViewById<EditText>(R.id.textchip).text.toString().trim()
                                    .isEmpty()
                            ) {
                                pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                                translatevariable(
                                    "%AddAtLeastOneTag%",
                                    R.string.maxtags
                                )
                                    .observe(requireActivity(), { it1 ->
                                        popUpalert(it1)
                                    })
                            } else {
                                setTag(
                                    requireView().findViewById<View>(R.id.chip_input)
                                        .findViewById<EditText>(R.id.textchip).text.toString()
                                )
                            }
                        }
                    }
                }


        }

        // The map's lifecycle calls are forwarded from the fragment's own callbacks.
        requireView().findViewById<MapView>(R.id.mapView).onResume();
    }

    /**
     * Map start follows the fragment start.
     */
    override fun onStart() {
        super.onStart();
        requireView().findViewById<MapView>(R.id.mapView).onStart();

    }

    override fun onStop() {
        super.onStop();
        requireView().findViewById<MapView>(R.id.mapView).onStop();
    }

    /**
     * Pauses the map and then, unless cancel was pressed, writes a fresh bundle with the
     * sub-category name, lastCategoryId, the category list scroll state and the tags. When the
     * cancel flag was set, it is reset instead.
     */
    override fun onPause() {
        requireView().findViewById<MapView>(R.id.mapView).onPause();
        super.onPause()

        if (!isCanectLbutton) {
            Consts.first_BACK_STACKEDit = Bundle()
            Log.e("TAG", "onPause: $lastSelectdePath")
            // Throws if the selector's RecyclerView has no layout manager.
            listState = binding.categorySelector.getRecyclerView().layoutManager!!.onSaveInstanceState()
            // lastSelectdePath takes priority; lastPath is stored only when lastSelectdePath is
            // null.
            lastSelectdePath?.let {

                Consts.first_BACK_STACKEDit?.putString("lastPath", lastSelectdePath)
            } ?: kotlin.run { Consts.first_BACK_STACKEDit?.putString("lastPath", lastPath) }
            Consts.first_BACK_STACKEDit?.putString("lastCategoryId", lastCategoryId)

            Consts.first_BACK_STACKEDit?.putParcelable(
                KEY_RECYCLER_STATE, listState
            )

            val ss: Array<String> = listOfTags.toTypedArray()
            Consts.first_BACK_STACKEDit?.putStringArray(
                KEY_RECYCLER_TAGS, ss
            )
        } else {
            isCanectLbutton = false
        }

        // Keeps the selector's promoted items when there are any; an empty cache leaves the
        // previous copy in place.
        binding.categorySelector.cachedPromotedItemList?.also {
            if (it.isNotEmpty()) {
                cachedPromotedItemList = it
                isPaused = true
            }
        }
        currentItemsState = true
        Log.e("TAG", "updateProductProfileUI onPause: $currentItemsState")
    }

    /**
     * By this point the view is normally gone, so the ?. calls skip the map; the map is destroyed
     * in onDestroyView.
     */
    override fun onDestroy() {
        view?.findViewById<MapView>(R.id.mapView)?.onDestroy()

        super.onDestroy()
    }

    /**
     * Passes the low-memory signal on to the map.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        requireView().findViewById<MapView>(R.id.mapView).onLowMemory();
    }

    /**
     * Destroys the map and clears the shared edit bundles, including the one onPause just wrote.
     * That bundle therefore carries state only across a pause and resume of the same view, such as
     * returning from the place picker or the location settings.
     */
    override fun onDestroyView() {
        view?.findViewById<MapView>(R.id.mapView)?.onDestroy()
        super.onDestroyView()
        Consts.LAST_BACK_STACKEDit = null
        Consts.first_BACK_STACKEDit = null
        Consts.second_BACK_STACKEDit = null
    }
}

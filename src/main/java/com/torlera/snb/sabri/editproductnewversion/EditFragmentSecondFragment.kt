/*
 * Drives the second step of editing an existing product: it lists editable fields in a
 * RecyclerView, checks them, and forwards everything to the final edit step. On a fresh start it
 * fetches the product by id through ProductProfileViewModel and copies its name, price,
 * description, photos and attributes into local lists. It then fetches the category's metrics, and
 * setMetricList merges them with three fixed metrics and hands values and metrics to the
 * GenericAdapterEditUpdate. When Consts.second_BACK_STACKEDit holds a Bundle written by onPause,
 * the adapter is refilled from that Bundle and nothing is refetched. The Next button checks
 * obligatory fields and the price before navigating, and visible texts are swapped for translated
 * strings as they arrive.
 */
package com.torlera.snb.sabri.editproductnewversion

import android.content.Context.LAYOUT_INFLATER_SERVICE
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar
import com.torlera.snb.R
import com.torlera.snb.databinding.FragmentEditSecondBinding
import com.torlera.snb.mvvm.entities.Attributes
import com.torlera.snb.mvvm.entities.ImageEntity
import com.torlera.snb.mvvm.entities.ItemReEntity
import com.torlera.snb.mvvm.entities.Metric
import com.torlera.snb.mvvm.entities.MetricType
import com.torlera.snb.mvvm.entities.MetricValue
import com.torlera.snb.mvvm.entities.ProductAttributes
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.entities.Range
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.utils.autoCleared
import com.torlera.snb.mvvm.viewModels.CategoryViewModel
import com.torlera.snb.mvvm.viewModels.ProductProfileViewModel
import com.torlera.snb.mvvm.viewholders.MetricInputFieldViewHolder
import com.torlera.snb.mvvm.viewholders.MetricListViewHolder
import com.torlera.snb.mvvm.viewholders.MetricRangeViewHolder
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.SelectedAttrubits.SelectedItemAttrubits
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import jp.wasabeef.recyclerview.animators.ScaleInAnimator
import timber.log.Timber

/**
 * Implements SelectedItemAttrubits because the adapter gets this fragment as its second
 * constructor argument. The adapter reports field edits back through selectedItemText,
 * selectedItemSpinner and selectedItemAttributes.
 */
class EditFragmentSecondFragment : Fragment(),SelectedItemAttrubits {


    private var KEY_RECYCLER_STATE:String? = null

     /**
      * Scroll state of the list's layout manager. onPause stores the previous value under
      * "StateRc" before refreshing it, and initMetricsRecyclerView reads it back from that key.
      */
     var listState: Parcelable? = null
    private var pDialog: SweetAlertDialog? = null

    private val TAG = "EditFragmentSecondFragment"
    var Prices = ""
    var NAME = ""
    var DESC = ""
    var Imperfections = ""
    var ISREQUEST = false
    var binding by autoCleared<FragmentEditSecondBinding>()
    /**
     * Reset to true on each Next click and set to false when an obligatory field has no value;
     * navigation from the Next handler happens only while it stays true.
     */
    var goToNextPage: Boolean = true
    /**
     * Receives the adapter's entered values and attributes on every Next click, and the
     * obligatory-field check searches it by id. Nothing in this class clears it.
     */
    var listFinal: MutableList<Any> = mutableListOf()
    /**
     * Photo entities of the loaded product, forwarded as imageListItem. uriList and listOfPhotos
     * hold the url and the int id of the same photos, in the same order.
     */
    var productPhotoURLsfinal: MutableList<ImageEntity> = mutableListOf()
    /**
     * NONE skips synchronisation, so first access must come from a single thread, as it does from
     * the lifecycle callbacks and observers here.
     */
    private val translateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TranslateModel::class.java)
    }


    /**
     * ViewModelProvider(this) scopes the view model to this fragment instance rather than to the
     * activity.
     */
    private val categoryViewModel by lazy { ViewModelProvider(this).get(CategoryViewModel::class.java) }
    /**
     * Bundle keys shared by onSaveInstanceState, onPause and the two restore paths; writers and
     * readers must use the same strings.
     */
    private val SAVED_RECYCLER_VIEW_DATASET_ID = "SAVED_RECYCLER_VIEW_DATASET_ID"
    private val SAVED_RECYCLER_VIEW_DATASET_ItemReEntity = "SAVED_RECYCLER_VIEW_DATASET_ItemReEntity"
    private val SAVED_RECYCLER_VIEW_DATASET_Attributes = "SAVED_RECYCLER_VIEW_DATASET_Attributes"
    /**
     * Field labels. onViewCreated sets them from resources and then replaces them when
     * translations arrive. setMetricList reads them when it builds the fixed metrics, so it uses
     * whichever value is held at that moment.
     */
    private var priceText = ""
    private var nameText = ""
    private var describeText = ""
    private var requestText = ""
    private var offreText = ""

    private val navController by lazy { findNavController() }

    /**
     * Filled by updateProductProfileUI from the fetched product and handed to the adapter by
     * setMetricList on the fresh path.
     */
    var listOfAttributes = mutableListOf<ProductAttributes>()
    var listOfAttributesItem = mutableListOf<Attributes>()
    var listOfReEntitys = mutableListOf<ItemReEntity>()
    private val args: EditFragmentSecondFragmentArgs by navArgs()
    private val productProfileViewModel by lazy { ViewModelProvider(this).get(ProductProfileViewModel::class.java) }
    private var uriList = mutableListOf<String>()
    var listOfPhotos = mutableListOf<Int>()

    /**
     * After setMetricList this refers to the same list object as metricList, since the cast does
     * not copy, so later additions to metricList show through it.
     */
    var mMetrics: List<Metric>? = emptyList()
    /**
     * Holds the fixed and category metrics; each setMetricList call appends to it.
     */
    private val metricList: MutableList<Any> = mutableListOf()
    /**
     * Lets a price from 1 to 4 through on the second Next click: the first click sets it and shows
     * a warning instead of navigating.
     */
    private var pricePopUp = false
    /**
     * Limits the tax warning raised from selectedItemText to one display per fragment instance.
     */
    private var pricePopUpValue = false
    var changeToLastPage = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_edit_second,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets LiveData used by the layout's data binding update with the view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        // The adapter must be installed before any click handler or lifecycle method casts
        // metricsRecyclerView.adapter.
        initMetricsRecyclerView(binding)
        // Each translatevariable call returns a new LiveData. The label changes only if a
        // translation for the key is found; otherwise the layout's own text stays.
        translatevariable("%Back%",R.string.deletfav).observe(viewLifecycleOwner){
            requireView().findViewById<TextView>(R.id.cancel_text_sc).setText(it.toString())
        }
        translatevariable("%Next%",R.string.deletfav).observe(viewLifecycleOwner){
            requireView().findViewById<TextView>(R.id.set_country_scr).setText(it.toString())
        }
        // Resource strings go in first, so the labels have a value even if no translation ever
        // arrives.
        priceText = getString(R.string.prices)
        nameText = getString(R.string.name)
        describeText = getString(R.string.description)
        requestText = getString(R.string.request)
        offreText = getString(R.string.offre)

        translatevariable("%Price%",R.string.deletfav).observe(viewLifecycleOwner){ priceText = it }

        translatevariable("%Name%",R.string.deletfav).observe(viewLifecycleOwner){ nameText = it }
        translatevariable("%Description%",R.string.deletfav).observe(viewLifecycleOwner){ describeText = it }
        translatevariable("%Request%",R.string.deletfav).observe(viewLifecycleOwner){ requestText = it }
        translatevariable("%Offer%",R.string.deletfav).observe(viewLifecycleOwner){ offreText = it }

        // Going back still runs onPause, which writes the list state into
        // Consts.second_BACK_STACKEDit for the next visit.
        binding.cancelCountry.setOnClickListener {
            navController.navigateUp()
        }

        binding.setCountry.setOnClickListener {
            goToNextPage = true
            // Unchecked cast that relies on initMetricsRecyclerView having installed a
            // GenericAdapterEditUpdate subclass.
            val adapter = binding.metricsRecyclerView.adapter as GenericAdapterEditUpdate<Any>
            Log.e(TAG, "setCountry: " + adapter.listOfAttributes )
            listFinal.addAll(adapter.listItemsToRetItem)
            listFinal.addAll(adapter.listOfAttributes)
            val items = adapter.listItems
            // Every obligatory metric needs a filled value before moving on
            for (index in 0 until items.size){
                // Every item in listItems must be a Metric, otherwise this cast throws.
                val item = items[index] as Metric
                if (item.isObligatory){

                    // A metric counts as filled when listFinal holds an ItemReEntity with the same
                    // id or an Attributes whose metricId, as a string, equals it. For example, the
                    // fixed metric "name" matches ItemReEntity id "name", and a category metric
                    // with id "12" matches Attributes metricId 12.
                    val foundIndex = listFinal.indexOfFirst {

                        (it is ItemReEntity && it.id == item.id) || (it is Attributes && it.metricId.toString() == item.id)

                    }

                    // -1 means no entry matched. Navigation is blocked and a dialog is prepared,
                    // which SweetDialogAlert shows once the mandatory-field text arrives, with the
                    // missing metric's name appended.
                    if (foundIndex == -1){
                        goToNextPage = false
                        pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                        pDialog?.getProgressHelper()
                            ?.barColor = ContextCompat.getColor(requireContext(),R.color.app_light_blue)
                        pDialog?.setCancelable(false)
                        pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
                        translatevariable("%MandatoryFieldPopUp%",R.string.deletfav)
                            .observe(viewLifecycleOwner){ it ->
                                val alertMsg = "$it ${(items[index] as Metric).name}"
                                SweetDialogAlert(alertMsg,SweetAlertDialog.ERROR_TYPE)
                            }
                        // Leaving after the first missing field means only one field is reported
                        // per click.
                        return@setOnClickListener
                    }

                }

            }

            // The price entry is found by the fixed id "prices", the same id
            // updateProductProfileUI and setMetricList use.
            val listOfPar = adapter.listItemsToRetItem.find { s ->    s.id == "prices"}

            listOfPar.let {
                val Price = it!!.itemTxt
                if (Price != null) {
                    if (Price != "") {
                        // The text is parsed as a float and truncated, so "0.5" becomes 0 and
                        // blocks every click, while "3.7" becomes 3 and falls in 1..4. A
                        // non-numeric text makes toFloat throw.
                        if (Price.toFloat().toInt() == 0){
                            translatevariable("%PriceMandatoryPopup%",R.string.deletfav)
                                .observe(viewLifecycleOwner){
                                   popUpSmmary(it)
                                }
                            return@setOnClickListener
                        }else if (Price.toFloat().toInt() in 1..4){
                            if (!pricePopUp){
                                pricePopUp = true
                                translatevariable("%PriceMandatoryPopup%",R.string.deletfav)
                                    .observe(viewLifecycleOwner){
                                        popUpSmmary(it)
                                    }
                                return@setOnClickListener
                            }
                        }
                    }

                }

            }


           changeToLastPage = true

            // Forwards the navigation args unchanged, together with the photo lists from
            // updateProductProfileUI and the adapter's current values and attributes.
            if (goToNextPage){
                navController.navigate(
                    EditFragmentSecondFragmentDirections.actionEditFragmentSecondFragmentToEditFragmentLast2(
                        idMetric = args.idMetric,
                        lat = args.lat,
                        long = args.long,
                        listOfUri = uriList.toTypedArray(),
                        listOfTags = args.listOfTags,
                        listOfItemEntity = adapter.listItemsToRetItem.toTypedArray(),
                        listOfAttruibte = adapter.listOfAttributes.toTypedArray(),
                        isRequest = false,
                        productId = args.productId,
                        listPhotosId = listOfPhotos.toIntArray(),
                        imageListItem = productPhotoURLsfinal.toTypedArray()
                    )
                )

            }


        }


    }

    private fun popUpSmmaryWarrning(message: String) {
        val layoutInflater: LayoutInflater? = context?.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val views: View = layoutInflater!!.inflate(R.layout.update_up_pop_up_alert_warning, null)
        // Initialize a new instance of popup window
        val popupWindow = PopupWindow(
            views, // Custom view to show in popup window
            ViewGroup.LayoutParams.MATCH_PARENT, // Width of popup window
            ViewGroup.LayoutParams.MATCH_PARENT, // Window height
            true
        )

        // Show the popup window at the center location
        popupWindow.showAtLocation(
            views,
            Gravity.CENTER,
            0,
            0
        )

        val closePopupBtn = views.findViewById<ImageView>(R.id.close_popup_warrning)
        val nextbtn = views.findViewById<MaterialCardView>(R.id.update_button_warrning)
        val backbtn = views.findViewById<MaterialCardView>(R.id.cancel_button_warrning)
        backbtn.visibility = View.GONE
        translatevariable("%Accept%",R.string.deletfav).observe(viewLifecycleOwner){
            views.findViewById<TextView>(R.id.set_text_warrning).setText(it.toString())
        }

        views.findViewById<TextView>(R.id.text_update_description_warrning).setText(message)
        // Set a click listener for popup's button widget
        closePopupBtn.setOnClickListener {
            // Dismiss the popup window
            popupWindow.dismiss()
        }
        backbtn.setOnClickListener {
            // Dismiss the popup window
            popupWindow.dismiss()
        }
        nextbtn.setOnClickListener {
            popupWindow.dismiss()
            val adapter = binding.metricsRecyclerView.adapter as GenericAdapterEditUpdate<Any>
            val listOfReEntitysP = adapter.listItemsToRetItem


            navController.navigate(
                EditFragmentSecondFragmentDirections.actionEditFragmentSecondFragmentToEditFragmentLast2(
                    idMetric = args.idMetric,
                    lat = args.lat,
                    long = args.long,
                    listOfUri = uriList.toTypedArray(),
                    listOfTags = args.listOfTags,
                    listOfItemEntity = listOfReEntitysP.toTypedArray(),
                    listOfAttruibte = adapter.listOfAttributes.toTypedArray(),
                    isRequest = false,
                    productId = args.productId,
                    listPhotosId = listOfPhotos.toIntArray(),
                    imageListItem = productPhotoURLsfinal.toTypedArray()
                )
            )
        }
    }

    /**
     * Expects pDialog to be created first, as the Next handler does. The title observer uses the
     * activity as owner, so it is tied to the activity's lifecycle rather than the view's.
     */
    private fun SweetDialogAlert(alertMsg: String,type: Int) {
        pDialog?.show()
        pDialog?.changeAlertType(type)
        pDialog?.apply {
            translatevariable("%MandatoryFieldTitle%",R.string.report)
                .observe(requireActivity()){
                    this.setTitleText(it)
                }
            this.setContentText(alertMsg)
        }
        pDialog?.setOnDismissListener {
            pDialog?.dismiss()
        }


    }


    /**
     * Takes one of two paths. If a Bundle from onPause exists, the adapter is refilled from it and
     * nothing is fetched. Otherwise the product is fetched, and its success path leads through
     * updateProductProfileUI and loadCategoryMetrics to setMetricList.
     */
    private fun initMetricsRecyclerView(binding: FragmentEditSecondBinding) {
        val initialItems = mutableListOf<Any>()
        val adapter = object :
            GenericAdapterEditUpdate<Any>(initialItems, this@EditFragmentSecondFragment) {
            // Metric rows pick a layout by metric type, Range rows get the range layout, and any
            // other object falls back to the input field layout.
            override fun getLayoutId(position: Int, obj: Any): Int {
                if (obj is Metric) {
                    return when (obj.metricType) {
                        // The when has no else branch, so it must cover every MetricType; adding a
                        // type needs a layout choice here.
                        MetricType.String,MetricType.StringLong,MetricType.Integer,MetricType.Decimal,MetricType.CheckBox -> R.layout.item_metric_inputfield_update
                        MetricType.Enumeration -> R.layout.item_metric_list
                    }
                }else
                if (obj is Range) {
                    return R.layout.item_metric_range
                } else {
                    return R.layout.item_metric_inputfield_update
                }

            }

            // viewType is the layout id returned by getLayoutId, and each id maps back to its
            // holder class here.
            override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
                return if (viewType == R.layout.item_metric_inputfield_update) {
                    MetricInputFieldViewHolder(view, null)
                } else if (viewType == R.layout.item_metric_list) {
                    MetricListViewHolder(view, false)
                } else if (viewType == R.layout.item_metric_range) {
                    MetricRangeViewHolder(view)
                } else{
                    MetricInputFieldViewHolder(view, null)
                }
            }
        }

        binding.metricsRecyclerView.itemAnimator = ScaleInAnimator()

        // The restore path reads the Bundle written by onPause and does not fetch the product or
        // the category metrics again.
        Consts.second_BACK_STACKEDit?.let {
            listState = it.getParcelable<Parcelable>("StateRc")

            // The old adapter is detached, then the new one is attached with a fresh
            // LinearLayoutManager.
            binding.metricsRecyclerView.adapter = null
            // after we have own adapter, we bind it to the rv and set layout manager
            binding.metricsRecyclerView.apply {
                layoutManager = LinearLayoutManager(activity)
                this.adapter = adapter
            }
            var values = it.getParcelableArray(SAVED_RECYCLER_VIEW_DATASET_ID)
            var itemsReEntity = it.getParcelableArray(SAVED_RECYCLER_VIEW_DATASET_ItemReEntity)
            var itemsAttributes = it.getParcelableArray(SAVED_RECYCLER_VIEW_DATASET_Attributes)
            // Saved values and attributes go into the adapter before the items, and both are set
            // through the setter and the public list field. Null or empty arrays are skipped.
            if (!itemsReEntity.isNullOrEmpty()) {
                (binding.metricsRecyclerView.adapter as GenericAdapterEditUpdate<Any>).setItemReEntity(itemsReEntity.toList() as MutableList<ItemReEntity>)

                (binding.metricsRecyclerView.adapter as GenericAdapterEditUpdate<Any>).listItemsToRetItem = (
                    itemsReEntity.toList() as MutableList<ItemReEntity>
                )

            }
            if (!itemsAttributes.isNullOrEmpty()) {
                Log.e(TAG, "initMetricsRecyclerView: " + (itemsAttributes.toList() as MutableList<Parcelable>))
                (binding.metricsRecyclerView.adapter as GenericAdapterEditUpdate<Any>).setItemReAttributes(itemsAttributes.toList() as MutableList<Attributes>)

                (binding.metricsRecyclerView.adapter as GenericAdapterEditUpdate<Any>).listOfAttributes = (itemsAttributes.toList() as MutableList<Attributes>)

            }
            // The saved metrics become the rows; if none were saved, the adapter keeps its empty
            // initial list.
            if (!values.isNullOrEmpty()) {
                (binding.metricsRecyclerView.adapter as GenericAdapterEditUpdate<Any>).setItems(values.toList() as MutableList<Any>, values.size)
            }


            binding.metricsRecyclerView.layoutManager?.scrollToPosition(0)
        }?: run {
            binding.metricsRecyclerView.apply {
                layoutManager = LinearLayoutManager(activity)
                this.adapter = adapter
            }


            productProfileViewModel.productID.observe(viewLifecycleOwner){
            }

            // Only SUCCESS moves the flow forward; ERROR logs and shows a Snackbar if the view
            // still exists, and LOADING only logs.
            productProfileViewModel.productByID.observe(viewLifecycleOwner) {
                when (it.status) {
                    Status.SUCCESS -> {

                        it.data?.let { response: ProductsEntity ->
                            updateProductProfileUI(response)
                        }
                        Timber.d("MTF Observed productProfileViewModel.productByID Success")
                    }
                    Status.ERROR -> {
                        val rootview = view
                        Timber.d("MTF Observed productProfileViewModel.productByID ERROR")
                        Timber.e(it.message)
                        if (rootview != null) {
                            Snackbar.make(rootview, "ERROR productProfileViewModel.productByID", Snackbar.LENGTH_LONG).show()
                        }

                    }
                    Status.LOADING -> {
                        Timber.d("MTF Observed productProfileViewModel.productByID LOADING")
                    }

                    else -> {}
                }
            }
            // The product id from the navigation args is passed to the view model after the
            // observers are attached.
            productProfileViewModel.saveId(args.productId)
        }


    }

    /**
     * Copies the fetched product into the local lists, then starts the category metric fetch, so
     * listOfReEntitys is filled before setMetricList hands it to the adapter.
     */
    private fun updateProductProfileUI(
        it: ProductsEntity

    ) {


        // Each photo adds one entry to each of the three photo lists, keeping them index-aligned.
        if (it.productPhotoURLs != null) {
            productPhotoURLsfinal.addAll(it.productPhotoURLs)
            for (models in it.productPhotoURLs){
                uriList.add(models.url.toString())
                listOfPhotos.add(models.id.toInt())
            }

        }
        // The ids "name", "prices" and "description" match the fixed Metric ids in setMetricList;
        // the Next check pairs values with metrics by these ids.
        listOfReEntitys.add(ItemReEntity("name","name",it.name))
        listOfReEntitys.add(ItemReEntity("prices","prices",it.price))
        listOfReEntitys.add(ItemReEntity("description","description",it.description))

        // Attributes are kept twice: the raw ProductAttributes for setItemReAttributesEdit, and
        // Attributes objects for the adapter's listOfAttributes.
        if (it.productAttributes != null) {
            listOfAttributes.addAll(it.productAttributes)
            for (models in it.productAttributes){
                listOfAttributesItem.add(Attributes(models.name,models.id.toInt(),models.value,models.id.toInt()))
            }
            Log.e(TAG, "updateProductProfileUI: " + it.productAttributes)
        }

        loadCategoryMetrics(args.idMetric)
    }

    /**
     * Builds the row list from the fixed metrics plus the category metrics, then fills the adapter
     * either from the onPause Bundle or from the fetched product values.
     */
    private fun setMetricList(metrics: List<Metric>) {
        // The three fixed metrics are obligatory, so the Next check requires a value for each of
        // them.
        val name =
            Metric(
                id = "name",
                name = nameText,
                unit = "",
                isObligatory = true,
                characterNumber = 1000
            )
        val decription =
            Metric(
                id = "description",
                name = describeText,
                unit = "",
                isObligatory = true,
                characterNumber = 10000
            )
        val condition =
            getString(R.string.condition)
        val condition_newValue = getString(R.string.New)
        val condition_UsaedValue = getString(R.string.used)
        val conditional = mutableListOf(
            MetricValue(-1,condition_newValue,0),
            MetricValue(-1,condition_UsaedValue,0)
        )
        val metric2 = Metric(
            id = "-1",
            name = condition,
            unit = "",
            values = conditional
        )
        val price = Metric(
            id = "prices",
            name = priceText,
            unit = "$",
            isObligatory = true,
            characterNumber = 1000
        )

        // The types set here pick the row layout in getLayoutId: StringLong and Integer both use
        // the input field layout.
        name.metricType = MetricType.StringLong
        decription.metricType = MetricType.StringLong
        metric2.metricType = MetricType.Enumeration
        price.metricType = MetricType.Integer

        // The fixed metrics come first in the order name, price, description, ahead of any
        // category metrics.
        val mox = listOf(
            name,price,

            decription

        )

        metricList.addAll(mox.toList())
        mMetrics = metricList as List<Metric>
        if (metrics.isNotEmpty()) {
            metricList.addAll(metrics)
            metricList.distinct()
        }
            // distinct compares with equals and keeps the first occurrence. With category metrics
            // A and B that equal no fixed metric, the rows are name, price, description, A, B.
            val metricListdistnict =
                metricList.distinct()
            // The view cache is sized to the row count, so rows scrolled off screen are kept as
            // views rather than rebound.
            binding.metricsRecyclerView.setItemViewCacheSize(metricListdistnict.size)


        // When a Bundle from onPause exists, its saved values, attributes and rows override what
        // was just built.
        Consts.second_BACK_STACKEDit?.let {
            var val2 = it.getParcelableArray(SAVED_RECYCLER_VIEW_DATASET_ID)
            var itemsReEntity = it.getParcelableArray(SAVED_RECYCLER_VIEW_DATASET_ItemReEntity)
            var itemsAttributes = it.getParcelableArray(SAVED_RECYCLER_VIEW_DATASET_Attributes)
            if (!itemsReEntity.isNullOrEmpty()) {

                (binding.metricsRecyclerView.adapter as GenericAdapterEditUpdate<Any>).setItemReEntity(itemsReEntity.toList() as MutableList<ItemReEntity>)

            }
            if (!itemsAttributes.isNullOrEmpty()) {


                (binding.metricsRecyclerView.adapter as GenericAdapterEditUpdate<Any>).setItemReAttributes(itemsAttributes.toList() as MutableList<Attributes>)

            }
            if (!val2.isNullOrEmpty()) {
                (binding.metricsRecyclerView.adapter as GenericAdapterEditUpdate<Any>).setItems(val2.toList() as MutableList<Any>, val2.size)
            }

                binding.metricsRecyclerView.layoutManager?.scrollToPosition(
                    binding.metricsRecyclerView.adapter?.itemCount!! + 3
                )

        } ?: binding.metricsRecyclerView.apply {
            (binding.metricsRecyclerView.adapter as GenericAdapterEditUpdate<Any>).setItemReEntity(listOfReEntitys)
            (binding.metricsRecyclerView.adapter as GenericAdapterEditUpdate<Any>).setItemReAttributesEdit(listOfAttributes)
            (binding.metricsRecyclerView.adapter as GenericAdapterEditUpdate<Any>).listOfAttributes = (listOfAttributesItem)
            (binding.metricsRecyclerView.adapter as GenericAdapterEditUpdate<Any>).setItems(metricListdistnict as MutableList<Any>, metricListdistnict.size)
            binding.metricsRecyclerView.layoutManager?.scrollToPosition(
                binding.metricsRecyclerView.adapter?.itemCount!! + 3
            )




        }


    }

    /**
     * Every SUCCESS calls setMetricList, even with no data or no metrics, so the fixed name, price
     * and description rows still appear. ERROR shows a Snackbar only.
     */
    private fun loadCategoryMetrics(categoryId: String) {

        categoryViewModel.fetchMetrics(categoryId).observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    val response = it.data
                    if (response != null) {
                        val metrics = response.metrics
                        if (metrics != null && metrics.isNotEmpty()) {
                            setMetricList(metrics)
                        } else {
                            // The metric for the category is null or empty.
                            setMetricList(listOf())
                        }
                    } else {
                        // No data was returned for the category.
                        setMetricList(listOf())
                    }
                    Timber.d("MTF Observed categoryViewModel.loadCategoryMetrics Success")
                }
                Status.ERROR -> {
                    val rootview = view
                    if (rootview != null) {
                        Timber.d("MTF Observed categoryViewModel.loadCategoryMetrics ERROR")
                        Snackbar.make(rootview, "ERROR categoryViewModel.loadCategoryMetrics", Snackbar.LENGTH_LONG).show()
                    }

                }
                Status.LOADING -> {
                    val rootview = view
                    if (rootview != null) {
                        Timber.d("MTF Observed categoryViewModel.loadCategoryMetrics LOADING")
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Returns a new LiveData that receives the translation's substitution each time the repository
     * LiveData emits a non-null entity. A key with no translation never emits, so callers keep
     * their default text. The observer is bound to the view lifecycle, so this must be called
     * while the view exists.
     */
    fun translatevariable(id: String, localID: Int): MutableLiveData<String> {
        val mutable = MutableLiveData<String>()
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner) { translateEntity ->
            if (translateEntity != null)
                mutable.value = translateEntity.substitution
        }
        return mutable
    }

    /**
     * Shows a full-screen, focusable PopupWindow with the message. The back button is hidden, and
     * the close and accept buttons only dismiss it; none of them navigates.
     */
    private fun popUpSmmary(message: String) {
        val layoutInflater: LayoutInflater? =
            context?.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val views: View = layoutInflater!!.inflate(R.layout.update_up_pop_up_alert, null)
        // Initialize a new instance of popup window
        val popupWindow = PopupWindow(
            views, // Custom view to show in popup window
            ViewGroup.LayoutParams.MATCH_PARENT, // Width of popup window
            ViewGroup.LayoutParams.MATCH_PARENT, // Window height
            true
        )

        // Show the popup window at the center location
        popupWindow.showAtLocation(
            views,
            Gravity.CENTER,
            0,
            0
        )

        val closePopupBtn = views.findViewById<ImageView>(R.id.close_popup)
        val nextbtn = views.findViewById<MaterialCardView>(R.id.update_button)
        val backbtn = views.findViewById<MaterialCardView>(R.id.cancel_button)
        translatevariable("%Back%",R.string.deletfav).observe(viewLifecycleOwner){
            views.findViewById<TextView>(R.id.cancel_text).setText(it.toString())
        }
        backbtn.visibility = View.GONE
        translatevariable("%Accept%",R.string.deletfav).observe(viewLifecycleOwner){
            views.findViewById<TextView>(R.id.set_text).setText(it.toString())
        }

        views.findViewById<TextView>(R.id.text_update_description).setText(message)
        translatevariable("%UnderstandARECHERCHE%",R.string.deletfav).observe(viewLifecycleOwner){
            views.findViewById<TextView>(R.id.title_alert_popup).setText(it.toString())
        }
        // Set a click listener for popup's button widget
        closePopupBtn.setOnClickListener {
            // Dismiss the popup window
            popupWindow.dismiss()
        }
        backbtn.setOnClickListener {
            // Dismiss the popup window
            popupWindow.dismiss()
        }
        nextbtn.setOnClickListener {
            popupWindow.dismiss()
        }
    }

    /**
     * Called by the adapter when an entry's text changes. For the "prices" entry, when
     * Consts.ableToRecivePayment is set, it shows the tax warning once, with "%@" replaced by
     * Consts.taxValue. For example, "Tax %@ applies" with taxValue 20 becomes "Tax 20 applies".
     */
    override fun selectedItemText(position: Int, itemReEntity: ItemReEntity,type:String) {
        if (itemReEntity.id == "prices" &&
            Consts.ableToRecivePayment){
            translatevariable("%WarningTaxAffectsPrice%",R.string.deletfav)
                .observe(viewLifecycleOwner){
                    if (!pricePopUpValue){
                        pricePopUpValue = true
                        popUpSmmary(it.replace("%@",Consts.taxValue.toString()))
                    }
                }

        }


    }

    /**
     * Called by the adapter for a spinner choice. presetId -220 clears ISREQUEST and -10 shows the
     * request explanation popup; other ids do nothing here.
     */
    override fun selectedItemSpinner(attributes: Attributes,position: Int,type: String) {

        if (attributes.presetId == -220){
            ISREQUEST = false
        }
        if (attributes.presetId == -10){
            translatevariable("%RequestExplanationPopup%",R.string.deletfav)
                .observe(viewLifecycleOwner){
                    popUpSmmary(it)
                }
        }


    }

    /**
     * Shows the tax warning for an attribute whose productId is "MessagePRices", replacing the
     * placeholder together with the space before it. There is no once-only flag, so each call
     * shows a popup.
     */
    override fun selectedItemAttributes(attributes: Attributes) {
        if (attributes.productId == "MessagePRices" &&
            Consts.ableToRecivePayment){
            translatevariable("%WarningTaxAffectsPrice%",R.string.deletfav)
                .observe(viewLifecycleOwner){
                    popUpSmmary(it.replace(" %@",Consts.taxValue.toString()))
                }

        }
    }

    override fun onResume() {
        super.onResume()
        changeToLastPage = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The binding is only used while a view exists, so state is not saved once the view is
        // gone.
        if (view == null) return
        listState = binding.metricsRecyclerView.layoutManager!!.onSaveInstanceState()
        listState.also { state -> outState.putParcelable(KEY_RECYCLER_STATE,state)}
        val values = (binding.metricsRecyclerView.adapter as GenericAdapterEditUpdate<Any>).listItems.toTypedArray()

        val itemsReEntity = (binding.metricsRecyclerView.adapter as GenericAdapterEditUpdate<Any>).listItemsToRetItem.toTypedArray()

        val itemsAttributes = (binding.metricsRecyclerView.adapter as GenericAdapterEditUpdate<Any>).listItemsToAttributes.toTypedArray()


        // Each row must be a Metric, otherwise the map cast throws.
        outState.putParcelableArray(
            SAVED_RECYCLER_VIEW_DATASET_ID,
            values.map { it as Metric }.toTypedArray()
        )
        outState.putParcelableArray(
            SAVED_RECYCLER_VIEW_DATASET_ItemReEntity,
            itemsReEntity
        )
        outState.putParcelableArray(
            SAVED_RECYCLER_VIEW_DATASET_Attributes,
            itemsAttributes
        )


    }
    /**
     * Writes the list state into a new global Bundle on every pause, replacing the previous one.
     * initMetricsRecyclerView and setMetricList read it back when this screen is created again.
     */
    override fun onPause() {
        super.onPause()
        Consts.second_BACK_STACKEDit = Bundle()
        // "StateRc" receives listState before it is refreshed below, so it holds the state from
        // the previous save.
        Consts.second_BACK_STACKEDit?.putParcelable("StateRc", listState)

        // Saves the current scroll state of the RecyclerView.
        listState = binding.metricsRecyclerView.layoutManager!!.onSaveInstanceState()

        Consts.second_BACK_STACKEDit?.putParcelable(KEY_RECYCLER_STATE, listState)
        val values = (binding.metricsRecyclerView.adapter as GenericAdapterEditUpdate<Any>).listItems.toTypedArray()

        val itemsReEntity = (binding.metricsRecyclerView.adapter as GenericAdapterEditUpdate<Any>).listItemsToRetItem.toTypedArray()

        // The attributes are taken from listOfAttributes, which the restore path writes back both
        // through setItemReAttributes and into listOfAttributes.
        val itemsAttributes = (binding.metricsRecyclerView.adapter as GenericAdapterEditUpdate<Any>).listOfAttributes.toTypedArray()


        Consts.second_BACK_STACKEDit?.putParcelableArray(
            SAVED_RECYCLER_VIEW_DATASET_ID,
            values.map { it as Metric }.toTypedArray()
        )
        Consts.second_BACK_STACKEDit?.putParcelableArray(
            SAVED_RECYCLER_VIEW_DATASET_ItemReEntity,
            itemsReEntity
        )
        Consts.second_BACK_STACKEDit?.putParcelableArray(
            SAVED_RECYCLER_VIEW_DATASET_Attributes,
            itemsAttributes
        )
    }
}

/*
 * Runs the second step of adding a product: it shows a list of input rows, checks them when Next
 * is tapped, and forwards what was entered to the last step. onViewCreated sets up the
 * GenericAdapterUpdate list first, then loads the category metrics by args.idMetric; setMetricList
 * puts fixed name, price and description rows ahead of those metrics. The adapter reports user
 * choices back through the SelectedItemAttrubits callbacks, and the Next handler reads the
 * adapter's entry and attribute lists. Every visible text comes through translatevariable, so
 * labels and popups fill in asynchronously. onPause copies the list state into the process-wide
 * Consts.second_BACK_STACK, and initMetricsRecyclerView reads it back when the fragment is
 * rebuilt.
 */
package com.torlera.snb.sabri.addProduct

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar
import com.torlera.snb.R
import com.torlera.snb.databinding.FragmentAddProductSecondBinding
import com.torlera.snb.mvvm.entities.Attributes
import com.torlera.snb.mvvm.entities.ItemReEntity
import com.torlera.snb.mvvm.entities.Metric
import com.torlera.snb.mvvm.entities.MetricType
import com.torlera.snb.mvvm.entities.MetricValue
import com.torlera.snb.mvvm.entities.Range
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.utils.autoCleared
import com.torlera.snb.mvvm.viewModels.CategoryViewModel
import com.torlera.snb.mvvm.viewholders.MetricInputFieldViewHolder
import com.torlera.snb.mvvm.viewholders.MetricListViewHolder
import com.torlera.snb.mvvm.viewholders.MetricRangeViewHolder
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.SelectedAttrubits.SelectedItemAttrubits
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.addproductnew.GenericAdapterUpdate
import jp.wasabeef.recyclerview.animators.ScaleInAnimator
import timber.log.Timber

class AddProductSecondFragment : Fragment(), SelectedItemAttrubits {
    /**
     * Sent as the last navigation argument to the last step. A spinner preset of -220 sets it to
     * false, and the buttons of the request explanation popup set it to true or false.
     */
    var ISREQUEST = false
    /**
     * Stays null; it is still the key for the layout manager state in both outState and the back
     * stack bundle.
     */
    private var KEY_RECYCLER_STATE: String? = null
    private var pDialog: SweetAlertDialog? = null
    /**
     * Reset to true at the start of every Next tap and set to false when a mandatory row has no
     * entry.
     */
    var goToNextPage = true
    /**
     * These three keys name the metric, entry and attribute arrays in both the saved instance
     * state and Consts.second_BACK_STACK.
     */
    private val SAVED_RECYCLER_VIEW_DATASET_ID = "SAVED_RECYCLER_VIEW_DATASET_ID"
    private val SAVED_RECYCLER_VIEW_DATASET_ItemReEntity =
        "SAVED_RECYCLER_VIEW_DATASET_ItemReEntity"
    private val SAVED_RECYCLER_VIEW_DATASET_Attributes =
        "SAVED_RECYCLER_VIEW_DATASET_Attributes"

    /**
     * Once set, a price between 1 and 4 no longer blocks Next, so the second tap with the same
     * price goes through.
     */
    private var pricePopUp = false
    /**
     * Limits the price tax warning from selectedItemText to one showing per fragment instance.
     */
    private var pricePopUpValue = false
    /**
     * Set just before the request explanation popup is shown. popUpSmmary reads it and clears it,
     * so only that one popup changes ISREQUEST.
     */
    private var requestPopUpPending = false
    private val TAG = "AddProductSecondFragmen"
    var NAME: String = ""
    var DESC: String = ""
    var Imperfections: String = ""
    var Prices: String = ""
    /**
     * Layout manager scroll state. onPause captures it, and onResume applies it again.
     */
    var listState: Parcelable? = null
    var changeToLastPage: Boolean = false

    /**
     * Valid only between onCreateView and the destruction of the view, which is why
     * onSaveInstanceState returns early when there is no view.
     */
    var binding by autoCleared<FragmentAddProductSecondBinding>()
    /**
     * Flat mix of ItemReEntity and Attributes values that the mandatory check searches.
     */
    var listFinal = mutableListOf<Any>()
    /**
     * These labels start as string resources in onViewCreated and are overwritten when
     * translations arrive. setMetricList reads whatever value they hold when the metrics load.
     */
    private var priceText = ""
    private var nameText = ""
    private var describeText = ""
    private var requestText = ""
    private var offreText = ""

    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {//lazy initialization when used
        ViewModelProvider(this).get(TranslateModel::class.java)
    }

    private val navController by lazy {
        findNavController()
    }
    /**
     * Scoped to this fragment, so fetchMetrics results are tied to this screen.
     */
    private val categoryViewModel: CategoryViewModel by lazy {//lazy initialization when used
        ViewModelProvider(this).get(CategoryViewModel::class.java)
    }

    /**
     * idMetric selects the category metrics. lat, long and listOfTags are passed unchanged to the
     * last step.
     */
    private val args: AddProductSecondFragmentArgs by navArgs()

    var mMetrics: List<Metric>? = listOf()
    /**
     * The fixed rows and the category metrics are appended here. The list is a field, so each
     * setMetricList call adds to it again.
     */
    private val metricList = mutableListOf<Any>()
    /**
     * Call only while attached to an activity, because gpsLocationManager casts the service to a
     * non-null LocationManager.
     */
    fun gpsEnabled(): Boolean {
        val lm = gpsLocationManager()
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    fun gpsLocationManager(): LocationManager {
        val activity = activity
        return activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_add_product_second,
            container,
            false
        )
        return binding.root
    }

    /**
     * Shows an already created pDialog and switches it to the given type, for example from
     * progress to error. The content text is set at once, but the title appears only when its
     * translation is delivered. If pDialog is null, nothing is shown.
     */
    private fun SweetDialogAlert(Alertmsg: String, type: Int) {
        pDialog?.show()
        pDialog?.changeAlertType(type)
        pDialog?.apply {
            translatevariable("%MandatoryFieldTitle%", R.string.report).observe(
                requireActivity()
            ) { trans ->
                setTitleText(trans)
            }
            setContentText(Alertmsg)
        }
        pDialog?.setOnDismissListener {
            pDialog?.dismiss()
        }
    }

    /**
     * Full-screen message with the cancel and close controls hidden, so accept is the only visible
     * way out. When isgps is true, accept also opens the system location settings.
     */
    private fun popUpalert(message: String, isgps: Boolean = false) {
        val inflater = (context
            ?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        val popupView = inflater.inflate(R.layout.update_up_pop_up_alert, null)
        val width = LinearLayout.LayoutParams.MATCH_PARENT
        val height = LinearLayout.LayoutParams.MATCH_PARENT
        // Unlike popUpSmmary, this window does not take focus.
        val focusable = false
        val popupWindow = PopupWindow(popupView, width, height, focusable)
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)
        translatevariable("%Cancel%", R.string.deletfav).observe(
            viewLifecycleOwner

        ) { res ->
            popupView.findViewById<TextView>(R.id.cancel_text).text = res.toString()
        }
        popupView.findViewById<MaterialCardView>(R.id.cancel_button).visibility = View.GONE
        popupView.findViewById<ImageView>(R.id.close_popup).visibility = View.INVISIBLE

        translatevariable("%Accept%", R.string.deletfav).observe(
            viewLifecycleOwner

        ) { res ->
            popupView.findViewById<TextView>(R.id.set_text).text = res.toString()
        }

        popupView.findViewById<TextView>(R.id.text_update_description).text = message
        // dismiss the popup window when touched
        popupView.findViewById<ImageView>(R.id.close_popup).setOnClickListener { popupWindow.dismiss() }
        popupView.findViewById<MaterialCardView>(R.id.cancel_button)
            .setOnClickListener { popupWindow.dismiss() }
        popupView.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener {
            popupWindow.dismiss()
            if (isgps) {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                activity?.startActivity(intent)
            }
        }

    }


    /**
     * The recycler and its adapter must exist before loadCategoryMetrics, because setMetricList
     * casts the adapter when the data arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMetricsRecyclerView(binding)
        loadCategoryMetrics(args.idMetric)
        translatevariable("%Back%", R.string.deletfav).observe(
            viewLifecycleOwner

        ) { res ->
            view.findViewById<TextView>(R.id.cancel_text_sc).text = res.toString()
        }
        translatevariable("%Next%", R.string.deletfav).observe(
            viewLifecycleOwner

        ) { res ->
            view.findViewById<TextView>(R.id.set_country_scr).text = res.toString()
        }

        // Resource defaults, so the labels have text even if no translation ever arrives.
        priceText = getString(R.string.prices)
        nameText = getString(R.string.name)
        describeText = getString(R.string.description)
        requestText = getString(R.string.request)
        offreText = getString(R.string.offre)

        // ask to enable GPS when it is off
        if (!gpsEnabled()) {

            translatevariable("%ActivateGps%", R.string.gpsisnot).observe(
                viewLifecycleOwner

            ) { message ->
                popUpalert(message, true)
            }

        }

        translatevariable("%Price%", R.string.deletfav).observe(
            viewLifecycleOwner

        ) { res ->
            priceText = res
        }
        translatevariable("%Name%", R.string.deletfav).observe(
            viewLifecycleOwner

        ) { res ->
            nameText = res
        }
        translatevariable("%Description%", R.string.deletfav).observe(
            viewLifecycleOwner

        ) { res ->
            describeText = res
        }
        translatevariable("%Request%", R.string.deletfav).observe(
            viewLifecycleOwner

        ) { res ->
            requestText = res
        }
        translatevariable("%Offer%", R.string.deletfav).observe(
            viewLifecycleOwner

        ) { res ->
            offreText = res
        }
        // Leaving through Back still triggers onPause, which stores the current entries for the
        // next visit.
        binding.cancelCountry.setOnClickListener {
            navController.navigateUp()
        }



        // Checks run in this order: mandatory rows, then a price of zero, then a low price. Each
        // failed check shows a popup and returns before navigation.
        binding.setCountry.setOnClickListener {
            goToNextPage = true
            // listFinal is rebuilt on each tap from the adapter's current entries. The obligatory
            // check below only needs each required entry to appear at least once.
            listFinal.clear()
            listFinal.addAll((binding.metricsRecyclerView.adapter as GenericAdapterUpdate<Any>).listItemsToRetItem)
            listFinal.addAll((binding.metricsRecyclerView.adapter as GenericAdapterUpdate<Any>).listOfAttributes)
            val list = (binding.metricsRecyclerView.adapter as GenericAdapterUpdate<Any>).listItems

            // An obligatory metric is satisfied by an ItemReEntity with the same name, or by an
            // Attributes whose metricId as text equals the metric id. For example, metric id "12"
            // is met by an attribute with metricId 12.
            for (i in list.indices) {
                // The cast requires every adapter item to be a Metric.
                val entity = (list[i] as Metric)
                if (entity.isObligatory) {
                    val result =
                        listFinal.any()
                        {
                            when(it){

                              is  ItemReEntity->it.name == entity.name
                              is  Attributes->it.metricId.toString() == entity.id
                              else -> {false}
                            }
                        }
                    if (!result) {
                        goToNextPage = false
                        // A new progress dialog is made for each failure. SweetDialogAlert turns
                        // it into an error only once the translated message is delivered, and the
                        // missing row's name is appended to that message.
                        pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)

                        pDialog?.progressHelper?.barColor = ContextCompat.getColor(requireContext(), R.color.app_light_blue)
                        pDialog?.setCancelable(false)
                        pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)

                        translatevariable("%MandatoryFieldPopUp%", R.string.deletfav).observe(
                            viewLifecycleOwner

                        ) { res ->

                            SweetDialogAlert(res + " " + entity.name, SweetAlertDialog.ERROR_TYPE)
                        }
                        // Only the first missing obligatory row is reported per tap.
                        return@setOnClickListener
                    }
                }
            }
            // The !! below requires an entry with id "prices" in the adapter's entries.
            val priceTxt: ItemReEntity? = (binding.metricsRecyclerView.adapter as GenericAdapterUpdate<Any>).listItemsToRetItem
                .find { it.id == "prices" }
            if ((priceTxt!!.itemTxt != null) && (priceTxt!!.itemTxt != "")) {
                // A price that does not parse as a number skips these checks. A price of 0 always
                // blocks navigation.
                if (priceTxt!!.itemTxt!!.toFloatOrNull() == 0f) {
                    translatevariable("%PriceMandatoryPopup%", R.string.deletfav).observe(
                        viewLifecycleOwner

                    ) { res ->
                        popUpSmmary(res)
                    }
                    return@setOnClickListener
                } else {
                    // Examples: "3" gives 3f, which is in 1..4, so the first tap warns and returns
                    // and the second passes. "4.5" and "abc" are outside the range and pass at
                    // once, because "abc" becomes null, then 0f, and 0f is not in 1..4.
                    if ((priceTxt!!.itemTxt!!.toFloatOrNull() ?: 0f) in 1f..4f && !pricePopUp
                    ) {
                        pricePopUp = true
                        translatevariable("%PriceMandatoryPopup%", R.string.deletfav).observe(
                            viewLifecycleOwner

                        ) { res ->
                            popUpSmmary(res)
                        }
                        return@setOnClickListener
                    }
                }

            }

            // goToNextPage is still true here, since every failing branch above returns first.
            changeToLastPage = true
            if (goToNextPage) {
                // The casts require the entry list to hold only ItemReEntity and the attribute
                // list to hold only Attributes.
                val itemReEntity = ((binding.metricsRecyclerView.adapter as GenericAdapterUpdate<Any>).listItemsToRetItem as List<ItemReEntity>).toTypedArray()
                val Attrubits = ((binding.metricsRecyclerView.adapter as GenericAdapterUpdate<Any>).listOfAttributes as List<Attributes>).toTypedArray()
                // The !! requires both lat and long to be present in the navigation arguments.
                val addProductLast = AddProductSecondFragmentDirections.actionAddProductSecondFragmentToAddProductLast(
                    args.idMetric, args.lat!!, args.long!!, args.listOfTags, itemReEntity, Attrubits,ISREQUEST)
                navController.navigate(addProductLast)
            }

        }


    }

    /**
     * Only logs the saved state; the restore happens from Consts.second_BACK_STACK instead.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.e(TAG, "onActivityCreated: $savedInstanceState")

    }

    /**
     * Builds the adapter, fills it from Consts.second_BACK_STACK when that bundle exists, then
     * attaches it. The adapter receives this fragment as its SelectedItemAttrubits callback.
     */
    private fun initMetricsRecyclerView(binding: FragmentAddProductSecondBinding) {
        val listLayout = R.layout.item_metric_list
        val inputFiledLayout = R.layout.item_metric_inputfield_update
        val rangesLayout = R.layout.item_metric_range
        val adapter: GenericAdapterUpdate<Any> =
            object : GenericAdapterUpdate<Any>(mutableListOf(), this@AddProductSecondFragment) {

                // Enumeration metrics use the list layout, and every other metric type uses the
                // input field. A Range uses the range layout, and any other object uses the input
                // field.
                override fun getLayoutId(position: Int, obj: Any): Int {

                    return if (obj is Metric) {
                        when (obj.metricType) {
                            MetricType.Enumeration -> listLayout
                            MetricType.CheckBox,
                            MetricType.Integer,
                            MetricType.Decimal,
                            MetricType.String,
                            MetricType.StringLong -> inputFiledLayout
                        }
                    } else {
                        if (obj is Range) rangesLayout else inputFiledLayout
                    }
                }

                // The view type is compared against the same layout ids as above. Any unknown type
                // falls back to an input field holder.
                override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
                    return when (viewType) {
                        inputFiledLayout -> {
                            MetricInputFieldViewHolder(view, null)
                        }
                        listLayout -> {
                            MetricListViewHolder(view, false)
                        }
                        rangesLayout -> {
                            MetricRangeViewHolder(view)
                        }

                        else -> MetricInputFieldViewHolder(view, null)
                    }
                }

            }

        //INSTANCE OF GENERIC ADAPTER
        // this code will restore the scroll position of recyclerview after back button
        binding.metricsRecyclerView.setItemAnimator(ScaleInAnimator())
        // Consts.second_BACK_STACK is process-wide, so entries from an earlier visit come back
        // even when the fragment instance is new.
        if (Consts.second_BACK_STACK != null) {
            listState = Consts.second_BACK_STACK!!.getParcelable("StateRc")
            binding.metricsRecyclerView.layoutManager =
                LinearLayoutManager(activity)
            binding.metricsRecyclerView.layoutManager!!.onRestoreInstanceState(listState)
            binding.metricsRecyclerView.adapter = adapter
            //BACK STACK METRICS
            val obj =
                Consts.second_BACK_STACK!!.getParcelableArray(SAVED_RECYCLER_VIEW_DATASET_ID)
            val obj1 =
                Consts.second_BACK_STACK!!.getParcelableArray(SAVED_RECYCLER_VIEW_DATASET_ItemReEntity)
            val obj2 =
                Consts.second_BACK_STACK!!.getParcelableArray(SAVED_RECYCLER_VIEW_DATASET_Attributes)
            // Entries and attributes are restored before the items. Each array is applied only
            // when it is present and non-empty.
            if (obj1 != null && obj1.isNotEmpty()) {

                //BACK STACK ITEMS METRIC REUSED
                (binding.metricsRecyclerView.adapter as GenericAdapterUpdate<Any>).setItemReEntity(
                    obj1.toList() as MutableList<ItemReEntity>

                )

            }
            if (obj2 != null && obj2.isNotEmpty()) {
                //BACK STACK ITEMS METRIC REUSED
                (binding.metricsRecyclerView.adapter as GenericAdapterUpdate<Any>).setItemReAttributes(
                    obj2.toList() as MutableList<Attributes>
                )
            }

            if (obj != null && obj.isNotEmpty()) {
                //BACK STACK ITEMS METRIC REUSED

                (binding.metricsRecyclerView.adapter as GenericAdapterUpdate<Any>).setItems(
                    obj.toList() as MutableList<Any>, obj.size
                )

            }

        }

        // Runs in both paths. After a restore it replaces the layout manager that received
        // listState, and onResume applies listState to the new one.
        binding.metricsRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
    }

    /**
     * Builds the fixed name, price and description rows with the current label texts and puts them
     * first. The category metrics follow, and the result goes into the adapter.
     */
    private fun setMetricList(metrics: List<Metric>) {
        // The name row is obligatory and has a characterNumber of 1000.
        val name = Metric(
            "name",
            nameText,
            unit = "",
            isObligatory = true,
            characterNumber = 1000,

            )
        // The description row is obligatory and has a characterNumber of 10000.
        val description = Metric(
            "description",
            describeText,
            unit = "",
            isObligatory = true,
            characterNumber = 10000,

            )

        var ConditionMetric = Metric(
            "-1",
            getString(R.string.condition),
            unit = "",
            values = mutableListOf<MetricValue>(
                MetricValue(
                    -1,
                    getString(R.string.New),
                    0
                ), MetricValue(
                    -1,
                    getString(R.string.used),
                    0
                )
            ),

            )
        // The price row has id "prices", which the Next handler searches for. Its unit is
        // Consts.currencyStringName.
        var priceMetric = Metric(
            "prices",
            priceText,
            unit = Consts.currencyStringName,
            isObligatory = true,
            characterNumber = 1000,

            )
        var typeMetric = Metric(
            "-1",
            getString(R.string.type),
            unit = "",
            values = mutableListOf<MetricValue>(
                MetricValue(
                    -1,
                    offreText,
                    -220
                ), MetricValue(
                    -1,
                    requestText,
                    -10
                )
            ),

            )
        name.metricType = MetricType.StringLong
        description.metricType = MetricType.StringLong
        typeMetric.metricType = MetricType.Enumeration
        ConditionMetric.metricType = MetricType.Enumeration
        // The price row is typed Integer; the other two fixed rows are StringLong.
        priceMetric.metricType = MetricType.Integer
        val MetricDatalist = arrayOf(name, priceMetric, description)
        metricList.addAll(MetricDatalist)
        // mMetrics refers to the same list object as metricList, not to a separate copy.
        mMetrics = metricList as List<Metric>
        if (metrics.isNotEmpty()) {
            metricList.addAll(metrics)
            metricList.distinct()
        }
        // distinct keeps the first of any items that compare equal, so the fixed rows stay ahead
        // of the category metrics.
        val MMMM = metricList.distinct()
        Log.e(TAG, "setMetricList: ${MMMM.size}")
        // The cache size equals the row count, so row views are kept rather than recycled while
        // scrolling.
        binding.metricsRecyclerView.setItemViewCacheSize(MMMM.size)
        (binding.metricsRecyclerView.adapter as GenericAdapterUpdate<Any>).setItems(
            MMMM as MutableList<Any>, MMMM.size
        )
        // Asks for a position three past the last item.
        binding.metricsRecyclerView.layoutManager?.scrollToPosition(
            binding.metricsRecyclerView.adapter?.itemCount!! + 3
        )
    }

    /**
     * Observed on viewLifecycleOwner, so results stop arriving once the view is destroyed.
     */
    private fun loadCategoryMetrics(id: String) {
        categoryViewModel.fetchMetrics(id).observe(
            viewLifecycleOwner

        ) { resource ->
            when (resource.status) {
                // A null body, a null metrics list and an empty metrics list all lead to the three
                // fixed rows alone.
                Status.SUCCESS -> {
                    if (resource.data == null) {
                        setMetricList(listOf())
                    } else {
                        if (resource.data.metrics?.isEmpty() == true || resource.data.metrics == null) setMetricList(
                            listOf()
                        ) else setMetricList(resource.data.metrics!!)
                    }
                    Timber.d("MTF Observed categoryViewModel.loadCategoryMetrics Success")
                }
                // The snackbar is shown only while the fragment still has a view.
                Status.ERROR -> {
                    if (view != null) {
                        Timber.d("MTF Observed categoryViewModel.loadCategoryMetrics ERROR")
                        Snackbar.make(
                            view!!,
                            "ERROR categoryViewModel.loadCategoryMetrics",
                            Snackbar.LENGTH_LONG

                        ).show()
                    }
                }
                Status.LOADING -> {
                    if (view != null) {
                        Timber.d("MTF Observed categoryViewModel.loadCategoryMetrics LOADING")
                    }
                }
            }
        }
    }


    /**
     * Reacts only to the price entry, and only when Consts.ableToRecivePayment is set. In the
     * translated warning, "%@" is replaced by Consts.taxValue, and pricePopUpValue stops it from
     * being shown twice.
     */
    override fun selectedItemText(position: Int, itemReEntity: ItemReEntity, type: String) {
        if (itemReEntity.id == "prices") {
            if (Consts.ableToRecivePayment)
                translatevariable("%WarningTaxAffectsPrice%", R.string.deletfav).observe(
                    viewLifecycleOwner

                ) { res ->
                    if (!pricePopUpValue) {
                        Log.e(TAG, "selectedItemText pricePopUpValue :${Consts.pricesTaxText}")
                        pricePopUpValue = true
                        popUpSmmary(
                            res.replace("%@", Consts.taxValue.toString()))
                    }
                }
        }
    }

    /**
     * A preset of -220 clears ISREQUEST at once. A preset of -10 shows the request explanation
     * popup, and that popup's buttons decide the value.
     */
    override fun selectedItemSpinner(attributes: Attributes, position: Int, type: String) {
        Log.e(TAG, "selectedItemSpinner: $attributes")
        if (attributes.presetId == -220) {
            ISREQUEST = false
        }
        if (attributes.presetId == -10) {
            translatevariable("%RequestExplanationPopup%", R.string.deletfav).observe(
                viewLifecycleOwner

            ) { res ->
                requestPopUpPending = true
                popUpSmmary(res)
            }

        }

    }

    /**
     * Fires only for productId "MessagePRices", and it has no once-only flag. Here " %@" with its
     * leading space is replaced, so "Tax %@ due" with taxValue 20 becomes "Tax20 due".
     */
    override fun selectedItemAttributes(attributes: Attributes) {

        if (attributes.productId == "MessagePRices") {

            if (Consts.ableToRecivePayment) translatevariable(
                "%WarningTaxAffectsPrice%", R.string.deletfav
            ).observe(
                viewLifecycleOwner

            ) { res ->
                popUpSmmary(res.replace( " %@", Consts.taxValue.toString()))
            }
        }
    }

    /**
     * Full-screen message popup. For the request explanation popup, close and cancel reset
     * ISREQUEST to false, and accept sets it to true.
     */
    private fun popUpSmmary(message: String) {
        // The flag is copied and cleared before the popup is built, so a later popup cannot change
        // ISREQUEST by mistake.
        val isRequestPopUp = requestPopUpPending
        requestPopUpPending = false
        val inflater = (context
            ?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        val popupView = inflater.inflate(R.layout.update_up_pop_up_alert, null)
        val width = LinearLayout.LayoutParams.MATCH_PARENT
        val height = LinearLayout.LayoutParams.MATCH_PARENT
        val focusable = true // lets taps outside the popup also dismiss it
        val popupWindow = PopupWindow(popupView, width, height, focusable)
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)

        translatevariable("%Back%", R.string.deletfav).observe(
            viewLifecycleOwner

        ) { res ->
            popupView.findViewById<TextView>(R.id.cancel_text).text = res.toString()
        }
        // With cancel hidden, only close and accept remain, plus a tap outside the window.
        popupView.findViewById<MaterialCardView>(R.id.cancel_button).visibility = View.GONE

        translatevariable("%Accept%", R.string.deletfav).observe(
            viewLifecycleOwner

        ) { res ->
            popupView.findViewById<TextView>(R.id.set_text).text = res.toString()
        }

        popupView.findViewById<TextView>(R.id.text_update_description).text = message
        translatevariable("%UnderstandARECHERCHE%", R.string.deletfav).observe(
            viewLifecycleOwner

        ) { res ->
            popupView.findViewById<TextView>(R.id.title_alert_popup).text = res.toString()
        }
        // Close counts as declining the request explanation.
        popupView.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            if (isRequestPopUp) ISREQUEST = false
            popupWindow.dismiss()
        }
        popupView.findViewById<MaterialCardView>(R.id.cancel_button).setOnClickListener {
            if (isRequestPopUp) ISREQUEST = false
            popupWindow.dismiss()
        }
        // Accept is the only action that sets ISREQUEST to true.
        popupView.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener {
            if (isRequestPopUp) ISREQUEST = true
            popupWindow.dismiss()
        }
    }

    /**
     * Returns a new LiveData on each call and fills it whenever the translation for id arrives as
     * non-null. If the translation is null, nothing is posted and the caller keeps its default. It
     * must be called while the view exists, because it observes on viewLifecycleOwner.
     */
    fun translatevariable(id: String, Localid: Int): MutableLiveData<String> {
        var finalString = MutableLiveData<String>()
        translateModel.getListTranslateString(id)
            .observe(viewLifecycleOwner) { listtranslate ->
                if (listtranslate != null) {
                    finalString.value = listtranslate.substitution

                }
            }
        return finalString
    }

    /**
     * listState comes from the last onPause, so returning to this screen restores its scroll
     * position.
     */
    override fun onResume() {
        super.onResume()
        changeToLastPage = true
        if (!gpsEnabled()) {
            translatevariable("%ActivateGps%", R.string.gpsisnot).observe(
                viewLifecycleOwner

            ) { res ->
                popUpalert(res, true)
            }

        }

        if (listState != null) {
            binding.metricsRecyclerView.layoutManager!!.onRestoreInstanceState(listState)
        }

    }

    /**
     * When there is no view, the binding is already cleared, so nothing is saved. The same three
     * arrays are written here as in onPause.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (view == null) return

        // save RecyclerView state
        listState = binding.metricsRecyclerView.layoutManager!!.onSaveInstanceState()
        outState.putParcelable(KEY_RECYCLER_STATE, listState)


        val list = ((binding.metricsRecyclerView.adapter as GenericAdapterUpdate<Any>).listItems as List<Metric>).toTypedArray()
        val listOfitems = (binding.metricsRecyclerView.adapter as GenericAdapterUpdate<Any>).listItemsToRetItem
        val listOfAttributes = (binding.metricsRecyclerView.adapter as GenericAdapterUpdate<Any>).listOfAttributes
        outState.putParcelableArray(SAVED_RECYCLER_VIEW_DATASET_ID, list)
        outState.putParcelableArray(SAVED_RECYCLER_VIEW_DATASET_ItemReEntity, (listOfitems as List<ItemReEntity>).toTypedArray())
        outState.putParcelableArray(SAVED_RECYCLER_VIEW_DATASET_Attributes, (listOfAttributes as List<Attributes>).toTypedArray())

    }

    /**
     * A new bundle replaces the previous one on every pause. "StateRc" gets listState as it stood
     * before the fresh snapshot taken below.
     */
    override fun onPause() {
        super.onPause()
        Consts.second_BACK_STACK = Bundle()
        Consts.second_BACK_STACK?.putParcelable("StateRc", listState)

        // save RecyclerView state
        listState = binding.metricsRecyclerView.layoutManager!!.onSaveInstanceState()
        Consts.second_BACK_STACK?.putParcelable(KEY_RECYCLER_STATE, listState)


        val list = ((binding.metricsRecyclerView.adapter as GenericAdapterUpdate<Any>).listItems as List<Metric>).toTypedArray()
        val listOfitems = (binding.metricsRecyclerView.adapter as GenericAdapterUpdate<Any>).listItemsToRetItem
        val listOfAttributes = (binding.metricsRecyclerView.adapter as GenericAdapterUpdate<Any>).listOfAttributes
        Consts.second_BACK_STACK?.putParcelableArray(SAVED_RECYCLER_VIEW_DATASET_ID, list)
        Consts.second_BACK_STACK?.putParcelableArray(SAVED_RECYCLER_VIEW_DATASET_ItemReEntity, (listOfitems as List<ItemReEntity>).toTypedArray())
        Consts.second_BACK_STACK?.putParcelableArray(SAVED_RECYCLER_VIEW_DATASET_Attributes, (listOfAttributes as List<Attributes>).toTypedArray())

    }
}

/*
 * Collects per-image details for a new story. For each image URI in the navigation arguments it
 * builds a name, price and description field, plus one check box row, and shows them in a
 * RecyclerView whose adapter picks a layout and view holder by row type. Every visible label is
 * fetched through translatevariable, which wraps a TranslateModel lookup in a fresh LiveData.
 * onViewCreated sets the button labels, warns with a popup if GPS is off, and rebuilds the rows
 * each time the check box title translation arrives. The fragment is passed to the adapter as its
 * SelectedItemAttrubits listener, and selectedItemAttributes opens an info popup for two product
 * ids.
 */
package com.torlera.snb.sabri.storyView.addStory

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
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
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.torlera.snb.R
import com.torlera.snb.databinding.FragmentAddStoryLastViewBinding
import com.torlera.snb.mvvm.entities.Attributes
import com.torlera.snb.mvvm.entities.CheckBoxEntity
import com.torlera.snb.mvvm.entities.ItemReEntity
import com.torlera.snb.mvvm.entities.Metric
import com.torlera.snb.mvvm.entities.MetricType
import com.torlera.snb.mvvm.entities.MetricValue
import com.torlera.snb.mvvm.entities.Range
import com.torlera.snb.mvvm.utils.autoCleared
import com.torlera.snb.mvvm.viewholders.MetricCheckBoxViewHolder
import com.torlera.snb.mvvm.viewholders.MetricInputFieldViewHolder
import com.torlera.snb.mvvm.viewholders.MetricListViewHolder
import com.torlera.snb.mvvm.viewholders.MetricRangeViewHolder
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.SelectedAttrubits.SelectedItemAttrubits
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.adapterViewImages.ImagesListAdapter

import jp.wasabeef.recyclerview.animators.ScaleInAnimator

/**
 * Implements SelectedItemAttrubits so it can be handed to the metrics adapter as its listener;
 * only selectedItemAttributes reacts, the other two callbacks are empty.
 */
class AddStoryLastView : Fragment(), SelectedItemAttrubits {

    var binding by autoCleared<FragmentAddStoryLastViewBinding>()

    var long : Double? = 0.0
    var lat : Double? = 0.0

    private var imageListAdapter: ImagesListAdapter? = null

    private var uriList: List<Uri> = mutableListOf()

    private val navController: NavController by lazy {
        findNavController()
    }

    /**
     * Scoped to this fragment by ViewModelProvider(this); the unsynchronised lazy is first read
     * from view callbacks on the main thread.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TranslateModel::class.java)
    }
    private var priceText: String =""
    private var nameText: String =""
    private var describeText: String =""
    /**
     * Both permission results are read once, at first access, and cached by lazy, so a permission
     * granted or revoked later is not seen; requireContext throws if the fragment is not attached
     * at that moment.
     */
    private val Location_hard: Int by lazy {
        ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        )

    }
    private val permissionCheck : Int by lazy {
        ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        )
    }
    /**
     * Returns a new LiveData that takes the substitution text of every non-null translation for
     * id. Each call adds one more observer tied to the view lifecycle, so it must run while the
     * view exists, and those observers go away when the view is destroyed.
     */
    fun translatevariable(id:String, localID :Int):MutableLiveData<String>{
        var ref = MutableLiveData<String>()
        // The !! throws if the model returns no LiveData for this id.
        translateModel.getListTranslateString(id)!!.observe(viewLifecycleOwner, { attributeItem ->
            if (attributeItem != null) {
                ref.value = attributeItem.substitution
            }
        })
        return ref
    }
    private val args: AddStoryLastViewArgs by navArgs()
    var mMetrics = listOf<Metric>()
    private val metricList = mutableListOf<Any>()
    private var StoryCheckBoxTitle = ""

    fun gpsEnabled(): Boolean {
        // Only the GPS provider is checked; a network-based location provider does not count.
        return gpsLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
    fun gpsLocationManager(): LocationManager {
        // The cast is non-null, so it throws if activity is null, as it is when the
        // fragment is detached.
        return activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }
    /**
     * Shows a full-screen alert whose labels fill in as their translations arrive; when isgps is
     * true, accepting also opens the system location settings.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun popUpalert(message : String, isgps : Boolean = false) {
        val popupView: View =
            (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.update_up_pop_up_alert,
                null
            )
        // Created with focusable false, so the popup does not take input focus.
        val popupWindow =
            PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false)
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)
        translatevariable("%Cancel%", R.string.deletfav ).observe(viewLifecycleOwner, {
            value ->
            popupView.findViewById<TextView>(R.id.cancel_text).setText(value.toString())
        } )
        // With the cancel button gone and the close icon invisible, update_button is the only
        // visible control that dismisses the popup.
        popupView.findViewById<MaterialCardView>(R.id.cancel_button).visibility = View.GONE
        popupView.findViewById<ImageView>(R.id.close_popup).visibility = View.INVISIBLE
        translatevariable("%Accept%", R.string.deletfav ).observe(viewLifecycleOwner, {
                value ->
            popupView.findViewById<TextView>(R.id.set_text).setText(value.toString())
        } )
        popupView.findViewById<TextView>(R.id.text_update_description).text = message
        popupView.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            popupWindow.dismiss()
        }
        popupView.findViewById<MaterialCardView>(R.id.cancel_button).setOnClickListener {
            popupWindow.dismiss()
        }
        popupView.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener {
            popupWindow.dismiss()
            if (isgps)
                activity?.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_add_story_last_view, container, false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        translatevariable("%Back%", R.string.deletfav ).observe(viewLifecycleOwner, {
                value ->
            view.findViewById<TextView>(R.id.cancel_text_sc).setText(value.toString())
        } )
        translatevariable("%Next%", R.string.deletfav ).observe(viewLifecycleOwner, {
                value ->
            view.findViewById<TextView>(R.id.set_country_scr).setText(value.toString())
        } )

        // Read before any rows are built, because setMetricList puts these texts into each field
        // label; getString needs the attached context, so it runs here and not at field init.
        priceText = getString(R.string.prices)
        nameText = getString(R.string.name)
        describeText = getString(R.string.description)
        // The brace-less if guards only this observe call. Every non-null emission of the
        // translation opens another popup.
        if(!gpsEnabled())
        translatevariable("%ActivateGps%", R.string.gpsisnot ).observe(viewLifecycleOwner, {
                value ->
           popUpalert(value, true)
        } )



        // Must run before the first setMetricList, which casts the RecyclerView adapter to
        // GenericAdapterStoryUpdate; with no adapter set, that cast would throw.
        initMetricsRecyclerView(binding)

        translatevariable("%StoryCheckBoxTitle%", R.string.deletfav ).observe(viewLifecycleOwner, {
                value ->
            Log.e("TAG", "StoryCheckBoxTitle: $value", )
            StoryCheckBoxTitle = value
            // The list is rebuilt each time the translated title arrives, because the check box
            // row takes its label from StoryCheckBoxTitle when the list is built. setMetricList
            // clears metricList first, so each new emission replaces the rows.
            setMetricList(listOf())

        } )

    }



    /**
     * Installs an adapter that starts with an empty list; rows arrive later through setItems in
     * setMetricList.
     */
    private fun initMetricsRecyclerView(binding: FragmentAddStoryLastViewBinding) {
        val metrics = mutableListOf<Any>()
        val metricsAdapter = object : GenericAdapterStoryUpdate<Any>(metrics,this@AddStoryLastView) {
            // The layout id returned here is what getViewHolder later matches as viewType. Metric
            // rows map by metricType, and Range and CheckBoxEntity rows get their own layouts; any
            // other object falls back to the input field layout.
            override fun getLayoutId(position: Int, obj: Any): Int {

                return if (obj is Metric) {
                    // Used as an expression, this when must name every MetricType; Integer,
                    // Decimal, String and StringLong all share the input field layout.
                    when (obj.metricType) {
                        MetricType.Enumeration -> R.layout.item_metric_list
                        MetricType.Integer -> R.layout.item_metric_inputfield
                        MetricType.Decimal -> R.layout.item_metric_inputfield
                        MetricType.String -> R.layout.item_metric_inputfield
                        MetricType.StringLong -> R.layout.item_metric_inputfield
                        MetricType.CheckBox -> R.layout.item_metric_check_box
                    }
                } else if (obj is Range) {
                    R.layout.item_metric_range
                } else
                    if (obj is CheckBoxEntity) {
                        R.layout.item_metric_check_box
                    } else {
                        R.layout.item_metric_inputfield
                    }


            }

            override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
                // Any viewType not listed falls back to an input field holder.
                return when (viewType) {
                    R.layout.item_metric_inputfield -> MetricInputFieldViewHolder(view, null)
                    R.layout.item_metric_list -> MetricListViewHolder(view, false)
                    R.layout.item_metric_range -> MetricRangeViewHolder(view)
                    R.layout.item_metric_check_box -> MetricCheckBoxViewHolder(view)
                    else -> MetricInputFieldViewHolder(view, null)
                }
            }
        }
        binding.metricsRecyclerView.itemAnimator = ScaleInAnimator()

        binding.metricsRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = metricsAdapter
        }


    }

    /**
     * Rebuilds all rows from args.listOfUri; the metrics parameter is not read. If there are no
     * URIs, metricList is only cleared and setItems is never called.
     */
    private fun setMetricList(metrics: List<Metric>) {
        val desEn = "description"

        val nameEn = "name"

        val priceEN = "prices"
        val checkBoxTitle = "-1"
        // Limits passed as characterNumber: 10000 for the description, 1000 for the name and the
        // price.
        val stroyTypeText = 10000
        val nameTextcount = 1000
        val priceTextcount = 1000
        var CurrentpoRange =(-220).toFloat()
        val RequestCurrentpoRange = (-10).toFloat()

        var poscurrent = 0
        metricList.clear()
        args.listOfUri.forEach {
            // poscurrent counts from 1, so the second image's name label is nameText followed by "
            // 2".
            poscurrent++
            val metric =
                Metric(
                    nameEn,
                    (nameText+" $poscurrent"),
                    "",
                    
                characterNumber = nameTextcount
            )
            val metric2 =
                Metric(
                    desEn,
                    (describeText+" $poscurrent"),
                    "",
        
                characterNumber = stroyTypeText
            )
            val metric3 =
                Metric(
                    priceEN,
                    (priceText+" $poscurrent"),
                    Consts.currencyStringName,
        
        
                    characterNumber = priceTextcount
                )

            val RequestCurrentmetric = MetricValue(-1,"offreText",CurrentpoRange.toInt()
            )
            val RequestCurrent = MetricValue(-1,"requestText",RequestCurrentpoRange.toInt()
            )

            Log.e("TAG", "StoryCheckBoxTitle: $StoryCheckBoxTitle", )

            val rangeCurrent= CheckBoxEntity(StoryCheckBoxTitle,false)

            // Name and description use the StringLong input, and price uses Integer; all three map
            // to item_metric_inputfield in getLayoutId.
            metric.metricType=MetricType.StringLong
            metric2.metricType=MetricType.StringLong
            metric3.metricType=MetricType.Integer
            rangeCurrent.setMetricType(MetricType.CheckBox)
            // Rows go in as name, price, description, which is not the order they were created in.
            metricList.addAll(arrayOf(metric,metric3,metric2))

            // Only the last iteration pushes rows to the adapter, and the CheckBoxEntity made in
            // earlier iterations is dropped. With two URIs, metricList grows to 6 fields; the
            // check box then goes in at index 3, giving 7 rows: name1, price1, description1, check
            // box, name2, price2, description2.
            if (poscurrent==args.listOfUri.size)
            {
                // The as cast does not copy, so mMetrics and metricList are the same list object.
                mMetrics=metricList as List<Metric>
                // The check box goes right after the first image's three fields
                metricList.add(3,rangeCurrent)
                Log.e("TAG", "setMetricList idile : "+metricList.size+ " current pos:" + poscurrent)

                // Sets the off-screen view cache to the row count, so every row view stays cached
                // once it has been created.
                binding.metricsRecyclerView.setItemViewCacheSize(metricList.size)
                (binding.metricsRecyclerView.adapter as GenericAdapterStoryUpdate<Any>).setItems(metricList, metricList.size)

                // Scrolls using the adapter's itemCount, read after setItems.
                binding.metricsRecyclerView?.layoutManager?.scrollToPosition(binding.metricsRecyclerView?.adapter?.itemCount!!)
            }

            Log.e("TAG", "setMetricList: "+metricList.size )
        }

    }


    /**
     * The first branch runs only when Consts.ableToRecivePayment is set. Any productId other than
     * the two shown does nothing.
     */
    override fun selectedItemAttributes(attributes: Attributes) {
        if (attributes.productId == "MessagePRices" && Consts.ableToRecivePayment) {
            translatevariable("%WarningTaxAffectsPrice%", R.string.deletfav ).observe(viewLifecycleOwner, {
                    value ->
            popUpSmmary(value.replace(" %@", "${Consts.taxValue}"))
                } )

        }else if( attributes.productId == "CheckBox"){
            translatevariable("%CheckBoxStoryPhotosDetails%", R.string.deletfav ).observe(viewLifecycleOwner, {
                    value ->
                popUpSmmary(value)
            } )
        }
    }

    /**
     * Same layout as popUpalert, but focusable true and with a translated title. The close icon
     * stays visible here, and the close icon and update_button only dismiss the popup.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun popUpSmmary(message : String) {
        val popupView: View =
            (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.update_up_pop_up_alert,
                null
            )
        val popupWindow =
            PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)
        translatevariable("%Back%", R.string.deletfav ).observe(viewLifecycleOwner, {
                value ->
            popupView.findViewById<TextView>(R.id.cancel_text).setText(value.toString())
        } )
        popupView.findViewById<MaterialCardView>(R.id.cancel_button).visibility = View.GONE
        translatevariable("%Accept%", R.string.deletfav ).observe(viewLifecycleOwner, {
                value ->
            popupView.findViewById<TextView>(R.id.set_text).setText(value.toString())
        } )
        popupView.findViewById<TextView>(R.id.text_update_description).text = message

        translatevariable("%UnderstandARECHERCHE%", R.string.deletfav ).observe(viewLifecycleOwner, {
                value ->
            popupView.findViewById<TextView>(R.id.title_alert_popup).setText(value.toString())
        } )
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
     * Spinner and text selections from the adapter are not handled on this screen.
     */
    override fun selectedItemSpinner(attributes: Attributes, position: Int, type: String) {

    }

    override fun selectedItemText(position: Int, itemReEntity: ItemReEntity, type: String) {
    }

}

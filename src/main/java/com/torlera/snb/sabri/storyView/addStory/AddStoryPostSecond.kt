/*
 * Shows the second step of adding a story: a list of required input rows for name, description and
 * price, plus a button that carries the navigation argument on to the last step. onCreateView
 * inflates the binding. onViewCreated attaches the RecyclerView adapter first, then rebuilds the
 * row list each time a translated label arrives, so setMetricList relies on the adapter already
 * being set. Each translation lookup goes through translatevariable, which wraps it in a fresh
 * LiveData tied to the view lifecycle. When GPS is off, a popup offers a way to the system
 * location settings.
 */
package com.torlera.snb.sabri.storyView.addStory

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torlera.snb.R
import com.torlera.snb.databinding.FragmentAddStoryPostSecondBinding
import com.torlera.snb.mvvm.entities.Attributes
import com.torlera.snb.mvvm.entities.ItemReEntity
import com.torlera.snb.mvvm.entities.Metric
import com.torlera.snb.mvvm.entities.MetricType
import com.torlera.snb.mvvm.entities.Range
import com.torlera.snb.mvvm.utils.autoCleared
import com.torlera.snb.mvvm.viewholders.MetricInputFieldViewHolder
import com.torlera.snb.mvvm.viewholders.MetricListViewHolder
import com.torlera.snb.mvvm.viewholders.MetricRangeViewHolder
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.SelectedAttrubits.SelectedItemAttrubits
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.addproductnew.GenericAdapterUpdate

import jp.wasabeef.recyclerview.animators.ScaleInAnimator

import android.widget.TextView

import kotlin.LazyThreadSafetyMode
import kotlin.collections.distinct

/**
 * These getters look up views by id inside the popup layout on every access, so they only find
 * something when called on the inflated popup view.
 */
private val View.cancel_text get() = findViewById<TextView>(R.id.cancel_text)
private val View.set_text get() = findViewById<TextView>(R.id.set_text)
private val View.text_update_description get() = findViewById<TextView>(R.id.text_update_description)
private val View.close_popup get() = findViewById<View>(R.id.close_popup)
private val View.cancel_button get() = findViewById<View>(R.id.cancel_button)
private val View.update_button get() = findViewById<View>(R.id.update_button)

class AddStoryPostSecond : Fragment(), SelectedItemAttrubits {
    // These use requireView(), so reading them before onCreateView returns or after the view is
    // destroyed throws.
    private val cancel_text_sc get() = requireView().findViewById<TextView>(R.id.cancel_text_sc)
    private val set_country_scr get() = requireView().findViewById<TextView>(R.id.set_country_scr)
    // autoCleared drops the binding with the view, so it must only be read while the view exists.
    var binding: FragmentAddStoryPostSecondBinding by autoCleared()
    // These three labels start empty, get the string resources in onViewCreated, and are later
    // replaced by translations.
    private var priceText = ""
    private var nameText = ""
    private var describeText = ""
    // LazyThreadSafetyMode.NONE means the first access must happen on one thread, which here is
    // the main thread.
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(TranslateModel::class.java) }


    fun gpsEnabled(): Boolean {
        return gpsLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    fun gpsLocationManager(): LocationManager {
        // Needs an attached activity; the cast fails if activity is null.
        return activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    }

    private val navController: NavController by lazy {
        findNavController()
    }

    // These SelectedItemAttrubits callbacks are empty, so row selections reported through them
    // change nothing in this fragment.
    override fun selectedItemAttributes(attributes: Attributes) {
    }

    override fun selectedItemSpinner(attributes: Attributes, position: Int, type: String) {
    }

    override fun selectedItemText(position: Int, itemReEntity: ItemReEntity, type: String) {

    }

    // Each call creates a new LiveData that gets a value only when the translation for id is
    // non-null. It may never emit, or it may emit several times. Because it observes with
    // viewLifecycleOwner, it can only be called while the view exists.
    fun translatevariable(id: String, localID: Int): MutableLiveData<String> {
        val result = MutableLiveData<String>()
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, { translate ->
            if (translate != null) {
                result.value = translate.substitution
            }
        })
        return result

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_story_post_second, container, false)
        return binding.root
    }

    @SuppressLint("InflateParams", "ClickableViewAccessibility")
    private fun popUpalert(message: String, isgps: Boolean = false) {
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = inflater.inflate(R.layout.update_up_pop_up_alert, null)
        // A width and height of -1 are MATCH_PARENT, so the popup covers the screen. With
        // focusable set to false, it does not take key focus.
        val popupWindow = PopupWindow(popupView, -1, -1, false)
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)
        translatevariable("%Cancel%", R.string.deletfav).observe(viewLifecycleOwner, {
            popupView.cancel_text.text = it.toString()
        })
        // Only the update button stays usable. The cancel button is gone and the close icon is
        // invisible, so neither takes clicks even though both get listeners below.
        popupView.cancel_button.visibility = View.GONE
        popupView.close_popup.visibility = View.INVISIBLE
        translatevariable("%Accept%", R.string.deletfav).observe(viewLifecycleOwner, {
            popupView.set_text.text = it.toString()
        })
        popupView.text_update_description.text = message
        popupView.close_popup.setOnClickListener() {
            popupWindow.dismiss()
        }
        popupView.cancel_button.setOnClickListener() {
            popupWindow.dismiss()
        }

        // The popup always closes first. Only the GPS variant then opens the location source
        // settings.
        popupView.update_button.setOnClickListener() {
            popupWindow.dismiss()
            if (isgps)
                activity?.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before any setMetricList call, because setMetricList casts the
        // RecyclerView's existing adapter.
        initMetricsRecyclerView(binding)
        translatevariable("%Back%", R.string.deletfav).observe(viewLifecycleOwner, {
            cancel_text_sc.text = it.toString()
        })
        translatevariable("%Next%", R.string.deletfav).observe(viewLifecycleOwner, {
            set_country_scr.text = it.toString()
        })
        priceText = getString(R.string.prices)
        nameText = getString(R.string.name)
        describeText = getString(R.string.description)
        // The popup is created inside the observer, so each emission of the translation shows
        // another popup.
        if (!gpsEnabled()) {
            translatevariable("%ActivateGps%", R.string.gpsisnot).observe(viewLifecycleOwner, {
                popUpalert(it, true)
            })
        }
        // Each translated label rebuilds the whole list, so the rows show the newest text. Up to
        // four rebuilds happen: one per label plus the initial one.
        translatevariable("%Price%", R.string.deletfav).observe(viewLifecycleOwner, {
            priceText = it
            setMetricList(listOf())
        })
        translatevariable("%Name%", R.string.deletfav).observe(viewLifecycleOwner, {
            nameText = it
            setMetricList(listOf())
        })
        translatevariable("%Description%", R.string.deletfav).observe(viewLifecycleOwner, {
            describeText = it
            setMetricList(listOf())
        })

        setMetricList(listOf())
    }
    private val args: AddStoryPostSecondArgs by navArgs()
    private fun initMetricsRecyclerView(binding: FragmentAddStoryPostSecondBinding) {
        val adapter =
            object : GenericAdapterUpdate<Any>(mutableListOf(), this) {
                override fun getLayoutId(position: Int, obj: Any): Int {
                    // Only Enumeration metrics use the list layout. A Range uses the range layout,
                    // and every other object falls back to the input field layout.
                    return if (obj is Metric) {
                        when (obj.metricType) {
                            MetricType.Enumeration -> R.layout.item_metric_list
                            MetricType.Integer -> R.layout.item_metric_inputfield
                            MetricType.Decimal -> R.layout.item_metric_inputfield
                            MetricType.String -> R.layout.item_metric_inputfield
                            MetricType.StringLong -> R.layout.item_metric_inputfield
                            MetricType.CheckBox -> R.layout.item_metric_inputfield
                        }
                    } else {
                        if (obj is Range) R.layout.item_metric_range else R.layout.item_metric_inputfield
                    }
                }

                override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
                    // The cases match the layout ids that getLayoutId returns. Any unknown type
                    // gets an input field holder.
                    return when (viewType) {
                        R.layout.item_metric_inputfield -> MetricInputFieldViewHolder(view, null)
                        R.layout.item_metric_list -> MetricListViewHolder(view, false)
                        R.layout.item_metric_range -> MetricRangeViewHolder(view)
                        else -> MetricInputFieldViewHolder(view, null)
                    }
                }
            }

        binding.setCountry.setOnClickListener {
            // Passes the incoming listUri argument on unchanged to the last view.
            navController.navigate(AddStoryPostSecondDirections.actionAddStoryPostSecondToAddStoryLastView(args.listUri))

        }
        binding.metricsRecyclerView.apply {

            itemAnimator = ScaleInAnimator()
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }

    }

    // Holds the same list object as metricList, not a copy, so later additions and clear() calls
    // show through it.
    var mMetrics: List<Metric> = emptyList()
    private val metricList: MutableList<Any> = mutableListOf()

    private fun setMetricList(metrics: List<Metric>) {

        // The list is rebuilt from scratch on each call, so rows never pile up across label
        // updates.
        metricList.clear()
        // The variable names do not match the contents. Here prices carries id "name" and the name
        // label, source carries id "prices" and the price label, and name carries id
        // "description". The display order is name, price, description.
        val prices = Metric(
            id = "name", description = nameText, unit = "",
            isObligatory = true, characterNumber = 1000,
        )
        val name = Metric(
            id = "description", description = describeText, unit = "",
            isObligatory = true, characterNumber = 10000,
        )
        val source = Metric(
            id = "prices", description = priceText, unit = Consts.currencyStringName,
            isObligatory = true, characterNumber = 1000,
        )
        name.metricType = MetricType.StringLong
        prices.metricType = MetricType.StringLong
        // The price row is an Integer input. Name and description are StringLong, with character
        // limits of 1000 and 10000.
        source.metricType = MetricType.Integer
        metricList.addAll(arrayOf(prices, source, name))
        mMetrics = metricList as List<Metric>

        if (metrics.isNotEmpty()) {
            metricList.addAll(metrics)
            metricList.distinct()
        }
        // distinct() returns a new list without entries that are equal, which keeps the first
        // occurrence. With no extra metrics this gives 3 rows.
        val distinctMetrics = metricList.distinct()
        // The cache size matches the row count, so every row can stay cached off-screen instead of
        // being rebound. For 3 rows the cache size is 3.
        binding.metricsRecyclerView.setItemViewCacheSize(distinctMetrics.size)

        val adapter =
            binding.metricsRecyclerView.adapter as GenericAdapterUpdate<Any>
        adapter.setItems(distinctMetrics as MutableList<Any>, distinctMetrics.size)
        // The target position is the item count plus 3, which is 6 for three rows. This aims the
        // scroll at the end of the list.
        binding.metricsRecyclerView.layoutManager?.scrollToPosition(binding.metricsRecyclerView.adapter?.itemCount!! + 3)


    }


}

/*
 * Shows a filter screen with a two-level category picker and a list of filter inputs, and loads
 * both from CategoryViewModel. onViewCreated sets up the picker's adapters, starts observing the
 * full category list, and seeds the input list with a fixed product-name row and price-range row.
 * When a category is selected or promoted, the fragment fetches its children into the secondary
 * list, stores its id in lastCategoryId, and fetches its metrics, which are added after the two
 * fixed rows. Deselecting or demoting resets lastCategoryId to "1". The metrics adapter must be
 * installed before setMetricList runs, because that method casts the RecyclerView's adapter to
 * GenericAdapter.
 */
package com.torlera.snb.appFeatures.appCore.filtert

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.google.android.material.snackbar.Snackbar
import com.calroVo.ui.categorySelector.IPromotable
import com.calroVo.ui.categorySelector.ISelectable
import com.calroVo.ui.categorySelector.PrimaryGenericAdapter
import com.calroVo.ui.categorySelector.SecondaryGenericAdapter
import com.torlera.snb.R
import com.torlera.snb.databinding.FragmentFilterBinding
import com.torlera.snb.mvvm.entities.Attributes
import com.torlera.snb.mvvm.entities.CategoryEntity
import com.torlera.snb.mvvm.entities.FilterRequestBody
import com.torlera.snb.mvvm.entities.ItemReEntity
import com.torlera.snb.mvvm.entities.Metric
import com.torlera.snb.mvvm.entities.MetricType
import com.torlera.snb.mvvm.entities.Range
import com.torlera.snb.mvvm.utils.autoCleared
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.viewModels.CategoryViewModel
import com.torlera.snb.mvvm.viewholders.MetricInputFieldViewHolder
import com.torlera.snb.mvvm.viewholders.MetricListViewHolder
import com.torlera.snb.mvvm.viewholders.MetricRangeViewHolder
import com.torlera.snb.mvvm.viewholders.PrimaryCategoryViewHolder
import com.torlera.snb.mvvm.viewholders.SubCategoryViewHolder
import com.torlera.snb.others.Generic.GenericAdapter
import com.torlera.snb.sabri.SelectedAttrubits.SelectedItemAttrubits
import com.torlera.snb.sabri.filter.ModelFilter
import jp.wasabeef.recyclerview.animators.ScaleInAnimator
import timber.log.Timber

/**
 * The fragment is its own selection and promotion listener for the category picker, which is why
 * it implements ISelectable and IPromotable.
 */
class Filter : Fragment(),
    ISelectable,
    IPromotable, SelectedItemAttrubits {

    /**
     * Set in onCreateView and read by every later method, so none of them may run before the view
     * is inflated.
     */
    var binding by autoCleared<FragmentFilterBinding>()
    /**
     * Holds the id of the last category whose children loaded successfully, and falls back to "1"
     * on deselect or demote. postFilter takes a parameter with the same name, so inside that
     * method the name means the argument, not this field.
     */
    private var lastCategoryId: String? = "1"
    val list = listOf("", "")
    /**
     * The ViewModel is scoped to this fragment, so it survives configuration changes. It is
     * created on first access, which happens in initStoreSectionViewModel.
     */
    private val categoryViewModel: CategoryViewModel by lazy {
        ViewModelProvider(this).get(CategoryViewModel::class.java)
    }

    private val viewModel: ModelFilter by lazy {
        ViewModelProvider(this).get(ModelFilter::class.java)
    }

    /**
     * Resolved lazily, so the lookup happens only on the first navigation call.
     */
    private val navController: NavController by lazy { findNavController() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_filter, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order of these calls matters. The picker and the metrics adapter must exist before
        // the observer can fill them and before setMetricList casts the metrics adapter.
        initCategoriesFilterRecyclerView(binding)
        initStoreSectionViewModel(binding)
        initMetricsRecyclerView(binding)
        // Passing an empty list still adds the two fixed rows, Product Name and Price, so the
        // screen opens with those inputs.
        setMetricList(emptyList())
        binding.apply.setOnClickListener {
            // The filter inputs are not read yet, so tapping apply does nothing
        }
        binding.cancel.setOnClickListener {
            // Pops back to the previous destination without reading any of the inputs.
            navController.navigateUp()
        }
    }

    private fun initCategoriesFilterRecyclerView(binding: FragmentFilterBinding) {
        // Chooses the row layout by category depth. A CategoryEntity whose parentId is "0" is a
        // top-level category and uses item_category. Every other object, including a non-category
        // object, uses item_category_2.
        val categoryPrimaryAdapter: PrimaryGenericAdapter<Any> =
            object : PrimaryGenericAdapter<Any>(mutableListOf()) {
                override fun getLayoutId(position: Int, obj: Any): Int {
                    return if (obj is CategoryEntity && obj.parentId == "0") {
                        R.layout.item_category
                    } else {
                        R.layout.item_category_2
                    }
                }

                // The layout id returned by getLayoutId doubles as the view type here. Any unknown
                // type falls back to SubCategoryViewHolder, so a holder is always returned.
                override fun getViewHolder(view: View, viewType: Int): ViewHolder {
                    return when (viewType) {
                        R.layout.item_category -> {
                            PrimaryCategoryViewHolder(view)
                        }
                        R.layout.item_category_2 -> {
                            SubCategoryViewHolder(view)
                        }
                        else -> {
                            SubCategoryViewHolder(view)
                        }
                    }
                }
            }

        // Uses the same layout and holder rules as the primary adapter, so a category renders
        // alike in either list.
        val categorySecondaryAdapter: SecondaryGenericAdapter<Any> =
            object : SecondaryGenericAdapter<Any>(
                emptyList()
            ) {
                override fun getLayoutId(position: Int, obj: Any): Int {
                    return if (obj is CategoryEntity && obj.parentId == "0") {
                        R.layout.item_category
                    } else {
                        R.layout.item_category_2
                    }
                }

                override fun getViewHolder(view: View, viewType: Int): ViewHolder {
                    return when (viewType) {
                        R.layout.item_category -> {
                            PrimaryCategoryViewHolder(view)
                        }
                        R.layout.item_category_2 -> {
                            SubCategoryViewHolder(view)
                        }
                        else -> {
                            SubCategoryViewHolder(view)
                        }
                    }
                }
            }
        binding.categorySelector.init(
            R.layout.item_category,
            R.layout.item_category_2,
            categoryPrimaryAdapter,
            categorySecondaryAdapter,
            this,
            this
        )

        // Both lists start empty. The primary list is filled only when fetchAll reports SUCCESS.
        binding.categorySelector.setList(arrayListOf<Any>(), emptyList<Any>())
    }


    private fun initStoreSectionViewModel(binding: FragmentFilterBinding) {
        // The observer is tied to the view's lifecycle, so it stops when the view is destroyed.
        categoryViewModel.fetchAll.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    // A null payload leaves the primary list unchanged, but the success line is
                    // still logged.
                    resource.data?.let {
                        binding.categorySelector.setPrimaryListAndSaveTmp(
                            resource.data as MutableList<Any>
                        )
                    }
                    Timber.d("MTF Observed categoryViewModel.fetchAllByProductId Success")
                }

                Status.ERROR -> {
                    // The Snackbar needs a view to attach to. If the fragment's view is already
                    // gone, the error is dropped before it is logged.
                    val view = view ?: return@observe
                    Timber.d("MTF Observed categoryViewModel.fetchAllByProductId ERROR")
                    Timber.e(resource.message)
                    Snackbar.make(
                        view, "ERROR categoryViewModel.fetchAllByProductId", Snackbar.LENGTH_LONG
                    ).show()
                }

                Status.LOADING -> {
                    view ?: return@observe
                    Timber.d("MTF Observed categoryViewModel.fetchAllByProductId LOADING")
                }
            }


        }
    }

    private fun initMetricsRecyclerView(binding: FragmentFilterBinding) {
        val listLayout = R.layout.item_metric_list
        val inputFiledLayout = R.layout.item_metric_inputfield
        val rangesLayout = R.layout.item_metric_range

        // Maps each row to a layout. An Enumeration metric gets the list layout. Every other
        // metric type gets the input-field layout. A Range gets the range layout. Anything else
        // falls back to the input field. For example, the fixed Price entry from setMetricList is
        // a Range, so it renders with item_metric_range.
        val metricsAdapter: GenericAdapter<Any> = object : GenericAdapter<Any>(mutableListOf(), this) {
            override fun getLayoutId(position: Int, obj: Any): Int {
                return when (obj) {
                    is Metric -> {

                        return when (obj.metricType) {
                            MetricType.Enumeration -> {
                                listLayout
                            }

                            MetricType.Integer -> {
                                inputFiledLayout

                            }

                            MetricType.Decimal -> {
                                inputFiledLayout

                            }

                            MetricType.String -> {
                                inputFiledLayout

                            }

                            MetricType.StringLong -> {
                                inputFiledLayout

                            }

                            MetricType.CheckBox -> {
                                inputFiledLayout

                            }
                        }
                    }

                    is Range -> {

                        rangesLayout
                    }

                    else -> {

                        inputFiledLayout
                    }
                }
            }

            // Turns the layout id from getLayoutId back into a holder. An unmatched id gets an
            // input-field holder, just as unmatched objects get the input-field layout.
            override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
                return when (viewType) {
                    inputFiledLayout -> {
                        MetricInputFieldViewHolder(view,null)
                    }

                    listLayout -> {

                        MetricListViewHolder(view,true)
                    }

                    rangesLayout -> {
                        MetricRangeViewHolder(view)
                    }

                    else -> {
                        MetricInputFieldViewHolder(view,null)
                    }
                }
            }
        }
        // Scales rows in and out as the list is cleared and refilled on each category change.
        binding.metricsRecyclerView.itemAnimator = ScaleInAnimator()
        binding.metricsRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = metricsAdapter
        }


    }

    /**
     * Each call observes a new LiveData for the view's lifetime, so every selection or promotion
     * adds another observer.
     */
    private fun loadCategoryMetrics(categoryId: String) {
        categoryViewModel.fetchMetricByCategoryId(categoryId).observe(viewLifecycleOwner) {

            when (it.status) {
                Status.SUCCESS -> {
                    (binding.metricsRecyclerView.adapter as GenericAdapter<Any>).removeIemRange(1)
                    val data = it.data
                    // Logged at error level even on success, so the payload shows up under the
                    // default log filters.
                    Log.e("Filter", "loadCategoryMetrics: ${data?.metrics}")
                    it.data?.metrics?.let { it1 -> setMetricList(it1) }
                    Timber.d("MTF Observed categoryViewModel.loadCategoryMetrics Success")

                }
                Status.ERROR -> {
                    val view = view ?: return@observe
                    Timber.d("MTF Observed categoryViewModel.loadCategoryMetrics ERROR")
                    Timber.e(it.message)
                    Snackbar.make(
                        view, "ERROR categoryViewModel.loadCategoryMetrics", Snackbar.LENGTH_LONG
                    ).show()
                }
                Status.LOADING -> {
                    view ?: return@observe
                    Timber.d("MTF Observed categoryViewModel.loadCategoryMetrics LOADING")
                }
            }


        }
    }

    /**
     * Rebuilds the whole list. Index 0 is the product-name metric with id "-1", index 1 is the
     * price range "0" to "9999999", and the category's metrics follow. For example, a category
     * with three metrics yields five rows.
     */
    private fun setMetricList(list : List<Metric>) {
        (binding.metricsRecyclerView.adapter as GenericAdapter<Any>).clear()
        val metricList: MutableList<Any> = mutableListOf()


        metricList.clear()
        metricList.add(Metric("-1", "Product Name", ""))
        metricList.add(Range("Price", "0", "9999999"))
        metricList.addAll( list)
        // The cache is sized to the whole list, so rows scrolled off screen are kept rather than
        // rebound to other items. For example, five rows get a cache of five.
        binding.metricsRecyclerView.setItemViewCacheSize(metricList.size)
        (binding.metricsRecyclerView.adapter as GenericAdapter<Any>).setItemsFilter(
            metricList,
            metricList.size
        )

    }

    override fun onSelected(selectedID: String, isfault: Boolean) {


        // Fetches the children of the tapped category. lastCategoryId and the metrics change only
        // on SUCCESS, so after an error the previous category's state remains.
        categoryViewModel.fetchByParent(selectedID).observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let {
                        binding.categorySelector.setSecondaryListAndSaveTmp(
                            it as MutableList<Any>
                        )
                    }
                    // Set before loadCategoryMetrics, so the stored id always matches the category
                    // whose metrics are being fetched.
                    lastCategoryId = selectedID
                    loadCategoryMetrics(selectedID)
                    Timber.d("MTF Observed categoryViewModel.fetchAllByProductId Success")

                }
                Status.ERROR -> {
                    val view = view ?: return@observe
                    Timber.d("MTF Observed categoryViewModel.fetchAllByProductId ERROR")
                    Timber.e(it.message)
                    Snackbar.make(
                        view, "ERROR categoryViewModel.fetchAllByProductId", Snackbar.LENGTH_LONG
                    ).show()
                }
                Status.LOADING -> {
                    view ?: return@observe
                    Timber.d("MTF Observed categoryViewModel.fetchAllByProductId LOADING")
                }
            }

        }
    }

    override fun onDeselected(deselectedID: String) {
        Log.d("ct_outside", "item deselected $deselectedID")
        // Deselecting also resets the metric rows to the two fixed entries, unlike onDemoted.
        lastCategoryId=  "1"
        setMetricList(arrayListOf())

    }

    override fun onPromoted(promotedID: String) {
        Log.e("ct_outside", "item promoted $promotedID")

            // The secondary list stays hidden during loading and after an error, and reappears
            // only on SUCCESS.
            binding.categorySelector.secondaryRV.visibility = View.GONE
        categoryViewModel.fetchByParent(promotedID).observe(viewLifecycleOwner) {
            when (it.status) {


                Status.SUCCESS -> {
                    binding.categorySelector.secondaryRV.visibility = View.VISIBLE

                    it.data?.let {
                        binding.categorySelector.setSecondaryListAndSaveTmp(
                            it as MutableList<Any>
                        )
                    }
                    // Mirrors onSelected: store the id first, then load the promoted category's
                    // metrics.
                    lastCategoryId = promotedID
                    loadCategoryMetrics(promotedID)
                    Timber.d("MTF Observed categoryViewModel.fetchAllByProductId Success")

                }
                Status.ERROR -> {
                    val view = view ?: return@observe
                    Timber.d("MTF Observed categoryViewModel.fetchAllByProductId ERROR")
                    Timber.e(it.message)
                    Snackbar.make(
                        view, "ERROR categoryViewModel.fetchAllByProductId", Snackbar.LENGTH_LONG
                    ).show()
                }
                Status.LOADING -> {
                    view ?: return@observe
                    Timber.d("MTF Observed categoryViewModel.fetchAllByProductId LOADING")
                }
            }

        }
    }

    override fun onDemoted(demotedID: String) {
        Log.d("ct_outside", "item demoted $demotedID")
        // Only the id is reset. The secondary list and the metric rows stay as they were.
        lastCategoryId=  "1"

    }

    /**
     * Requests items matching the category, search term, price bounds and filter body, and
     * observes the result for the view's lifetime. viewLifecycleOwner throws if no view exists, so
     * this must be called between onCreateView and onDestroyView. The result is only logged.
     */
    fun postFilter(
        lastCategoryId: String,
        searchTerm: String,
        minPrice: String,
        maxPrice: String,
        filterBody: FilterRequestBody?,
        pageIndex: Int,
        pageSize: Int
    ){

        viewModel.getUserBadgesProduct(
            lastCategoryId,
            searchTerm,
            minPrice,
            maxPrice,
            filterBody
            ).observe(viewLifecycleOwner, {
            Log.e("Debug", "items" + it)

        })


    }

    /**
     * Required by SelectedItemAttrubits. The body is empty, so these callbacks leave the
     * fragment's state unchanged.
     */
    override fun selectedItemAttributes(attributes: Attributes) {
    }

    override fun selectedItemText(position: Int, itemReEntity: ItemReEntity, type: String) {
    }

    override fun selectedItemSpinner(attributes: Attributes, position: Int, type: String) {
    }


}

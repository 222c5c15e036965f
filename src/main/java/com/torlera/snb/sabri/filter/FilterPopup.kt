/*
 * Shows a full-screen filter popup where the user picks a category and fills in metric fields,
 * then sends those choices as a filter request and hands the result back through viewI.
 * Construction does all the setup: it gets two activity-scoped view models, inflates and shows the
 * window, wires the category selector and the metrics list, and puts in the two fixed rows. When a
 * category fetch succeeds, the selection callbacks update lastCategoryId and reload the metric
 * rows for that category. Deselecting or demoting a category resets it to "-1". Row callbacks
 * record entered values in listOfAttributes and listItemsToRetItem. Pressing apply shows a
 * progress dialog, reads the fixed rows from the screen after a short delay, and calls postFilter,
 * whose observer closes both the dialog and the popup.
 */
package com.torlera.snb.sabri.filter

import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.textfield.TextInputLayout
import com.calroVo.ui.categorySelector.CategorySelector
import com.calroVo.ui.categorySelector.IPromotable
import com.calroVo.ui.categorySelector.ISelectable
import com.calroVo.ui.categorySelector.PrimaryGenericAdapter
import com.calroVo.ui.categorySelector.SecondaryGenericAdapter
import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.Attributes
import com.torlera.snb.mvvm.entities.CategoryEntity
import com.torlera.snb.mvvm.entities.CategoryMetricsEntity
import com.torlera.snb.mvvm.entities.FilterRequestBody
import com.torlera.snb.mvvm.entities.ItemReEntity
import com.torlera.snb.mvvm.entities.Metric
import com.torlera.snb.mvvm.entities.MetricType
import com.torlera.snb.mvvm.entities.Range
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.viewModels.CategoryViewModel
import com.torlera.snb.mvvm.viewholders.MetricInputFieldViewHolder
import com.torlera.snb.mvvm.viewholders.MetricListViewHolder
import com.torlera.snb.mvvm.viewholders.MetricRangeViewHolder
import com.torlera.snb.mvvm.viewholders.PrimaryCategoryViewHolder
import com.torlera.snb.mvvm.viewholders.SubCategoryViewHolder
import com.torlera.snb.others.extentions.putAt
import com.torlera.snb.sabri.SelectedAttrubits.SelectedItemAttrubits
import jp.wasabeef.recyclerview.animators.ScaleInAnimator
import timber.log.Timber

/**
 * The context must be a FragmentActivity, because init casts it for the view model providers and
 * as the owner of the category observer; a null context makes those casts throw.
 */
class FilterPopup(
    var context: Context?,
    val viewI: IFilterDataResponce,
    var viewLifecycleOwner: LifecycleOwner
) :
    ISelectable, IPromotable, SelectedItemAttrubits {

    /**
     * Both view models come from the activity's ViewModelProvider, so they are shared with
     * anything else in that activity that asks for the same class.
     */
    private val categoryViewModel: CategoryViewModel
    private val viewModel: ModelFilter
    /**
     * Holds one entry per metricId, filled by selectedItemSpinner and selectedItemAttributes; on
     * apply each value becomes a Filters entry.
     */
    var listOfAttributes: MutableList<Attributes> = mutableListOf()
    /**
     * Indexed by metric row position as reported to selectedItemText; on apply each itemTxt
     * becomes a Filters entry.
     */
    private var listItemsToRetItem: MutableList<ItemReEntity> = mutableListOf()
    private var metricsrecycler: RecyclerView? = null
    /**
     * Row count handed to the adapter: the two fixed rows plus the current category's metrics,
     * recomputed by setMetricList.
     */
    private var sizeMetrics = 2
    private lateinit var categorySelector: CategorySelector
    /**
     * Collects the Filters sent in the request body; the apply handler appends to it.
     */
    val listFilter = mutableListOf<Any>();
    /**
     * Progress dialog shown by postProgresseBar on apply and dismissed by postFilter's observer.
     */
    var pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
    /**
     * Category id sent with the request: "1" at the end of init, the chosen id when a fetch
     * succeeds, and "-1" after a deselect or demote.
     */
    private var lastCategoryId: String = ""


    init {
        categoryViewModel = ViewModelProvider(this.context as FragmentActivity).get(
            CategoryViewModel::class.java
        )
        viewModel = ViewModelProvider(this.context as FragmentActivity).get(
            ModelFilter::class.java
        )

        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val root: View = inflater.inflate(R.layout.fragment_filter, null)
        // Full-screen and focusable (last argument true), so it takes touches and key input until
        // cancel or postFilter dismisses it.
        val window = PopupWindow(
            root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        )
        window.showAtLocation(root, Gravity.CENTER, 0, 0)

        metricsrecycler = root.findViewById(R.id.metrics_recycler_view)
        categorySelector = root.findViewById(R.id.categorySelector)
        // The selector gets its adapters before the fetchAll observer is attached, since that
        // observer may fill the primary list as soon as it is added.
        initCategoriesFilterRecyclerView(root.findViewById(R.id.categorySelector))
        initStoreSectionViewModel(root.findViewById(R.id.categorySelector))

        val metricsRecyclerView: RecyclerView = root.findViewById(R.id.metrics_recycler_view)
        // setMetricList casts the recycler's adapter, so the adapter must be set here first; with
        // an empty list only the search and price rows are shown.
        initMetricsRecyclerView(metricsRecyclerView)

        setMetricList(listOf())

        root.findViewById<ImageView>(R.id.apply).setOnClickListener {
            // getChildAt counts the views currently laid out, not adapter positions, so the list
            // is scrolled to the top first to make children 0 and 1 the search and price rows.
            metricsrecycler?.scrollToPosition(0);

            postProgresseBar()
            val handler = Handler()

            // The 300 ms delay lets the scroll and layout run before the fields are read, while
            // the progress dialog covers the screen.
            handler.postDelayed({

                // Row 0 holds the search field, row 1 the price range
                var etmetricsMinValue =
                    (metricsrecycler?.getChildAt(0)?.findViewById<TextInputLayout?>(R.id.inputfield)?.editText?.text).toString()

                // A null anywhere in these chains gives the text "null", since toString is called
                // on a nullable value.
                var etPriceMin =
                    (metricsrecycler?.getChildAt(1)?.findViewById<TextInputLayout?>(R.id.max)?.editText?.text).toString()

                // Across the two variables the min field goes out as minPrice and the max field as
                // maxPrice, because etPriceMax fills postFilter's minPrice slot.
                var etPriceMax =
                    (metricsrecycler?.getChildAt(1)?.findViewById<TextInputLayout?>(R.id.min)?.editText?.text).toString()

                // Attribute values come first, then the row texts, all flattened into one list of
                // Filters.
                for (item in listOfAttributes) {
                    listFilter.add(com.torlera.snb.mvvm.entities.Filters(item.value.toString()))
                }
                for (item in listItemsToRetItem) {
                    listFilter.add(com.torlera.snb.mvvm.entities.Filters(item.itemTxt.toString()))
                }


                // The second list in FilterRequestBody is always empty here.
                postFilter(
                    lastCategoryId,
                    etmetricsMinValue,
                    etPriceMax,
                    etPriceMin,
                    FilterRequestBody(listFilter, emptyList()),
                    window
                )

            }, 300)


        }
        root.findViewById<ImageView>(R.id.cancel).setOnClickListener {
            window.dismiss()
        }

        // Set after all listeners are wired, so "1" is the category sent if apply is pressed
        // before any category fetch succeeds.
        lastCategoryId = "1"

    }

    override fun selectedItemText(position: Int, itemReEntity: ItemReEntity, type: String) {
        // For Integer fields the text is parsed, and the parsed value is discarded; empty or
        // non-numeric text is stored as it is.
        if (type.equals("Integer")) {
            if (itemReEntity.itemTxt != null) {
                itemReEntity.itemTxt!!.toIntOrNull()

            }
        }
        // Replaces the entry at position if the list is already that long, otherwise makes it there,
        // with empty entries for the positions before it.
        try {
            listItemsToRetItem.set(position, itemReEntity)
        } catch (e: IndexOutOfBoundsException) {
            listItemsToRetItem.putAt(position, itemReEntity)
        }

    }

    /**
     * Updates by metricId: the value of the first entry with the same metricId is replaced in
     * place, otherwise the attributes object is appended. nextIndex() - 1 is the index of the
     * entry the loop just got; for [m1, m2] and an incoming m2 the loop stops with nextIndex 2, so
     * index 1 is updated.
     */
    override fun selectedItemSpinner(attributes: Attributes, position: Int, type: String) {
        val listIterator = listOfAttributes.listIterator()
        var value = -1
        for (mutableAttributes in listIterator) {
            if (mutableAttributes.metricId == attributes.metricId) {
                value = listIterator.nextIndex() - 1
                break
            }
        }
        if (value != -1) {
            listOfAttributes[value].value = attributes.value
        } else {
            listOfAttributes.add(attributes)
        }
    }

    /**
     * Same update-or-append by metricId as selectedItemSpinner, so both callbacks write into one
     * list and a metric already present is updated rather than added again.
     */
    override fun selectedItemAttributes(attributes: Attributes) {

        val listIterator = listOfAttributes.listIterator()
        var value = -1
        for (mutableAttributes in listIterator) {
            if (mutableAttributes.metricId == attributes.metricId) {
                value = listIterator.nextIndex() - 1
                break
            }
        }
        if (value != -1) {
            listOfAttributes[value].value = attributes.value
        } else {
            listOfAttributes.add(attributes)
        }
    }

    fun popUpBoosts() {
    }

    /**
     * Each call attaches a new observer to the LiveData from fetchByParent, and !! throws if that
     * returns null. On success the children fill the secondary list and the metric rows are
     * reloaded for the selected id; error and loading only log.
     */
    override fun onSelected(selectedID: String, isfault: Boolean) {
        categoryViewModel.fetchByParent(selectedID)!!.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    resource.data?.let {

                        categorySelector.setSecondaryListAndSaveTmp(resource.data as List<Any>)

                    }
                    // Set even when data is null, so the id and metric rows follow the selection
                    // whenever the fetch succeeds.
                    lastCategoryId = selectedID
                    loadCategoryMetrics(selectedID)
                    Timber.d("MTF Observed onSelected Success")
                }
                Status.ERROR -> {
                    Timber.d("MTF Observed onSelected ERROR")
                    Timber.e(resource.message)
                }
                Status.LOADING -> {
                    Timber.d("MTF Observed onSelected LOADING")
                }
            }
        }
    }

    /**
     * Resets to the two fixed rows; setMetricList also clears the values picked so far.
     */
    override fun onDeselected(deselectedID: String) {
        lastCategoryId = "-1"
        Log.e("TAG", "onDeselected: ")
        setMetricList(listOf())
    }

    /**
     * Hides the secondary list while the children load and shows it again only on success, so
     * after an error it stays hidden.
     */
    override fun onPromoted(promotedID: String) {
        categorySelector.secondaryRV.visibility = View.GONE
        categoryViewModel.fetchByParent(promotedID)!!
            .observe(viewLifecycleOwner) { resource: Resource<List<CategoryEntity>?> ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        lastCategoryId = promotedID
                        categorySelector.secondaryRV.visibility = View.VISIBLE

                        resource.data?.let {
                            categorySelector.setSecondaryListAndSaveTmp(
                                resource.data as List<Any>
                            )
                        }
                        loadCategoryMetrics(promotedID)
                        Timber.e("MTF Observed onPromoted Success")
                    }
                    Status.ERROR -> {
                        Timber.e("MTF Observed onPromoted ERROR")
                        Timber.e(resource.message)
                    }
                    Status.LOADING -> {
                        Timber.e("MTF onPromoted LOADING")
                    }
                }
            }
    }

    override fun onDemoted(demotedID: String) {
        Log.d("ct_outside", "item demoted $demotedID")
        // Same reset as onDeselected: no category, only the fixed rows, and no picked values.
        lastCategoryId = "-1"
        setMetricList(listOf())
    }

    /**
     * On success removeIemRange(2) is called on the adapter before the new list is set. When data
     * or metrics is null, setMetricList is skipped, so the values in listOfAttributes and
     * listItemsToRetItem stay.
     */
    private fun loadCategoryMetrics(id: String) {
        Log.e("ct_outside", "item loadCategoryMetrics: $id")
        categoryViewModel.fetchMetricByCategoryId(id)!!.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    (metricsrecycler?.adapter as GenericAdapterFilter<Any>).removeIemRange(2)

                    resource.data?.let { resource.data.metrics?.let { setMetricList(it) } }
                    Timber.d("MTF loadCategoryMetrics Success")
                }
                Status.ERROR -> {
                    Timber.d("MTF loadCategoryMetrics ERROR")
                    Timber.e(resource.message)
                }
                Status.LOADING -> {
                    Timber.d("MTF loadCategoryMetrics LOADING")
                }
            }
        }
    }

    /**
     * Row order is fixed: the search field at 0, the price range at 1, then the category's
     * metrics. The apply handler's getChildAt(0) and getChildAt(1) rely on this order. With three
     * metrics the adapter gets five rows and sizeMetrics is 5.
     */
    private fun setMetricList(metrics: List<Metric>) {
        val metricList: MutableList<Any> = ArrayList()
        // The values picked for the rows of the earlier list go with them.
        listOfAttributes.clear()
        listItemsToRetItem.clear()
        (metricsrecycler?.adapter as GenericAdapterFilter<Any>).clear()
        metricList.clear()
        // context!! throws on a null context; the price range row starts with bounds 0 and
        // 9999999.
        metricList.add(Metric("-1", context!!.getString(R.string.product_name), ""))
        metricList.add(
            Range(
                context!!.getString(R.string.prix),
                "0",
                "9999999"
            )
        )

        metricList.addAll(metrics)

        // A view cache as large as the list lets rows scrolled off screen come back without being
        // rebound.
        metricsrecycler?.setItemViewCacheSize(metricList.size)
        sizeMetrics = 2 + metrics.size
        (metricsrecycler?.adapter as GenericAdapterFilter<Any>).setItemsFilter(
            metricList,
            sizeMetrics
        )
    }

    /**
     * Both adapters map a CategoryEntity with parentId "0" to item_category and a
     * PrimaryCategoryViewHolder, and anything else to item_category_2 and a SubCategoryViewHolder,
     * so only top-level categories get the primary layout.
     */
    private fun initCategoriesFilterRecyclerView(categorySelector: CategorySelector) {
        val primaryAdapter: PrimaryGenericAdapter<Any> = object : PrimaryGenericAdapter<Any>(
            mutableListOf()
        ) {

            override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
                return if (viewType == R.layout.item_category) {
                    PrimaryCategoryViewHolder(view)
                } else if (viewType == R.layout.item_category_2) {
                    SubCategoryViewHolder(view)
                } else {
                    SubCategoryViewHolder(view)
                }
            }

            override fun getLayoutId(position: Int, obj: Any): Int {
                return if (obj is CategoryEntity && obj.parentId == "0") R.layout.item_category else R.layout.item_category_2
            }
        }
        val secondaryAdapter: SecondaryGenericAdapter<Any> = object : SecondaryGenericAdapter<Any>(
            listOf()
        ) {
            override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
                return if (viewType == R.layout.item_category) {
                    PrimaryCategoryViewHolder(view)
                } else if (viewType == R.layout.item_category_2) {
                    SubCategoryViewHolder(view)
                } else {
                    SubCategoryViewHolder(view)
                }
            }

            override fun getLayoutId(position: Int, obj: Any): Int {
                return if (obj is CategoryEntity && obj.parentId == "0") R.layout.item_category else R.layout.item_category_2
            }
        }

        // This popup is passed for both of the last two arguments, and the selector starts with
        // empty lists until fetchAll delivers.
        categorySelector.init(
            R.layout.item_category,
            R.layout.item_category_2,
            primaryAdapter,
            secondaryAdapter,
            this,
            this
        )
        categorySelector.setList(ArrayList<Any>(), emptyList<Any>())
    }

    /**
     * Observed with the activity as owner, not viewLifecycleOwner, so it follows the activity's
     * lifecycle; on success the fetched categories fill the primary list.
     */
    private fun initStoreSectionViewModel(categorySelector: CategorySelector) {
        categoryViewModel.fetchAll
            .observe(context as FragmentActivity) { resource: Resource<List<CategoryEntity>?> ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        resource.data?.let {

                            categorySelector.setPrimaryListAndSaveTmp(resource.data as List<Any>)
                        }
                        Timber.d("MTF Observed categoriesViewModel.fetchAllByProductId Success")
                    }
                    Status.ERROR -> {
                        Timber.d("MTF Observed categoriesViewModel.fetchAllByProductId ERROR")
                        Timber.e(resource.message)
                    }
                    Status.LOADING -> Timber.d("MTF Observed categoriesViewModel.fetchAllByProductId LOADING")
                }
            }
    }

    /**
     * Enumeration metrics use the list layout; the other MetricType values use the input-field
     * layout, Range uses the range layout, and anything else gets an input field. The when has no
     * else, so a new MetricType constant must get a branch here.
     */
    private fun initMetricsRecyclerView(metricsRecyclerView: RecyclerView) {
        val metricsAdapter: GenericAdapterFilter<Any> = object : GenericAdapterFilter<Any>(
            mutableListOf(), this
        ) {
            override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
                return if (viewType == R.layout.item_metric_inputfield) {
                    MetricInputFieldViewHolder(view, null)
                } else if (viewType == R.layout.item_metric_list) {
                    MetricListViewHolder(view, true)
                } else if (viewType == R.layout.item_metric_range) {
                    MetricRangeViewHolder(view)
                } else {
                    MetricInputFieldViewHolder(view, null)
                }
            }


            override fun getLayoutId(position: Int, obj: Any): Int {
                return if (obj is Metric) {
                    when (obj.metricType) {
                        MetricType.Integer, MetricType.Decimal, MetricType.String, MetricType.StringLong, MetricType.CheckBox -> R.layout.item_metric_inputfield
                        MetricType.Enumeration -> R.layout.item_metric_list
                    }
                } else if (obj is Range) R.layout.item_metric_range
                else {
                    R.layout.item_metric_inputfield
                }
            }
        }
        metricsRecyclerView.itemAnimator = ScaleInAnimator()
        metricsRecyclerView.layoutManager = LinearLayoutManager(metricsRecyclerView.context)
        metricsRecyclerView.adapter = metricsAdapter
    }


    /**
     * The observer runs on every value the LiveData emits. Each time it closes the popup and the
     * progress dialog and then passes the value to viewI unchanged, without looking at its status.
     */
    fun postFilter(
        lastCategoryId: String,
        searchTerm: String,
        minPrice: String,
        maxPrice: String,
        filterBody: FilterRequestBody,
        pw: PopupWindow
    ) {
        viewModel.getUserBadgesProduct(lastCategoryId, searchTerm, minPrice, maxPrice, filterBody)
            .observe(viewLifecycleOwner) { t ->
                pw.dismiss()
                pDialog.dismiss()
                viewI.getFilterResponce(t)
            }
    }

    /**
     * Not cancelable, so the dialog stays until postFilter's observer dismisses it; context!!
     * throws on a null context.
     */
    fun postProgresseBar() {

        pDialog.progressHelper?.setBarColor(
            ContextCompat.getColor(
                context!!,
                R.color.app_light_blue
            )
        )
        pDialog.setTitleText("Loading")
        pDialog.setCancelable(false)
        pDialog.show()

    }

}

/*
 * Runs the home screen's product feed inside a parent pager fragment. It inflates its own layout
 * and wires a two-level category selector, a product list, search, the parent's toolbar menu and
 * tab reselection, all backed by several view models. Product content flows through
 * ProductCategoriesViewModel: category choices set categorySubId, searches call
 * getSearchResultFunctions, and the productSubLists or search LiveData push paged lists into
 * ProductsListAdapter. Most on-screen text comes from translatevariable or translateByid, which
 * relay TranslateModel lookups into views. State shared across callbacks (lastSearchTerm,
 * lastCategoryId, countryId, testcurrent) lives in fields, and most observers are tied to
 * viewLifecycleOwner, so onViewCreated must run before any callback can work.
 */
package com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.PopupWindow
import android.widget.SearchView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.calroVo.ui.categorySelector.IPromotable
import com.calroVo.ui.categorySelector.ISelectable
import com.calroVo.ui.categorySelector.PrimaryGenericAdapter
import com.calroVo.ui.categorySelector.SecondaryGenericAdapter
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.home.adapters.ProductsListAdapter
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParent
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import com.torlera.snb.databinding.FragmentHomeBinding
import com.torlera.snb.mvvm.entities.CategoryEntity
import com.torlera.snb.mvvm.entities.CountriesEntity
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.utils.autoCleared
import com.torlera.snb.mvvm.viewholders.PrimaryCategoryViewHolder
import com.torlera.snb.mvvm.viewholders.SubCategoryViewHolder
import com.torlera.snb.mvvm.viewModels.AuthViewModel
import com.torlera.snb.mvvm.viewModels.CategoryViewModel
import com.torlera.snb.mvvm.viewModels.ProductCategoriesViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.others.extentions.hideKeyboard
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.filter.FilterPopup
import com.torlera.snb.sabri.filter.IFilterDataResponce
import com.torlera.snb.sabri.shareUtils.ShareUtils

import timber.log.Timber

/**
 * Serves as the category selector's selection and promotion callback, the filter popup's result
 * receiver and the product row action handler. The adapters and popups it creates call back into
 * its methods.
 */
class HomeLogin : Fragment(), ISelectable, IPromotable, IFilterDataResponce,
    ViewProductViewHolderAction {
    var currentItemPos: String = "MainPage"
    /**
     * Resolved on first use, which must come after the fragment is attached to a navigation host.
     * The products adapter also captures this controller.
     */
    private val navController by lazy { findNavController() }
    var currentVisiblePosition = 0
    /**
     * Tracks whether the feed shows the main page rather than a category. onSelected clears it,
     * and onDeselected sets it only when the deselected id matches lastCategoryId.
     */
    var isMain = true
    var lastSelectedItem: Int = -1
    var positionIndex = 0
    /**
     * LazyThreadSafetyMode.NONE skips locking. In this class it is read only from lifecycle
     * methods and LiveData observers, which run on the main thread.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TranslateModel::class.java)
    }
    var startView: View? = null
    /**
     * Scoped to this fragment, so fetched categories outlive configuration changes but not the
     * fragment itself.
     */
    private val categoriesViewModel: CategoryViewModel by lazy {
        ViewModelProvider(this).get(CategoryViewModel::class.java)
    }
    /**
     * The SavedStateViewModelFactory lets the view model receive a SavedStateHandle. It must first
     * be read while the fragment is attached, because a null context cannot be cast to
     * Application.
     */
    private val productCategoriesViewModel: ProductCategoriesViewModel by lazy {
        val app = context?.applicationContext as Application
        val args = SavedStateViewModelFactory(app, this@HomeLogin)
        val factory: ViewModelProvider.Factory = args
        ViewModelProvider(this, factory).get(ProductCategoriesViewModel::class.java)
    }
    /**
     * Supplies the user's country, the country list, verification state and logout for this
     * screen.
     */
    private val viewModel: AuthViewModel by lazy {
        ViewModelProvider(this).get(AuthViewModel::class.java)
    }

    /**
     * activity is read while the field is being initialised, at construction. The
     * products list does not use this manager, because onViewCreated sets up its own.
     */
    var llManager = LinearLayoutManager(activity)
    /**
     * Null until known. It is set from the user's stored country when authenticated, otherwise
     * from Consts.ID_Country, and loadProducts passes it to the view model.
     */
    var countryId: Int? = null

    /**
     * The autoCleared delegate holds the binding for the current view. onCreateView assigns it
     * before any other method here reads it.
     */
    var binding: FragmentHomeBinding by autoCleared()
    /**
     * Starts at "-1". onSelected and onPromoted set it after a successful child fetch.
     * onDeselected compares against it to choose between the main page and the deselected id, then
     * overwrites it with that id.
     */
    private var lastCategoryId: String? = "-1"
    /**
     * Created once per fragment instance and reused when the view is recreated; onViewCreated
     * attaches it to the products list.
     */
    private val productsListAdapter: ProductsListAdapter by lazy {
        ProductsListAdapter(navController, this@HomeLogin)
    }

    /**
     * FilterPopup calls this with the filtered paged list. It replaces the adapter's contents
     * directly without going through productSubLists, and it shows the add button and feedback
     * text only when the result is empty.
     */
    override fun getFilterResponce(itemFilter: PagedList<ProductsEntity>) {
        if (itemFilter.isEmpty()) {
            binding.productsFeedback.visibility = View.VISIBLE
            binding.addbutton.visibility = View.VISIBLE
            if (!itemFilter.isEmpty()) {
                translatevariable("%SearchFailText%", R.string.search_fail).observe(
                    viewLifecycleOwner
                ) {
                    binding.productsFeedback.text = it
                }
            } else {
                translatevariable("%NoProductsYet%", R.string.no_products_in_the_database).observe(
                    viewLifecycleOwner
                ) {
                    binding.productsFeedback.text = it
                }
            }
        } else {
            // A non-empty result hides the add button but leaves the feedback text's visibility as
            // it was.
            binding.addbutton.visibility = View.GONE
        }
        (binding.productsRecyclerView.adapter as ProductsListAdapter).submitList(itemFilter)
    }

    /**
     * Inflates through DataBindingUtil, so binding holds the generated FragmentHomeBinding.
     * attachToParent is false because the fragment manager adds the root view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        return binding.root
    }

    /**
     * Wires the screen in a fixed order: country, list adapter, observers, page size, refresh, tab
     * and search listeners, categories, then the country prompt. Every observer registered here
     * uses viewLifecycleOwner, so each is dropped when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("TAG", "onViewCreated: started")
        // The add button starts hidden; the product observers show it only when they see an empty
        // list.
        binding.addbutton.visibility = View.GONE

        // Authenticated users get countryId from their stored country asynchronously, so it stays
        // null until that observer fires. Guests get the constant at once.
        if (Consts.IS_AUTHENTICATED) {
            viewModel.getUserCountry().observe(viewLifecycleOwner) {
                when (it.status) {
                    Status.SUCCESS ->
                        when {
                            // countryId is only taken when the country name is set.
                            !it.data!!.name.isNullOrEmpty() -> {
                                countryId = it.data.id.toInt()
                            }
                            else -> {
                            }
                        }
                    else -> {
                    }
                }
            }
        } else {
            countryId = Consts.ID_Country
        }

        binding.productsRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = productsListAdapter
        }
        // Tapping the add button's image switches the parent's pager to index 2. The cast requires
        // the parent fragment to be a HomeParent.
        binding.addbutton.findViewById<ImageView>(R.id.addbutton_product)
            .setOnClickListener {

                (parentFragment as HomeParent).binding.viewPager.currentItem = 2
            }

        // Lets data-binding expressions in the layout observe LiveData against the view's
        // lifecycle.
        binding.setLifecycleOwner(viewLifecycleOwner)

        // The getProducts observer is registered before the page size is set below and before
        // initProductsRecyclerView sets categorySubId.
        startObserving()
        // Sets the default empty-list text early; the product observers overwrite it when results
        // arrive.
        translatevariable("%NoProductsYetSwipeToRefresh%", R.string.no_products_in_the_database).observe(
            viewLifecycleOwner
        ) {
            binding.productsFeedback.text = it
        }
        // testcurrent gates the batch-size lookup. It starts at 0, each parameter emission
        // increments it, and search, onSelected and onDeselected reset it to 0. Example: on first
        // creation it is 0, so the size becomes 8 and then the server value, such as "12" giving
        // 12, and testcurrent becomes 1. A recreated view at 1 still runs the lookup; one at 2
        // skips it.
        if (testcurrent <= 1) {
            // 8 is the batch size until the parameter arrives. An empty parameter value keeps 8.
            productCategoriesViewModel.pageSize.value = 8
            translateModel.getParameterValue("Android_HomeDisplayedProductBatch")
                .observe(viewLifecycleOwner) {
                    Log.e("Debug", "getParameterValue:$it")
                    if (!it.value.value.isNullOrEmpty()) {
                        // A non-numeric parameter value throws NumberFormatException here.
                        productCategoriesViewModel.pageSize.value = it.value.value.toInt()
                    }
                    testcurrent += 1
                }
        }
        // Pull-to-refresh stops the spinner at once without waiting for data, jumps to the top and
        // asks the view model to reload the sub list.
        binding.swipeRefreshProducts.setOnRefreshListener {
            binding.swipeRefreshProducts.isRefreshing = false
            binding.productsRecyclerView.layoutManager?.scrollToPosition(0)
            productCategoriesViewModel.refreshSub()
        }
        Log.e("Debug", "testcurrent number:$testcurrent")

        // Reselecting the parent's first tab reloads the feed and scrolls to the top. Selecting
        // and unselecting tabs only log.
        val listener = object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
                if (p0 != null) {
                    if (p0.position == 0) {
                        productCategoriesViewModel.refresh()
                        binding.productsRecyclerView.layoutManager?.scrollToPosition(0)
                    }
                }
            }

            override fun onTabSelected(p0: TabLayout.Tab?) {
                Log.e("TAG", "onTabSelected: " + p0!!.position)
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }

        }
        // Kept in a field so onDestroyView can remove exactly this listener from the parent's tab
        // layout. Without that, each view recreation would add another listener.
        tabListener = listener
        (parentFragment as HomeParent).binding.tabLayout.addOnTabSelectedListener(listener)

        // The selector's adapters must exist before initCategoryViewModel, whose observer fills
        // the selector with setPrimaryListAndSaveTmp.
        initCategoriesRecyclerView(binding)
        initCategoryViewModel()
        translateView()
        initSearch(binding)
        // Sets categorySubId to "MainPage" and starts observing productSubLists, which then
        // delivers the main feed.
        initProductsRecyclerView(navController, binding)

        // Tapping the categories feedback text navigates to the home parent destination again, so
        // the screen is rebuilt as a retry.
        binding.categoriesFeedback.setOnClickListener {
            navController.navigate(
                HomeParentDirections.actionDestinationHomeParentSelf()
            )
        }
        // Each emission of Consts.viewCountrySet can show the country warning, but only once per
        // fragment instance. popUpselectCountry blocks repeats after the first non-empty country
        // list arrives.
        Consts.viewCountrySet.observe(viewLifecycleOwner) { intResponce ->
            Log.e("HomeL", "onViewCreated: $intResponce")
            when (popUpselectCountry) {
                false -> viewModel.getAllCountryAndCurrency().observe(viewLifecycleOwner) {
                    if (!it.data.isNullOrEmpty()) {
                        popUpselectCountry = true
                        // pDialog is created as a progress dialog, and SweetDialogAlertWar then
                        // switches it to the warning type. This needs a non-null context.
                        pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                        val title = resources.getString(R.string.country_message_war)
                        SweetDialogAlertWar(
                            title,
                            SweetAlertDialog.WARNING_TYPE,
                            it.data,
                            intResponce
                        )
                    }
                }

                else -> {

                }
            }
        }
    }

    /**
     * Replaces the static label text with translations. Each label updates whenever TranslateModel
     * emits for its key.
     */
    fun translateView() {
        var itemView: TextView = binding.textView7
        translateByid("%Categories%", itemView)
        itemView = binding.addbutton.findViewById(R.id.textView4)
        translateByid("%AddProduct%", itemView)
    }

    /**
     * Handles only the empty-state UI for getProducts. Unlike the productSubLists observer, it
     * never submits a list to the adapter.
     */
    private fun startObserving() {


        productCategoriesViewModel.getProducts().observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) {
                binding.addbutton.visibility = View.VISIBLE
                binding.productsFeedback.visibility = View.VISIBLE
                // lastSearchTerm chooses the message: an active search shows the search-failed
                // text, otherwise the swipe-to-refresh hint.
                if (!lastSearchTerm.isNullOrEmpty()) {
                    translatevariable("%SearchFailText%", R.string.search_fail).observe(
                        viewLifecycleOwner
                    ) {
                        binding.productsFeedback.text = it
                    }
                } else {
                    translatevariable(
                        "%NoProductsYetSwipeToRefresh%", R.string.no_products_in_the_database
                    ).observe(viewLifecycleOwner) {
                        binding.productsFeedback.text = it
                    }
                }
            } else {
                binding.addbutton.visibility = View.GONE
            }
        }
    }

    /**
     * onPause and onResume both call refreshSub, so the feed reloads each time the screen is left
     * and again when it returns.
     */
    override fun onPause() {
        super.onPause()
        productCategoriesViewModel.refreshSub()
    }

    override fun onResume() {
        super.onResume()
        productCategoriesViewModel.refreshSub()
    }

    /**
     * Removes the tab listener before super tears down the view. The as? cast and the null checks
     * skip removal when the parent is not a HomeParent.
     */
    override fun onDestroyView() {
        tabListener?.let {
            (parentFragment as? HomeParent)?.binding?.tabLayout?.removeOnTabSelectedListener(it)
        }
        tabListener = null
        super.onDestroyView()
    }

    /**
     * Sets up the list for fixed-size rows with 20 cached item views, resets categorySubId to
     * "MainPage", and makes productSubLists the main source for the feed.
     */
    private fun initProductsRecyclerView(
        controller: NavController,
        binding: FragmentHomeBinding
    ) {
        Log.e("Debug", "initProductsRecyclerView")
        binding.productsRecyclerView.setHasFixedSize(true)
        binding.productsRecyclerView.setHasFixedSize(true)
        binding.productsRecyclerView.setItemViewCacheSize(20)
        binding.productsRecyclerView.setDrawingCacheEnabled(true)
        binding.productsRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        // Setting this id selects the main-page feed. onSelected, onPromoted, onDeselected and
        // refreshProducts later change it.
        productCategoriesViewModel.categorySubId.value = "MainPage"
        productCategoriesViewModel.productSubLists.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) {
                binding.addbutton.visibility = View.VISIBLE
                binding.productsFeedback.visibility = View.VISIBLE
                if (!lastSearchTerm.isNullOrEmpty()) {
                    translatevariable("%SearchFailText%", R.string.search_fail).observe(
                        viewLifecycleOwner
                    ) {
                        binding.productsFeedback.text = it
                    }
                } else {
                    translatevariable(
                        "%NoProductsYetSwipeToRefresh%", R.string.no_products_in_the_database
                    ).observe(viewLifecycleOwner) {
                        binding.productsFeedback.text = it
                    }
                }
            } else {
                binding.addbutton.visibility = View.GONE
            }
            // An empty or null list is never submitted; refreshSub is called instead. The adapter
            // therefore keeps showing its previous items.
            if (!it.isNullOrEmpty()) {
                productsListAdapter.submitList(it)
            } else {
                productCategoriesViewModel.refreshSub()
            }


        }

    }

    /**
     * Called only from onDeselected. It hides the feedback text and passes the category id, search
     * term and country to the view model.
     */
    private fun loadProducts(binding: FragmentHomeBinding, categoryId: String) {
        binding.productsFeedback.visibility = View.GONE
        Log.e("Debug", "current loadProducts:")
        // Only categoryId, lastSearchTerm and countryId reach the view model.
        productCategoriesViewModel.loadProducts(categoryId, lastSearchTerm, countryId)
    }

    /**
     * Unlike loadProducts, this passes neither lastSearchTerm nor countryId; it only sets
     * categorySubId, and the result arrives through the productSubLists observer.
     */
    private fun loadProductsByCategory(
        binding: FragmentHomeBinding,
        categoryId: String
    ) {
        binding.productsFeedback.visibility = View.GONE

        productCategoriesViewModel.categorySubId.value = categoryId
    }

    /**
     * Builds the selector's two adapters with one rule. A CategoryEntity whose parentId is "0"
     * uses item_category and PrimaryCategoryViewHolder; everything else uses item_category_2 and
     * SubCategoryViewHolder. Example: parentId "0" gives the primary layout, while parentId "5",
     * or an object that is not a CategoryEntity, gives the secondary one.
     */
    private fun initCategoriesRecyclerView(binding: FragmentHomeBinding) {
        val primaryLayoutId = R.layout.item_category
        val secondaryLayoutId = R.layout.item_category_2
        val primaryList: MutableList<Any> = mutableListOf()
        val primaryAdapter =
            object : PrimaryGenericAdapter<Any>(primaryList) {
                override fun getLayoutId(position: Int, obj: Any): Int {
                    return if (obj is CategoryEntity && obj.parentId == "0") {
                        primaryLayoutId
                    } else {
                        secondaryLayoutId
                    }
                }

                override fun getViewHolder(
                    view: View,
                    viewType: Int
                ): RecyclerView.ViewHolder {
                    // View types are the layout ids themselves, so getLayoutId's choice maps
                    // straight to a holder. An unknown type falls back to SubCategoryViewHolder.
                    return when (viewType) {
                        primaryLayoutId -> {
                            PrimaryCategoryViewHolder(view)
                        }
                        secondaryLayoutId -> {
                            SubCategoryViewHolder(view)
                        }
                        else -> {
                            SubCategoryViewHolder(view)
                        }
                    }
                }
            }
        // Both lists start empty. The category observers fill the selector later through
        // setPrimaryListAndSaveTmp and setSecondaryListAndSaveTmp.
        val secondaryList: List<Any> = listOf()
        val secondaryAdapter =
            object : SecondaryGenericAdapter<Any>(secondaryList) {
                override fun getLayoutId(position: Int, obj: Any): Int {
                    return if (obj is CategoryEntity && obj.parentId == "0") {
                        primaryLayoutId
                    } else {
                        secondaryLayoutId
                    }
                }

                override fun getViewHolder(
                    view: View,
                    viewType: Int
                ): RecyclerView.ViewHolder {
                    return when (viewType) {
                        primaryLayoutId -> {
                            PrimaryCategoryViewHolder(view)
                        }
                        secondaryLayoutId -> {
                            SubCategoryViewHolder(view)
                        }
                        else -> {
                            SubCategoryViewHolder(view)
                        }
                    }
                }
            }
        // This fragment is passed twice as the callback target, matching the ISelectable and
        // IPromotable interfaces it implements, so the selector's events arrive in onSelected,
        // onDeselected, onPromoted and onDemoted.
        binding.categorySelector.init(
            primaryLayoutId,
            secondaryLayoutId,
            primaryAdapter,
            secondaryAdapter,
            this,
            this
        )
        binding.categorySelector.setList(ArrayList<Any>(), listOf<Any>())
    }

    /**
     * Mirrors the Status of fetchAll onto the categories progress bar, the feedback text and the
     * selector's primary list.
     */
    private fun initCategoryViewModel() {
        categoriesViewModel.fetchAll.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    binding.categoriesProgress.visibility = View.GONE
                    // A SUCCESS with null or empty data counts as empty and shows the
                    // tap-to-refresh text, which the categoriesFeedback click handler acts on.
                    if (resource.data.isNullOrEmpty()) {
                        binding.categoriesFeedback.visibility = View.VISIBLE
                        translatevariable(
                            "%NoCategoriesYetTapToRefresh%",
                            R.string.no_categories_in_database
                        ).observe(viewLifecycleOwner) {
                            binding.categoriesFeedback.text = it
                        }
                    } else {
                        binding.categoriesFeedback.visibility = View.GONE
                        binding.categorySelector.setPrimaryListAndSaveTmp(resource.data)

                    }
                    Timber.d("MTF Observed categoriesViewModel.fetchAllByProductId Success")
                }
                // LOADING and ERROR act only while a view exists. SUCCESS has no such check.
                Status.LOADING -> if (view != null) {
                    Timber.d("MTF Observed categoriesViewModel.fetchAllByProductId LOADING")
                    binding.categoriesProgress.visibility = View.VISIBLE
                    binding.categoriesFeedback.visibility = View.GONE
                }
                Status.ERROR -> if (view != null) {
                    Timber.d("MTF Observed categoriesViewModel.fetchAllByProductId ERROR")
                    Timber.e(resource.message)
                    binding.categoriesFeedback.visibility = View.VISIBLE
                    binding.categoriesProgress.visibility = View.GONE
                    // The error case shows the same translation key as an empty result.
                    translatevariable(
                        "%NoCategoriesYetTapToRefresh%",
                        R.string.categories_error_feed_back
                    ).observe(viewLifecycleOwner) {
                        binding.categoriesFeedback.text = it
                    }
                }
            }
        }
    }


    /**
     * Null when no search is active. search sets it, and loadProducts and the empty-list observers
     * read it; the observers use it to choose between the search-failed and no-products messages.
     */
    private var lastSearchTerm: String? = null
    private var tabListener: TabLayout.OnTabSelectedListener? = null

    /**
     * Created in the country observer in onViewCreated. SweetDialogAlert and SweetDialogAlertWar
     * do nothing when it is null.
     */
    private var pDialog: SweetAlertDialog? = null
    var topView = 0
    var popUpselectCountry = false
    /**
     * Installs listeners on the parent's search view and toolbar. Each time this fragment's view
     * is created, they replace the previous ones.
     */
    private fun initSearch(binding: FragmentHomeBinding) {
        (parentFragment as HomeParent).binding.searchView
            .setOnQueryTextListener(object : SearchView.OnQueryTextListener {

                // Submitting turns the refresh spinner on until the search observer turns it off,
                // runs the query, and hides the keyboard.
                override fun onQueryTextSubmit(query: String): Boolean {
                    binding.swipeRefreshProducts.isRefreshing = true
                    search(binding, query)
                    this@HomeLogin.view?.let { it.hideKeyboard() }
                    return true
                }

                // Typing alone never searches. Only clearing the box calls search with null, which
                // returns the feed to the main page.
                override fun onQueryTextChange(newText: String): Boolean {
                    if (newText.isEmpty()) {
                        search(binding, null)
                    }
                    return true
                }
            })
        (parentFragment as HomeParent).binding
            .toolbar.findViewById<ImageView>(R.id.logo_items).setOnClickListener {
                // Tapping the toolbar logo reloads the feed and jumps to the top, the same as
                // reselecting the first tab.
                productCategoriesViewModel.refresh()
                binding.productsRecyclerView.layoutManager?.scrollToPosition(0)

            }
        (parentFragment as HomeParent).binding.toolbar.setOnMenuItemClickListener {
            // Each handled item reaches the final return true. Unmatched ids return false, so the
            // toolbar can fall back to its default handling.
            when (it.itemId) {
                R.id.upgrade -> {
                    navController.navigate(HomeParentDirections.actionDestinationHomeParentToUpgradeUser())
                }
                R.id.Boost_history -> {
                    navController.navigate(
                        HomeParentDirections.actionDestinationHomeParentToUserBoostedProductFragment()
                    )
                }
                R.id.payment_history -> {
                    navController.navigate(
                        HomeParentDirections.actionDestinationHomeParentToPaymentHistoryFragment()
                    )
                }
                R.id.account_verification -> {
                    validationRequest()
                }
                R.id.app_bar_filer -> {
                    // In this lambda, this is the fragment, so FilterPopup reports back through
                    // getFilterResponce.
                    FilterPopup(
                        context,
                        this,
                        viewLifecycleOwner
                    )
                }
                R.id.app_bar_map -> {
                    navController.navigate(HomeParentDirections.actionDestinationHomeParentToMap())
                }
                R.id.logout -> {
                    // Logout clears the view model's auth, the stored userId preference, the
                    // session constants and the Firebase session. It then navigates to the home
                    // parent again so the screen is rebuilt for a guest. context!! throws if the
                    // fragment is detached.
                    viewModel.deleteAuth()
                    viewModel.logout()
                    val sharedPref: SharedPreferences = context!!.getSharedPreferences(
                        "User", Context.MODE_PRIVATE
                    )
                    val editor: SharedPreferences.Editor = sharedPref.edit()
                    editor.remove("userId")
                    editor.apply()
                    Consts.IS_AUTHENTICATED = false
                    Consts.logged_user_Token = ""
                    Consts.logged_user_id = ""
                    FirebaseAuth.getInstance().signOut()
                    navController.navigate(
                        HomeParentDirections.actionDestinationHomeParentSelf()
                    )
                }
                R.id.edit -> {
                    navController.navigate(
                        HomeParentDirections.actionDestinationHomeParentToEditUserProfile(Consts.logged_user_id)
                    )
                }
                R.id.stories_history -> {
                    navController.navigate(HomeParentDirections.actionDestinationHomeParentToStoriesHistory())
                }
                R.id.badges_history -> {
                    navController.navigate(HomeParentDirections.actionDestinationHomeParentToBadgesHistory())
                }
                R.id.share -> {
                    val sharetils = ShareUtils()
                    // Sharing stops early, while still reporting the click as handled, if the
                    // name, description or picture is null.
                    val userName = Consts.logged_user_Name ?: return@setOnMenuItemClickListener true
                    val userDes = Consts.logged_user_Des ?: return@setOnMenuItemClickListener true
                    val userPic = Consts.logged_user_Pic ?: return@setOnMenuItemClickListener true
                    sharetils.shareLinkUserProfile(
                        context as Activity,
                        userName,
                        userDes,
                        userPic,
                        Consts.logged_user_id
                    )
                }
                R.id.select_country -> {
                    // Observes the country list and opens the picker popup only when the list is
                    // non-empty.
                    viewModel.getAllCountryAndCurrency().observe(viewLifecycleOwner) {
                        when {
                            !it.data.isNullOrEmpty() -> scrollWhileCountry(it.data)
                        }
                    }
                }
                else -> {
                    return@setOnMenuItemClickListener false
                }
            }
            return@setOnMenuItemClickListener true
        }
    }

    /**
     * Returns to the main page only by resetting categorySubId; the productSubLists observer then
     * delivers the feed.
     */
    private fun refreshProducts(binding: FragmentHomeBinding) {
        productCategoriesViewModel.categorySubId.value = "MainPage"
    }

    /**
     * Resets testcurrent and records the term, then either observes search results or returns to
     * the main feed.
     */
    fun search(
        binding: FragmentHomeBinding,
        searchTerm: String?
    ) {
        testcurrent = 0
        if (searchTerm.isNullOrEmpty()) {
            lastSearchTerm = null
        }
        lastSearchTerm = searchTerm
        // A null term (cleared search) starts no query and restores the home feed.
        if (searchTerm != null) {
            // No observer is added when getSearchResultFunctions returns null. Otherwise each
            // emission stops the spinner, sets the feedback text and submits the list, even an
            // empty one.
            productCategoriesViewModel.getSearchResultFunctions(searchTerm)?.observe(viewLifecycleOwner) {
                binding.swipeRefreshProducts.isRefreshing = false
                if (it.isNullOrEmpty()) {
                    binding.productsFeedback.visibility = View.VISIBLE
                    translatevariable("%SearchFailText%", R.string.search_fail).observe(
                        viewLifecycleOwner
                    ) {
                        binding.productsFeedback.text = it
                    }
                } else {
                    binding.productsFeedback.visibility = View.GONE
                }
                (binding.productsRecyclerView.adapter as ProductsListAdapter).submitList(it)
            }
        } else {
            refreshProducts(binding)
        }
    }

    override fun shareItem(
        id: String,
        name: String,

        desc: String,
        photoUrl: String
    ) {
        TODO("not implemented")
    }

    var testcurrent: Int = 0

    /**
     * Does nothing when logged_user_id is empty. Otherwise it observes the user's verification
     * state and acts on the result.
     */
    fun validationRequest() {
        if (Consts.logged_user_id.isNotEmpty()) {
            viewModel.userVerificationState(Consts.logged_user_id).observe(viewLifecycleOwner) {
                when (it.status) {
                    Status.LOADING -> when {
                        else -> {
                        }
                    }
                    Status.ERROR -> when {
                        // Only a 404 error opens the verification screen. Other errors, and
                        // LOADING, do nothing.
                        it.code == 404 -> {
                            navController.navigate(HomeParentDirections.actionDestinationHomeParentToAccountVerification())
                        }
                        else -> {
                        }
                    }
                    Status.SUCCESS -> when {
                        else -> {
                            // The status string becomes 0, 1 or 2, and a null status becomes 0.
                            // Here 0 means a request is pending, 1 opens verification, and 2 means
                            // verified, but only if IS_VERIFIED_USER is set.
                            Consts.IS_VERIFIED = it.data?.status?.run { toInt() } ?: 0
                            Log.d("ct_outside", "item demoted status:" + it.data?.status)
                            // Example: status "2" with IS_VERIFIED_USER true shows the verified
                            // dialog, but with it false the user is sent to verification. A null
                            // status becomes 0 and shows the pending-request dialog.
                            when (Consts.IS_VERIFIED) {
                                0 -> {
                                    translatevariable(
                                        "%AccountValdationRequestIsOn%",
                                        R.string.accept
                                    ).observe(
                                        viewLifecycleOwner
                                    ) {
                                        SweetDialogAlertDelete(it)
                                    }
                                }
                                1 -> {
                                    navController.navigate(HomeParentDirections.actionDestinationHomeParentToAccountVerification())
                                }
                                2 -> {
                                    if (Consts.IS_VERIFIED_USER) {
                                        translatevariable(
                                            "%AccountIsVerified%",
                                            R.string.accept
                                        ).observe(
                                            viewLifecycleOwner
                                        ) {
                                            SweetDialogAlertDelete(it)
                                        }
                                    } else {
                                        navController.navigate(HomeParentDirections.actionDestinationHomeParentToAccountVerification())
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called when a category is chosen. It sets categorySubId at once and then fetches the
     * children. On success it fills the secondary list, records lastCategoryId, and sets
     * categorySubId again to the same id.
     */
    override fun onSelected(
        selectedID: String,
        isfault: Boolean
    ) {
        Log.d("ct_outside", "item selected $selectedID")
        isMain = false
        testcurrent = 0
        productCategoriesViewModel.categorySubId.value = selectedID
        categoriesViewModel.fetchByParent(selectedID).observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> if (view != null) {
                    Timber.d("MTF Observed categoriesViewModel.fetchAllByProductId LOADING")

                }
                Status.SUCCESS -> {
                    it.data?.let {
                        binding.categorySelector.setSecondaryListAndSaveTmp(it)
                    }
                    lastCategoryId = selectedID
                    loadProductsByCategory(binding, selectedID)
                    Timber.d("MTF Observed categoriesViewModel.fetchAllByProductId Success")
                }
                Status.ERROR -> if (view != null) {
                    Timber.d("MTF Observed categoriesViewModel.fetchAllByProductId ERROR")
                    Timber.e(it.message)
                    Snackbar.make(view!!, "ERROR categoriesViewModel.fetchAllByProductId", Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Example: with lastCategoryId "7", deselecting "7" returns the feed to "MainPage", while
     * deselecting "3" switches it to "3". In both cases lastCategoryId becomes the deselected id.
     */
    override fun onDeselected(deselectedID: String) {
        if (lastCategoryId == deselectedID) {
            productCategoriesViewModel.categorySubId.value = "MainPage"
            isMain = true
        } else {
            isMain = false
            productCategoriesViewModel.categorySubId.value = deselectedID
        }
        testcurrent = 0
        lastCategoryId = deselectedID

        // Both branches above set categorySubId, so the value read here is the id just chosen.
        loadProducts(binding, productCategoriesViewModel.categorySubId.value!!)
    }

    /**
     * Works like onSelected but hides the secondary list until the child categories arrive, then
     * shows it again. It leaves isMain and testcurrent unchanged.
     */
    override fun onPromoted(promotedID: String) {
        Log.d("ct_outside", "item promoted $promotedID")
        productCategoriesViewModel.categorySubId.value = promotedID
        binding.categorySelector.secondaryRV.visibility = View.GONE
        categoriesViewModel.fetchByParent(promotedID).observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> if (view != null) {
                    Timber.d("MTF Observed categoriesViewModel.fetchAllByProductId LOADING")

                }
                Status.SUCCESS -> {
                    binding.categorySelector.secondaryRV.visibility = View.VISIBLE
                    it.data?.let { data ->
                        binding.categorySelector.setSecondaryListAndSaveTmp(data)
                    }
                    lastCategoryId = promotedID
                    loadProductsByCategory(binding, promotedID)
                    Timber.d("MTF Observed categoriesViewModel.fetchAllByProductId Success")
                }
                Status.ERROR -> if (view != null) {
                    Timber.d("MTF Observed categoriesViewModel.fetchAllByProductId ERROR")
                    Timber.e(it.message)
                    Snackbar.make(view!!, "ERROR categoriesViewModel.fetchAllByProductId", Snackbar.LENGTH_LONG)
                        .show()
                }
            }
        }
    }

    /**
     * Demotion only logs; the feed and categorySubId stay as they are.
     */
    override fun onDemoted(demotedID: String) {
        Log.d("ct_outside", "item demoted $demotedID")
    }

    /**
     * Writes the substitution into the view on every emission for the key, for as long as the
     * view's lifecycle lasts.
     */
    fun translateByid(key: String, itemView: TextView) {
        translateModel.getListTranslateString(key).observe(viewLifecycleOwner) {
            Log.e("Debug", "Translate:${it.substitution}")
            itemView.text = it.substitution
        }
    }

    /**
     * Returns a new LiveData on each call and copies each substitution into it. It has no value
     * until TranslateModel emits, so callers' views keep their previous text until then.
     */
    fun translatevariable(id: String, localID: Int): MutableLiveData<String> {
        val finalString: MutableLiveData<String>
        finalString = MutableLiveData<String>()
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner) {
            Log.e("Debug", "substitution:${it.substitution}")
            finalString.value = it.substitution
        }
        return finalString
    }

    /**
     * Shows a non-cancelable AlertDialog with alertMsg and a single translated button that only
     * closes it. The dialog is built inside the observer, so one is shown for each translation
     * emission.
     */
    private fun SweetDialogAlertDelete(
        alertMsg: String
    ) {
        val builder1 = AlertDialog.Builder(context)
        translatevariable("%Accept%", R.string.accept).observe(
            viewLifecycleOwner
        ) {
            builder1.setMessage(alertMsg)
                .setCancelable(false)
                .setPositiveButton(it) { dialog, id ->
                }

            val alert11 = builder1.create()
            // Button colours are applied in the show listener because the dialog's buttons exist
            // only once it is shown.
            alert11.setOnShowListener {
                alert11.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(resources.getColor(R.color.red_btn_bg_color, null))
                alert11.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(resources.getColor(R.color.app_light_blue, null))
                alert11.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setBackgroundColor(resources.getColor(R.color.white, null))
                alert11.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setBackgroundColor(resources.getColor(R.color.white, null))
            }
            alert11.show()
        }
    }

    override fun addLike(
        state: Int,
        id: String
    ) {

    }

    override fun showMenu(
        mBtnMenu: ImageView?,
        favored: Int?,
        popupMenu: PopupMenu?,
        adapterPosition: Int,
        id: String?,
        userId: String?
    ) {

    }

    /**
     * Inflates while_country_picker without a parent and shows it centred in a full-screen
     * PopupWindow. The window is focusable, so it takes key input, including back.
     */
    fun scrollWhileCountry(countryList: List<CountriesEntity?>?, intResponce: Int = 1) {
        Log.e("HomeLogin", "scrollWhileCountry: " + Consts.viewCountrySet.value)
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflate a custom view using layout inflater
        val view = inflater.inflate(R.layout.while_country_picker, null)
        val width = LinearLayout.LayoutParams.MATCH_PARENT
        val height = LinearLayout.LayoutParams.MATCH_PARENT
        val focusable = true
        val popupWindow = PopupWindow(view, width, height, focusable)
        // show the popup window
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)
    }

    /**
     * Reuses pDialog: shows it, switches its type, sets the message, and fills the title from a
     * translation. That title is observed against the activity, so it can still update after this
     * view is gone.
     */
    private fun SweetDialogAlert(
        alertMsg: String,
        type_alert: Int
    ) {
        pDialog?.show()
        pDialog?.changeAlertType(type_alert)
        pDialog?.let { dialog ->
            translatevariable("%Success%", R.string.report).observe(requireActivity() as LifecycleOwner) {
                when {
                    else -> {
                        dialog.setTitleText(it)
                    }
                }
            }
            dialog.setContentText(alertMsg)
        }
        pDialog?.setOnDismissListener {
            pDialog?.dismiss()
        }
    }

    /**
     * Same as SweetDialogAlert, but the title is observed the same way and dismissing the warning
     * opens the country picker. The prompt therefore runs warning first, then picker.
     */
    private fun SweetDialogAlertWar(
        alertMsg: String,
        type_alert: Int,
        list: List<CountriesEntity?>?,
        intResponce: Int = 1
    ) {
        pDialog?.show()
        pDialog?.changeAlertType(type_alert)
        pDialog?.let { dialog ->
            translatevariable("%Success%", R.string.report).observe(requireActivity() as LifecycleOwner) {
                when {
                    else -> {
                        dialog.setTitleText(it)
                    }
                }
            }
            dialog.setContentText(alertMsg)
        }
        pDialog?.setOnDismissListener {
            pDialog?.dismiss()
            // Passes the country list and intResponce on to the picker once the warning is
            // dismissed.
            scrollWhileCountry(list, intResponce)
        }
    }
}

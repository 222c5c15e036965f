/*
 * Runs the home products screen: a staggered product grid, a horizontal story strip and a
 * two-level category selector, driven by search, filter, tab, logo and currency events from the
 * parent HomeParent fragment. Category, deselection and search actions write a category id or
 * "MainPage" into productCategoriesViewModel.categorySubId, and the grid is filled from
 * productSubLists emissions, search results and filter results, all through one adapter. The
 * isPaused flag is set in onPause and cleared by most user actions. It decides whether
 * onViewCreated starts fresh or restores the cached category selection, and whether
 * productSubLists emissions may replace the grid. Translated texts arrive as LiveData per key,
 * observed with viewLifecycleOwner, so every method that observes must run while the view exists.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.home

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.SearchView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import cn.pedant.SweetAlert.SweetAlertDialog

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.calroVo.ui.categorySelector.IPromotable
import com.calroVo.ui.categorySelector.ISelectable
import com.calroVo.ui.categorySelector.PrimaryGenericAdapter
import com.calroVo.ui.categorySelector.SecondaryGenericAdapter
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParent
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.databinding.FragmentHomeBinding
import com.torlera.snb.mvvm.entities.CountriesEntity
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.entities.StoryItemsEntity
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.viewModels.AuthViewModel
import com.torlera.snb.mvvm.viewModels.CategoryViewModel
import com.torlera.snb.mvvm.viewModels.ProductCategoriesViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.others.extentions.hideKeyboard
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.filter.FilterPopup
import com.torlera.snb.sabri.filter.IFilterDataResponce
import com.torlera.snb.sabri.homeAdapterView.AdapterViewHomeProducts
import com.torlera.snb.sabri.review.ReviewModel
import com.torlera.snb.sabri.shareUtils.ShareUtils
import com.torlera.snb.sabri.storyView.storyViewList.StoryRecyclerView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class Home : Fragment(), ISelectable, IPromotable, IFilterDataResponce, ViewProductViewHolderAction {

    /**
     * Set in onCreateView and read with safe calls almost everywhere; the tab listener uses !!
     * only after checking it and the view for null.
     */
    var binding: FragmentHomeBinding? = null
    private val navController by lazy { findNavController() }
    /**
     * Created on first use without synchronisation and scoped to this fragment, so translations
     * are shared across view recreations.
     */
    private val translateModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(TranslateModel::class.java) }
    private val reviewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(ReviewModel::class.java) }
    private val categoriesViewModel by lazy {
        ViewModelProvider(this).get(CategoryViewModel::class.java)
    }
    /**
     * SavedStateViewModelFactory needs the Application, taken from the fragment's context, so the
     * first access must happen while the fragment is attached.
     */
    internal val productCategoriesViewModel by lazy {
        ViewModelProvider(this, SavedStateViewModelFactory(context?.applicationContext as Application, this)
        ).get(ProductCategoriesViewModel::class.java)
    }
    private val viewModel by lazy { ViewModelProvider(this).get(AuthViewModel::class.java) }
    /**
     * Receives this fragment as its ViewProductViewHolderAction, so addLike, shareItem and
     * showMenu below are the item callbacks; it is lazy and outlives each view, so onDestroyView
     * detaches it from the RecyclerView.
     */
    private val productsListAdapter by lazy { AdapterViewHomeProducts(navController, this) }
    private val storyRecyclerViewAdapter by lazy { StoryRecyclerView(navController) }
    /**
     * Built in onViewCreated with SNAP_TO_START; ScrollToTop and the logo click reuse it to bring
     * position 0 to the top edge.
     */
    var smoothScroller: LinearSmoothScroller? = null
    private var lastSearchTerm: String? = null
    /**
     * Replaced in onViewCreated by the layout manager actually installed, which has 2 or 4 spans
     * depending on orientation.
     */
    var llManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    /**
     * True while the search box holds text; while it is true, productSubLists emissions no longer
     * replace the grid, so search results stay visible.
     */
    private var searchQuery = false
    var countryId: Int? = null
    private var isCountryWheelOpend: Boolean = false
    private var pDialog: SweetAlertDialog? = null
    /**
     * True from onPause until a refresh, selection, search or tab reselect clears it. While it is
     * true, productSubLists emissions don't replace the grid, and onViewCreated takes the restore
     * path.
     */
    var isPaused: Boolean = false
    /**
     * Starts at "-1" so the first deselection never matches it and selects the deselected id
     * instead of returning to the main page.
     */
    private var lastCategoryId: String = "-1"
    var isMain = true
    /**
     * Category id captured when the product observers are set up; the search listeners post it
     * back into categorySubId so closing or editing a search returns to that category.
     */
    var currentItemPos: String = "MainPage"
    var smoothScroller2: LinearSmoothScroller? = null
    /**
     * Copy of the selector's promoted list taken in onPause; onResume and the restore path in
     * onViewCreated hand it back to the selector.
     */
    private var cachedPromotedItemList: MutableList<Any> = mutableListOf()
    var currentVisiblePosition: Int = 0
    var topView: Int = 0
    val loader = -1
    var positionIndex = 0
    var testcurrent: Int = 0
    /**
     * Last non-empty primary category list from fetchAll, passed alongside cachedPromotedItemList
     * when a selection is restored.
     */
    var lastSelectedListCategory : List<Any>? = null
    var startView: View? = null

    /**
     * Called by FilterPopup, which gets this fragment as its IFilterDataResponce. An empty result
     * shows the feedback text and the add button. A non-empty one hides only the add button and
     * leaves the feedback visibility as it was. The scroll starts before the new list is
     * submitted, so it runs on the list being replaced.
     */
    override fun getFilterResponce(itemFilter: PagedList<ProductsEntity>) {
        if (itemFilter.isEmpty()) {
            binding?.productsFeedback?.visibility = View.VISIBLE
            binding?.addbutton?.visibility = View.VISIBLE
            if (!itemFilter.isEmpty()) {
                translatevariable("%SearchFailText%", R.string.search_fail)
                    .observe(viewLifecycleOwner, {
                        binding?.productsFeedback?.text = it
                    })
            } else {
                translatevariable("%NoProductsYet%", R.string.no_products_in_the_database)
                    .observe(viewLifecycleOwner, {
                        binding?.productsFeedback?.text = it
                    })
            }
        } else {
            binding?.addbutton?.visibility = View.GONE
        }
        ScrollToTop()
        productsListAdapter.submitList(itemFilter)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding stays stored after this call so the listeners and observers set up later can
        // reach the views through it.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_home, container, false)
        return binding!!.root
    }
    var lastSelectedItem = 0
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stored currency defaults to 1 when none has been saved yet.
        val pref: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(context)
        var ccc = pref?.getInt("CuurencyId",1)
        // Only a signed-out user has the stored currency pushed into the shared Consts value; a
        // signed-in user keeps whatever is already there.
        if (!Consts.IS_AUTHENTICATED)
            Consts.ID_Cuurency.value =  ccc
        // When this scroller stops it clears isPaused and re-posts currentItemPos into
        // categorySubId. The refreshPage observer replaces it, and onPause and onDestroyView set
        // it to null.
        smoothScroller2 = object : LinearSmoothScroller(requireContext()) {
            override fun onStart() {
                super.onStart()
                Log.e("TAG", " smoothScroller onStart: ")
            }

            override fun onStop() {
                super.onStop()
                Log.e("TAG", " smoothScroller onStop: ")
                isPaused = false
                productCategoriesViewModel.categorySubId.value = currentItemPos
            }
        }

        binding?.apply {
            smoothScroller = object : LinearSmoothScroller(context) {
                // SNAP_TO_START aligns the target item with the top edge instead of scrolling only
                // until it becomes visible.
                override fun getVerticalSnapPreference(): Int {
                    return SNAP_TO_START;
                }

                override fun onStart() {
                    super.onStart()
                }

                override fun onStop() {
                    Log.e("TAG", "smoothScroller: onstop")

                    super.onStop()
                }
            }
            // The spinner and the add button start hidden; the feedback text below shows the
            // translated no-products message until data or another message replaces it.
            swipeRefreshProducts.isRefreshing = false
            addbutton.visibility = View.GONE

            // Jumps the parent's ViewPager to page index 2 instead of navigating.
            addbutton.findViewById<ImageView>(R.id.addbutton_product).setOnClickListener {
                (parentFragment as HomeParent).binding.viewPager.currentItem = 2
            }
            // Lets the layout's data-binding expressions observe LiveData for as long as this view
            // lives.
            lifecycleOwner = viewLifecycleOwner
            translatevariable("%NoProductsYetSwipeToRefresh%", R.string.no_products_in_the_database).
            observe(viewLifecycleOwner, {
                productsFeedback.text = it
            })

            // Must run before the logo listener further down, because that listener replaces the
            // one initSearch installs on the same logo view.
            initSearch(this@apply)
            Log.e("TAG", "onViewCreated:init search ")
            // Only a currency that differs from the last one seen (first the value read at view
            // creation) triggers a refresh and is written back to preferences, so re-emitting the
            // stored value does nothing.
            Consts.ID_Cuurency.observe(viewLifecycleOwner) { ccurrent ->
                if (ccc != ccurrent) {
                    ccc = ccurrent
                    productCategoriesViewModel.refreshSub()
                    val editor: SharedPreferences.Editor? = PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                    Log.e("TAG", "editor: ID_Cuurencyvalue:" + ccc )
                    if (editor != null) {
                        editor.putInt("CuurencyId",ccurrent)
                    }
                    if (editor != null) {
                        editor.apply()
                    }
                    if (editor != null) {
                        editor.commit()
                    }
                    Log.e("TAG", "initProductsRecyclerView 4: " + isPaused)
                    isPaused = false
                }
            }
            // Clearing isPaused lets the next productSubLists emission replace the grid. The
            // spinner is hidden at once instead of waiting for the data.
            swipeRefreshProducts.setOnRefreshListener {
                lastSelectedItem = 0
                isPaused = false
                swipeRefreshProducts.isRefreshing = false
                productCategoriesViewModel.refreshSub()
            }

            // The strip is hidden, but observeProductLists still feeds its adapter.
            storyRecyclerView.visibility = View.GONE
            productsRecyclerView.apply {
                // Example: on a rotated phone the grid gets 4 columns, in portrait 2; llManager
                // then points at whichever manager is in use.
                layoutManager = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                    StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
                else
                    StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                llManager = layoutManager as StaggeredGridLayoutManager
                adapter = productsListAdapter
            }
            storyRecyclerView.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = storyRecyclerViewAdapter
            }
            initCategoriesRecyclerView(this@apply)

            val parent = parentFragment as HomeParent
            // Replaces the listener set in initSearch: a logo tap clears isPaused, refreshes the
            // products and scrolls to the top.
            parent.binding.toolbar.findViewById<ImageView>(R.id.logo_items).setOnClickListener {
                isPaused = false
                productCategoriesViewModel.refreshSub()
                ScrollToTop()
            }

            parent.binding.tabLayout.apply {
                // Kept so onDestroyView can unregister the listener, since the TabLayout belongs
                // to the parent and outlives this view.
                toolBarHome = this
                addOnTabSelectedListener(actionToolbarListiner)
            }
            binding?.let {
                // Shows the spinner as loading; ScrollToTop, run by the first product, filter or
                // search result, turns it off again.
                it.swipeRefreshProducts?.isRefreshing = true
                Log.e("TAG", "onViewCreated:swipe refresh action " + it.swipeRefreshProducts?.isRefreshing)
            }
            // Scroll the products list back to the top when a page refresh is requested
            Consts.refreshPage.observe(viewLifecycleOwner) {
                // Only the value 1 triggers a scroll; null or any other value is ignored.
                if (view != null && it != null) {
                    if (it == 1) {
                        Log.e("TAG", "onViewCreated: " + it)
                        Log.e("TAG", "smoothScroller2: " + smoothScroller2)
                        // A fresh scroller is built for each request. Its start and stop record
                        // the first visible position of the first span in currentVisiblePosition
                        // and Consts.Currentsize. Example: with 2 spans showing positions 6 and 7
                        // first, array becomes [6, 7] and 6 is recorded.
                        smoothScroller2 = object : LinearSmoothScroller(requireContext()) {
                            override fun onStart() {
                                super.onStart()
                                Log.e("TAG", "onStart: " + lastSelectedItem)
                                (binding?.productsRecyclerView?.layoutManager as? StaggeredGridLayoutManager)?.let { manager ->
                                    val array = IntArray(manager.spanCount)
                                    manager.findFirstVisibleItemPositions(array)
                                    currentVisiblePosition = array[0]
                                }
                                Consts.Currentsize.value = currentVisiblePosition
                                Log.e("TAG", "onStart: " + (currentVisiblePosition))
                            }

                            override fun onStop() {
                                super.onStop()
                                Log.e("TAG", "onStop: " + currentVisiblePosition)
                                Log.e("TAG", "onStop: " + (Consts.productList.size).toString())
                                Consts.Currentsize.value = currentVisiblePosition
                            }

                        }
                        smoothScroller2?.targetPosition = 0
                        binding?.productsRecyclerView?.layoutManager?.startSmoothScroll(smoothScroller2)
                    }
                }
            }
            // Fresh start: the view is created for the first time, or isPaused was cleared before
            // it was rebuilt. The restore branch runs when onPause ran and nothing cleared the
            // flag since.
            if (!isPaused) {
                if (Consts.IS_AUTHENTICATED) {
                    // Observed with the view's lifecycle, so the observer ends with the view.
                    viewModel.getUserCountry().observe(viewLifecycleOwner, { resource ->
                        when (resource.status) {
                            // The returned id is stored in countryId only when the entity's name
                            // is null or empty; loading and error results are ignored.
                            Status.SUCCESS -> {
                                if ((resource.data as CountriesEntity).name.isNullOrEmpty()) {
                                    countryId = resource.data.id.toInt()
                                }
                            }
                            else -> {}
                        }
                    })
                } else {
                    countryId = Consts.ID_Country
                }

                translateView()
                // Set before initProductsRecyclerView, which copies it into currentItemPos, so
                // searches on a fresh screen fall back to the main page.
                productCategoriesViewModel.categorySubId.value = "MainPage"
                initProductsRecyclerView(navController, this@apply)
                initCategoryViewModel()
            } else {
                // Restore path: observers are re-attached to the new view lifecycle without
                // touching categorySubId, so the previously chosen category stays in effect.
                observeProductLists(this@apply)
                // On the main page the categories are fetched again; otherwise the cached promoted
                // list and category list are handed back to the selector, provided the cache is
                // not empty.
                if (productCategoriesViewModel.categorySubId.value == "MainPage") {
                    initCategoryViewModel()
                } else {
                    categoriesProgress.visibility = View.GONE
                    if (cachedPromotedItemList.isNotEmpty()) {

                        categorySelector.SelectCategoryIems(
                            cachedPromotedItemList,
                            lastSelectedListCategory
                        )
                    }
                    categoriesProgress.visibility = View.GONE
                    categoriesFeedback.visibility = View.GONE
                }
                // The spinner set above is turned off here because no fetch is triggered on this
                // path.
                swipeRefreshProducts.isRefreshing = false
            }
            // Tapping the category feedback navigates HomeParent to itself, which rebuilds the
            // whole screen.
            categoriesFeedback.setOnClickListener {
                navController.navigate(HomeParentDirections.actionDestinationHomeParentSelf())
            }
        }
    }

    /**
     * Each label keeps its layout text until its translation key emits a non-null value.
     */
    fun translateView() {
        binding?.apply {
            translateByid("%Categories%",
                textView7)
            translateByid("%AddProduct%",
                addbutton.findViewById<TextView>(R.id.textView4))
        }
    }

    private fun startObserving() {
        productCategoriesViewModel.getProducts().observe(viewLifecycleOwner) { myProductList ->
            if (myProductList.isNullOrEmpty()) {
                binding?.addbutton?.visibility = View.VISIBLE
                binding?.productsFeedback?.visibility = View.VISIBLE
                if (!lastSearchTerm.isNullOrEmpty()) {
                    translatevariable("%SearchFailText%", R.string.search_fail)
                        .observe(viewLifecycleOwner, {
                            binding?.productsFeedback?.text = it
                        })
                } else {
                    translatevariable("%NoProductsYetSwipeToRefresh%", R.string.no_products_in_the_database)
                        .observe(viewLifecycleOwner, {
                            binding?.productsFeedback?.text = it
                        })
                }
            } else {
                binding?.addbutton?.visibility = View.GONE
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isMain = false
        // A null categorySubId becomes the string "null" here, which onResume treats like any
        // non-main category.
        lastSelectedItemCategory = productCategoriesViewModel.categorySubId.value.toString()
        isPaused = true
        // Consts.stop is set here and cleared again in onResume.
        Consts.stop = true
        smoothScroller2 = null
        Log.e("CategoryUpdate", "lastSelectedItem:" + lastSelectedItem)
        // Only a non-empty selector list overwrites the cache, so an empty selector keeps the
        // earlier cached selection.
        if (binding?.categorySelector?.cachedPromotedItemList?.isNotEmpty() == true) {

            val cachedPromotedItemList = binding?.categorySelector?.cachedPromotedItemList ?: return
            this.cachedPromotedItemList = cachedPromotedItemList
        }
    }

    /**
     * Unless the main page was showing when the fragment paused, the cached selection is
     * re-applied to the selector. popUpselectCountry is reset on every resume.
     */
    override fun onResume() {
        super.onResume()
        Consts.stop = false
        binding?.swipeRefreshProducts?.isRefreshing = false
        if (lastSelectedItemCategory != "MainPage")
            binding?.categorySelector?.SelectCategoryIems(cachedPromotedItemList, lastSelectedListCategory)
        popUpselectCountry = false
    }


    /**
     * Called on a fresh start and when tab 0 is selected; it records the current category before
     * re-attaching the list observers.
     */
    private fun initProductsRecyclerView(controller: NavController, binding: FragmentHomeBinding) {

        currentItemPos = productCategoriesViewModel.categorySubId.value.toString()
        observeProductLists(binding)
    }

    /**
     * Observes the story and product lists for the current view; called again for each rebuilt
     * view, as the observers end with the view.
     */
    private fun observeProductLists(binding: FragmentHomeBinding) {
        val storyList = productCategoriesViewModel.getStoryList()
        // Removing first keeps repeated calls, such as tab reselection, from stacking duplicate
        // observers on the same view lifecycle.
        storyList.removeObservers(viewLifecycleOwner)
        storyList.observe(viewLifecycleOwner, { responseItem ->
            Log.e("TAG", "getStoryList: " + responseItem)
            val responses = responseItem.data?.toMutableList()
            // A placeholder story with id "0" is inserted at index 0 of every emitted list; when
            // the data is null, responses is null and the strip receives null.
            responses?.add(0, StoryItemsEntity("0", "", "", "", false))
            storyRecyclerViewAdapter.submitList(responses)
        })

            productCategoriesViewModel.productSubLists.removeObservers(viewLifecycleOwner)
            productCategoriesViewModel.productSubLists.observe(viewLifecycleOwner, { productList ->
                Log.e("TAG", "initProductsRecyclerView: " + isPaused)

                // The grid is replaced only when the fragment isn't paused and no search text is
                // active, but the feedback text below is updated for every emission.
                if (!isPaused && !searchQuery) {
                    productsListAdapter.submitList(productList)
                    ScrollToTop()
                }
                if (productList.isNullOrEmpty()) {
                    binding.productsFeedback.visibility = View.VISIBLE
                    translatevariable("%NoProductsYetSwipeToRefresh%",
                        R.string.no_products_in_the_database)
                        .observe(viewLifecycleOwner, {
                            binding.productsFeedback.text = it
                        })
                } else {
                    binding.productsFeedback.visibility = View.GONE
                }
            })
    }

    /**
     * Only hides the feedback text.
     */
    private fun loadProducts(binding: FragmentHomeBinding) {
        binding.productsFeedback.visibility = View.GONE
    }

    /**
     * The grid is not filled directly here; the category id is posted and the productSubLists
     * observer shows whatever it emits next.
     */
    private fun loadProductsByCategory(binding: FragmentHomeBinding, categoryId: String) {
        binding.productsFeedback.visibility = View.GONE
        Log.e("TAG", "loadProductsByCategory: " + isPaused)
        productCategoriesViewModel.categorySubId.value = categoryId
    }

    /**
     * Both adapters start empty. The selector receives this fragment as its ISelectable and
     * IPromotable, so its events arrive in onSelected, onDeselected, onPromoted and onDemoted.
     */
    private fun initCategoriesRecyclerView(binding: FragmentHomeBinding) {
        var pList = mutableListOf<Any>()
        val primary = HomePrimaryCategoriesAdapter(
            R.layout.item_category,
            R.layout.item_category_2,
            pList
        )
        var sList = listOf<Any>()
        val secondary = HomeSecondaryCategoriesAdapter(
            R.layout.item_category,
            R.layout.item_category_2,
            sList
        )

        binding.categorySelector.init(
            R.layout.item_category,
            R.layout.item_category_2,
            primary,
            secondary,
            this,
            this
        )

        Log.e("Debug", "isPaused:" + isPaused)
        // Only a fresh start clears the selector; on the restore path it keeps the lists that
        // onViewCreated hands back from the cache.
        if (!isPaused)
            binding.categorySelector.setList(mutableListOf<Any>(), listOf<Any>())
    }

    private fun initCategoryViewModel() {
        // onQueryTextChange calls this on every keystroke, so the previous observer is replaced
        // rather than added to.
        if (view == null) return
        categoriesViewModel.fetchAll.removeObservers(viewLifecycleOwner)
        categoriesViewModel.fetchAll.observe(viewLifecycleOwner, {
            when (it.status) {
                // Example: an empty category list shows the tap-to-refresh feedback. A non-empty
                // one becomes the primary list and is remembered in lastSelectedListCategory for
                // later restores.
                Status.SUCCESS -> {
                    binding?.categoriesProgress?.visibility = View.GONE
                    if (it.data.isNullOrEmpty()) {
                        binding?.categoriesFeedback?.visibility = View.VISIBLE
                        translatevariable("%NoCategoriesYetTapToRefresh%", R.string.no_categories_in_database)
                            .observe(viewLifecycleOwner, {
                                binding?.categoriesFeedback?.text = it
                            })
                    } else {
                        binding?.categoriesFeedback?.visibility = View.GONE
                        lastSelectedListCategory = it.data
                        binding?.categorySelector?.setPrimaryListAndSaveTmp(it.data)
                    }
                    Timber.d("MTF Observed categoriesViewModel.fetchAllByProductId Success")
                }
                // Uses the same translation key as the empty case with a different fallback
                // resource id; the view check skips updates once the view is gone.
                Status.ERROR -> {
                    if (view != null) {
                        Timber.d("MTF Observed categoriesViewModel.fetchAllByProductId ERROR")
                        Timber.e(it.message)
                        binding?.categoriesFeedback?.visibility = View.VISIBLE
                        binding?.categoriesProgress?.visibility = View.GONE
                        translatevariable("%NoCategoriesYetTapToRefresh%",
                            R.string.categories_error_feed_back).observe(viewLifecycleOwner, {
                            binding?.categoriesFeedback?.text = it
                        })
                    } else return@observe
                }
                Status.LOADING -> {
                    if (view != null) {
                        Timber.d("MTF Observed categoriesViewModel.fetchAllByProductId LOADING")
                        binding?.categoriesProgress?.visibility = View.VISIBLE
                        binding?.categoriesFeedback?.visibility = View.GONE
                    } else return@observe
                }
            }
        })
    }

    private fun initSearch(binding: FragmentHomeBinding) {

        // The search view, toolbar and logo all belong to the parent fragment, so these listeners
        // reach this fragment's binding through the closure.
        val parent = parentFragment as HomeParent
        binding.let { bind ->
            parent.binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    // The spinner shows until search's result observer turns it off.
                    bind.swipeRefreshProducts.isRefreshing = true
                    // A non-empty query clears isPaused and re-posts the current category before
                    // searching; an empty query is still passed to search.
                    searchQuery = query.isNotEmpty()
                    if (searchQuery) {
                        isPaused = false
                        productCategoriesViewModel.categorySubId.value = currentItemPos
                    }
                    Log.e("TAG", "onQueryTextChange isEmpty:" + query.isEmpty())
                    search(bind, query)
                    view?.hideKeyboard()
                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // Clearing the text resets searchQuery, so productSubLists emissions may
                    // replace the grid again; every keystroke also re-posts the category and
                    // re-observes the category list.
                    searchQuery = newText.isNotEmpty()

                    productCategoriesViewModel.categorySubId.value =  currentItemPos
                    initCategoryViewModel()

                    return true
                }
            })
            parent.binding.searchView.setOnCloseListener {
                productCategoriesViewModel.categorySubId.value =  currentItemPos
                Log.e("TAG", "initSearch: "+currentItemPos)
                // Returning false lets the SearchView run its own close behaviour after the
                // category is restored.
                false
            }
            parent.binding.toolbar.findViewById<ImageView>(R.id.logo_items).setOnClickListener {
                smoothScroller?.targetPosition = 0
                binding.productsRecyclerView.layoutManager?.startSmoothScroll(
                    smoothScroller)
                productCategoriesViewModel.categorySubId.value =  currentItemPos
            }
            // The filter item opens FilterPopup, which reports back through getFilterResponce;
            // unknown items return false so the event is not consumed.
            parent.binding.toolbar?.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.app_bar_filer -> {
                        FilterPopup(context, this@Home, viewLifecycleOwner)
                    }
                    R.id.app_bar_map ->
                        navController.navigate(HomeParentDirections.actionDestinationHomeParentToMap())
                    else -> return@setOnMenuItemClickListener false
                }
                true
            }
        }


    }

    private fun tremAndConditionsPopUp(alertMsg: String) {
        val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(context)

        translatevariable("%Accept%", R.string.accept)
            .observe(viewLifecycleOwner) { AcceptBtnTxt ->
                alertDialogBuilder.setMessage(alertMsg)
                    .setCancelable(false)
                    .setPositiveButton(AcceptBtnTxt) { dialog, id -> }

                val alertDialog = alertDialogBuilder.create()


                alertDialog.setOnShowListener(object : DialogInterface.OnShowListener {
                    override fun onShow(dialog: DialogInterface?) {
                    }
                })

                // show alert
                alertDialog.show()
            }

    }

    private fun refreshProducts(binding: FragmentHomeBinding) {

        productCategoriesViewModel.categorySubId.value =  "MainPage"

    }

    fun getTranslatevariable(id: String): MutableLiveData<String> {
        val finalString = MutableLiveData<String>()
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, {
            finalString.value = it.substitution
        })
        return finalString
    }

    /**
     * Results go straight to the adapter without checking searchQuery or isPaused, and the spinner
     * is turned off on each emission. The stored term is the submitted text, including an empty
     * one.
     */
    fun search(binding: FragmentHomeBinding, searchTerm: String) {
        testcurrent = 0
        if (searchTerm.isEmpty()) lastSearchTerm = null

        lastSearchTerm = searchTerm

        productCategoriesViewModel.getSearchResultFunctions(searchTerm).observe(viewLifecycleOwner) { searchData ->
            binding.swipeRefreshProducts.isRefreshing = false
            Log.e("DebugSearch", "current search result:" + searchData)
            if (searchData.isNullOrEmpty()) {
                binding.productsFeedback.visibility = View.VISIBLE
                translatevariable("%SearchFailText%", R.string.search_fail).observe(viewLifecycleOwner, {
                    binding.productsFeedback.text = it
                })
            } else binding.productsFeedback.visibility = View.GONE
            productsListAdapter.submitList(searchData)
            ScrollToTop()
        }

    }

    /**
     * Loads the child categories of the selection into the secondary list, then posts the selected
     * id. Example: selecting "12" with isfault false sets lastCategoryId to "12", clears isPaused
     * and posts "12"; with isfault true only "12" is posted.
     */
    override fun onSelected(selectedID: String, isfault: Boolean) {
        Log.d("ct_outside", "item selected " + selectedID)

        isMain = true
        testcurrent = 0
        categoriesViewModel.fetchByParent(selectedID).observe(viewLifecycleOwner, { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    Log.e("TAG", "onSelected: " + isfault)
                    result.data?.let { it1 -> binding?.categorySelector?.setSecondaryListAndSaveTmp(it1) }
                    if (!isfault) {
                        lastCategoryId = selectedID
                        isPaused = false
                        Log.e("TAG", "initProductsRecyclerView 2: " + isPaused)
                        binding?.let { loadProductsByCategory(it, selectedID) }
                    } else {
                        binding?.let { loadProductsByCategory(it, selectedID) }
                        Log.e("TAG", "initProductsRecyclerView 3: " + isPaused)
                    }
                    Timber.d("MTF Observed categoriesViewModel.fetchAllByProductId Success")
                }
                // Each failure shows a fixed, untranslated Snackbar message while the view exists.
                Status.ERROR -> {
                    if (view != null) {
                        Timber.d("MTF Observed categoriesViewModel.fetchAllByProductId ERROR")
                        Timber.e(result.message)
                        Snackbar.make(view!!, "ERROR categoriesViewModel.fetchAllByProductId",
                            Snackbar.LENGTH_LONG).show()
                    } else return@observe
                }
                Status.LOADING -> {
                    if (view != null) {
                        Timber.d("MTF Observed categoriesViewModel.fetchAllByProductId LOADING")
                    } else return@observe
                }
            }
        })
    }

    /**
     * Deselecting the last selected category returns to the main page; any other id is posted as
     * the category. Example: with lastCategoryId "12", deselecting "12" posts "MainPage", while
     * deselecting "7" posts "7". lastCategoryId then becomes the deselected id either way.
     */
    override fun onDeselected(deselectedID: String) {
        Log.e("TAG", "onDeselected: " + lastSelectedItem)

        isMain = true
        isPaused = false
        if (lastCategoryId == deselectedID) {
            productCategoriesViewModel.categorySubId.value =  "MainPage"
            lastSelectedItem = 0
        } else {
            productCategoriesViewModel.categorySubId.value = deselectedID
        }
        testcurrent = 0
        lastCategoryId = deselectedID
        lastSelectedItem = 0
        // Only the target is reset here; no scroll is started.
        smoothScroller?.targetPosition = 0
        binding?.let { loadProducts(it) }

    }

    /**
     * The secondary list is hidden until its children load successfully. The promoted id is then
     * posted as the category, and isPaused is left as it is.
     */
    override fun onPromoted(promotedID: String) {
        Log.d("ct_outside", "item promoted " + promotedID)
        isMain = true
        binding?.categorySelector?.secondaryRV?.visibility = View.GONE
        categoriesViewModel.fetchByParent(promotedID).observe(viewLifecycleOwner, { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    binding?.categorySelector?.secondaryRV?.visibility = View.VISIBLE
                    result.data?.let { it1 -> binding?.categorySelector?.setSecondaryListAndSaveTmp(it1) }
                    lastCategoryId = promotedID
                    Log.e("TAG", "onPromoted: ")
                    binding?.let { loadProductsByCategory(it, promotedID) }
                    Timber.d("MTF Observed categoriesViewModel.fetchAllByProductId Success")
                }
                Status.ERROR -> {
                    if (view != null) {
                        Timber.d("MTF Observed categoriesViewModel.fetchAllByProductId ERROR")
                        Timber.e(result.message)
                        Snackbar.make(view!!, "ERROR categoriesViewModel.fetchAllByProductId",
                            Snackbar.LENGTH_LONG).show()
                    } else return@observe
                }
                Status.LOADING -> {
                    if (view != null) {
                        Timber.d("MTF Observed categoriesViewModel.fetchAllByProductId LOADING")
                    } else return@observe
                }
            }
        })
    }

    /**
     * Demotion is only logged; the shown category stays unchanged.
     */
    override fun onDemoted(demotedID: String) {
        Log.d("ct_outside", "item demoted " + demotedID)

    }
    //Start alert messages according to Validation user
    fun validationRequest() {
        // Nothing is requested for an empty user id.
        if (Consts.logged_user_id.isNotEmpty()) {
            viewModel.userVerificationState(Consts.logged_user_id)
                .observe(viewLifecycleOwner) {
                    when (it?.status) {
                        Status.SUCCESS -> {
                            // Example: a status of "2" gives 2, and a missing status gives 0.
                            // Status 0 shows a dialog, 1 opens account verification, and 2 opens
                            // it unless IS_VERIFIED_USER is set. Other values do nothing.
                            Consts.IS_VERIFIED = it.data?.status?.toInt() ?: 0
                            Log.d("ct_outside", "item demoted status:" + it.data?.status)
                            when (Consts.IS_VERIFIED) {
                                0 -> {
                                    translatevariable("%AccountValdationRequestIsOn%", R.string.accept)
                                        .observe(viewLifecycleOwner) { AcceptBtnTxt -> SweetDialogAlertDelete(AcceptBtnTxt) }
                                }
                                1 -> {
                                    navController.navigate(HomeParentDirections.actionDestinationHomeParentToAccountVerification())
                                }
                                2 -> {
                                    if (!Consts.IS_VERIFIED_USER) {
                                        navController.navigate(HomeParentDirections.actionDestinationHomeParentToAccountVerification())
                                    } else {
                                        translatevariable("%AccountIsVerified%", R.string.accept)
                                            .observe(viewLifecycleOwner) { AcceptBtnTxt -> SweetDialogAlertDelete(AcceptBtnTxt) }
                                    }
                                }

                            }
                        }
                        Status.ERROR -> {
                            // Only a 404 error leads to the verification screen; any other error
                            // is ignored.
                            if (it.code == 404)
                                navController.navigate(HomeParentDirections.actionDestinationHomeParentToAccountVerification())
                        }
                        else -> {}

                    }
                }
        }
    }

    /**
     * Null emissions are skipped, so the view keeps its previous text.
     */
    fun translateByid(key: String, itemView: TextView) {
        translateModel.getListTranslateString(key).observe(viewLifecycleOwner) {
            if (it != null) itemView.text = it.substitution
        }
    }

    /**
     * Each call returns a new LiveData that stays empty until the translation for the key emits a
     * non-null value, and it adds an observer tied to the current view.
     */
    fun translatevariable(id: String, localID: Int): MutableLiveData<String> {
        val finalString = MutableLiveData<String>()

        translateModel.getListTranslateString(id).observe(viewLifecycleOwner) {
            if (it != null) finalString.value = it.substitution
        }
        return finalString
    }

    /**
     * Builds a non-cancelable AlertDialog whose message is the given text and whose button label
     * is the translated accept text. It is shown once for each emission of that translation, and
     * the button only closes it.
     */
    private fun SweetDialogAlertDelete(alertMsg: String) {
        val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(context)

        translatevariable("%Accept%", R.string.accept)
            .observe(viewLifecycleOwner) { AcceptBtnTxt ->
                alertDialogBuilder.setMessage(alertMsg)
                    .setCancelable(false)
                    .setPositiveButton(AcceptBtnTxt) { _, _ -> }


                val alertDialog = alertDialogBuilder.create()


                alertDialog.setOnShowListener(object : DialogInterface.OnShowListener {
                    override fun onShow(dialog: DialogInterface?) {
                    }
                })

                // show alert
                alertDialog.show()
            }
    }

    /**
     * Selecting tab 0 re-attaches the product observers to the current view; reselecting it clears
     * isPaused, refreshes and scrolls to the top.
     */
    val actionToolbarListiner = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            if ((tab != null) && (tab.position == 0)) if ((binding != null) && (view != null)) initProductsRecyclerView(
                controller = navController,
                binding = this@Home.binding!!)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
            if ((tab != null) && (tab.position == 0)) {
                isPaused = false

                productCategoriesViewModel.refreshSub()
                ScrollToTop()
            }
        }
    }
    var popUpselectCountry: Boolean = false

    /**
     * The adapter is detached because it lives as long as the fragment, and it would otherwise
     * keep a link to the destroyed RecyclerView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        toolBarHome?.removeOnTabSelectedListener(actionToolbarListiner)
        smoothScroller2 = null

        binding?.productsRecyclerView?.adapter = null
    }

    var toolBarHome: TabLayout? = null
    var lastSelectedItemCategory : String = "MainPage"

/**
 * State 0 removes the user's like and state 1 adds it, both for the logged-in user id; any other
 * state is ignored.
 */
override fun addLike(state: Int, id: String) {
    when (state) {
        0 -> reviewModel.setUnLikeToUser(
            Consts.logged_user_id,
            id)
        1 -> reviewModel.addLikeToUser(
            Consts.logged_user_id,
            id)
    }

}

    /**
     * The share is recorded for the logged-in user, then the share link is built on the main
     * dispatcher. This only happens while the fragment has an activity, and the coroutine is not
     * tied to the fragment's lifecycle.
     */
    override fun shareItem(id: String, name: String, desc: String, photoUrl: String) {
        val shareUtils = ShareUtils()

        if (Consts.logged_user_id != null) {
            reviewModel.shareItem(
                Consts.logged_user_id,
                id)
        }
        this.activity?.let { activity ->
            CoroutineScope(Dispatchers.Main).launch {
                shareUtils.shareLink(
                    activity,
                    name,
                    desc,
                    photoUrl,
                    id)
            }
        }

    }

    /**
     * Does nothing on this screen.
     */
    override fun showMenu(
        mBtnMenu: ImageView?,
        favored: Int?,
        popupMenu: PopupMenu?,
        adapterPosition: Int,
        id: String?,
        userId: String?
    ) {
    }

    private
    /**
     * Scrolls with the SNAP_TO_START scroller to position 0 and hides the swipe spinner, which is
     * how most product loads end the spinner.
     */
    fun ScrollToTop() {
        smoothScroller?.targetPosition = 0
        binding?.productsRecyclerView?.layoutManager?.startSmoothScroll(smoothScroller)
        binding?.swipeRefreshProducts?.isRefreshing = false
    }

    private fun SweetDialogAlert(alertMsg: String, AlertType: Int) {
        pDialog?.show()
        pDialog?.changeAlertType(AlertType)
        pDialog?.apply {
            translatevariable("%Success%", R.string.report)
                .observe(requireActivity()) { titleTxt ->
                    titleText = titleTxt
                }

            contentText = alertMsg
        }
        pDialog?.setOnDismissListener {
            pDialog?.dismiss()
        }
    }

}

/*
 * Serves store-section categories, paged product lists and stories from a
 * ProductCategoriesRepository to the UI. The store section id is kept in the SavedStateHandle
 * under "store_section_id". The init block watches that key and, for each new id, swaps the
 * repository source feeding the category mediator. Product pages arrive three ways. loadProducts
 * fills a one-shot mediator. Several methods return a pagedList directly. categorySubId maps to a
 * Listing whose pages productSubLists switches to.
 */
package com.torlera.snb.mvvm.viewModels

import android.app.Application
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.paging.PagedList

import com.torlera.snb.mvvm.base.BaseAndroidViewModel
import com.torlera.snb.mvvm.base.IidSavabale
import com.torlera.snb.mvvm.dao.ProductCategoriesDao
import com.torlera.snb.mvvm.entities.BosstedProduct
import com.torlera.snb.mvvm.entities.ProductCategoriesEntity
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.entities.StoryBodyItemEntity
import com.torlera.snb.mvvm.entities.StoryItemsEntity
import com.torlera.snb.mvvm.network.api.ApiFactory
import com.torlera.snb.mvvm.repositories.ProductCategoriesRepository
import com.torlera.snb.mvvm.utils.Listing
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.others.Consts

import timber.log.Timber

class ProductCategoriesViewModel(application: Application,private val savedStateHandle: SavedStateHandle) :
    BaseAndroidViewModel(application),IidSavabale {
    val productCategoriesDao : ProductCategoriesDao  = database.productCategoriesDao()
    val repository:ProductCategoriesRepository =
        ProductCategoriesRepository(ApiFactory.api, appExecutors,productCategoriesDao)

    override fun getSavedStateHandle(): SavedStateHandle {
        return savedStateHandle
    }

    //get product categories by store section id that stored on database
    var pageSize = MutableLiveData<Int>()
    val storeSectionId = MediatorLiveData<String>()
    private val productCategoriesByStoreSectionID = MediatorLiveData<Resource<List<ProductCategoriesEntity>>>()
    private var oldProductCategoriesByStoreSectionIDValue: Resource<List<ProductCategoriesEntity>>? = null
    /**
     * Starts as "0", so a saved id of "0" never triggers a load, and an id equal to the last one
     * seen is ignored.
     */
    private var oldID = "0"
    private var currentCategoriesSource: LiveData<Resource<List<ProductCategoriesEntity>>>? = null
    init {
        Timber.d("MTF 00000 init")
        // The callback only runs while storeSectionId has an active observer, because a
        // MediatorLiveData subscribes to its sources only then.
        storeSectionId.addSource(getLiveDataID()){
            Timber.d("storeSectionID Update detected $it")
            if (oldID != it){
                oldID = it
                val source = repository.getProductCategoriesByStoreSectionID(it)
                Timber.d("MTF 11111 => $it")
                // The source for the previous id is removed, so only the current id posts the list.
                currentCategoriesSource?.let { old -> productCategoriesByStoreSectionID.removeSource(old) }
                currentCategoriesSource = source
                productCategoriesByStoreSectionID.addSource(source){c->
                    if (oldProductCategoriesByStoreSectionIDValue != c){
                        oldProductCategoriesByStoreSectionIDValue = c
                        productCategoriesByStoreSectionID.postValue(c)
                        Timber.d("MTF 22222")
                    }else{
                        Timber.d("MTF 22222 return")
                    }

                }
            }else{
                Timber.d("MTF 11111 return => $it")
            }

        }
    }

    override fun getLiveDataID(): LiveData<String> {
        Timber.d("MTF get LiveData")
        // The returned LiveData follows set calls on the same key, so saveId is what drives the
        // observer registered in init.
        return getSavedStateHandle().getLiveData("store_section_id")
    }

    override fun getID(): String? {
        Timber.d("MTF get")
        return getSavedStateHandle().get("store_section_id")
    }

    override fun saveId(id: String) {
        Timber.d("MTF save")
        getSavedStateHandle().set("store_section_id",id)
    }


    private val products = MediatorLiveData<PagedList<ProductsEntity>>()

    /**
     * Each call adds a fresh source. If loadProducts is called again before the earlier source
     * emits, both stay attached and whichever emits last wins. Later emissions of a listing, such
     * as after an invalidation, are not forwarded.
     */
    fun loadProducts(categoryId: String, searchTerm: String?, countryId: Int?) {
        Log.e("TAG", "loadProducts: " + categoryId)
        val apiResponse: Listing<ProductsEntity> = repository.getProductsByCategory(
            categoryId,
            Consts.logged_user_id,
            countryId,
            searchTerm,
            8
        )
        val source = apiResponse.pagedList

        // Set the new source
        products.addSource(source) { newData ->
            products.postValue(
                newData)

            //  Remove the source after the first value
            products.removeSource(source)
        }
    }

    fun getProducts(): LiveData<PagedList<ProductsEntity>> {
        return products
    }

    fun getProductByDistance(
        loggedInUser: String?,
        searchTerm: String?,
        distance: Int,
        lat: Double,
        lon: Double
    ): LiveData<PagedList<ProductsEntity>> {
        // Only the pagedList is kept, in pages of 3, so callers get no network state, refresh or
        // retry hooks for this listing.
        return repository.getProductsByDistance(
            loggedInUser,
            searchTerm,
            distance,
            lat,
            lon,
            3
        )
            .pagedList
    }

    fun getProductsByCategory(
        categoryId: String,
        userLoggedId: String?,
        searchTerm: String?
    ): LiveData<PagedList<ProductsEntity>> {
        // Passes 0 where loadProducts passes its countryId, with pages of 8.
        return repository.getProductsByCategory(categoryId, userLoggedId, 0, searchTerm, 8)
            .pagedList
    }

    fun loadBoostedProduct(loggedUserId: String): LiveData<PagedList<BosstedProduct>> {
        return repository.getBoostedProduct(loggedUserId, 8).pagedList
    }

    var categoryId = MutableLiveData<String>()
    var categorySubId = MutableLiveData<String>()


    val productPageResult: LiveData<Unit> = Transformations.map(categoryId) {

    }!!

    /**
     * Each categorySubId change builds a new listing of 12-item pages. It passes the current
     * Consts.ID_Cuurency value in the slot loadProducts fills with countryId, and the logged user
     * from Consts.
     */
    val productSubPageResult: LiveData<Listing<ProductsEntity>> = Transformations.map(categorySubId) {
        repository.getProductsByCategory(
            it.toString(),
            Consts.logged_user_id,
            Consts.ID_Cuurency.value,
            null,
            12
        )
    }
    /**
     * Switches to the newest listing's pages, dropping the previous subcategory's list.
     */
    val productSubLists = Transformations.switchMap(productSubPageResult) { it.pagedList }

    fun refresh() {
    }

    fun refreshSub() {
        // Calls the current sub listing's refresh, and does nothing before categorySubId has
        // produced one.
        val listing = productSubPageResult?.value
        listing?.refresh?.invoke()
    }

    fun getSearchResultFunctions(searchTerm: String): LiveData<PagedList<ProductsEntity>> {
        return repository.getProductsUser(
            Consts.logged_user_id,
            searchTerm,
            4,
            categorySubId.getValue().toString()
        )
            .pagedList
    }

    fun getStoryList(): LiveData<Resource<List<StoryItemsEntity>>> {
        return repository.getStoryList()
    }

    fun getStoryBody(id: String): LiveData<Resource<StoryBodyItemEntity>> {
        return repository.getStoryBody(id)
    }
}

/*
 * Keeps a product id in the SavedStateHandle under "product_id" and turns each new id into a
 * repository lookup whose results are republished through productByID. saveId writes that key, and
 * getLiveDataID feeds it into productID in init. That observer swaps the single active repository
 * source and filters out repeats, comparing against the last id and the last result. Every other
 * method passes straight through to ProductsRepository and builds a fresh LiveData or paged list
 * on each call.
 */
package com.torlera.snb.mvvm.viewModels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.paging.PagedList
import com.torlera.snb.mvvm.base.BaseAndroidViewModel
import com.torlera.snb.mvvm.base.IidSavabale
import com.torlera.snb.mvvm.dao.ProductsDao
import com.torlera.snb.mvvm.entities.CardPaymentEntity
import com.torlera.snb.mvvm.entities.CategoryEntity
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.entities.entitiesBoosts.AddBoostPurchase
import com.torlera.snb.mvvm.network.api.ApiFactory
import com.torlera.snb.mvvm.repositories.ProductsRepository
import com.torlera.snb.mvvm.utils.Resource
import timber.log.Timber

class ProductProfileViewModel(
    application: Application,
    private val savedStateHandle: SavedStateHandle
) :
    BaseAndroidViewModel(application, savedStateHandle), IidSavabale {

    override fun getSavedStateHandle() = savedStateHandle

    private val dao: ProductsDao = database.productsDao()
    private val repository = ProductsRepository(ApiFactory.api, appExecutors, dao)
    val productID = MediatorLiveData<String>()
    val productByID = MediatorLiveData<Resource<ProductsEntity>>()
    /**
     * This is shared across ids, so a first result for a new product that equals the last
     * published one is not posted again.
     */
    private var oldProductByID: Resource<ProductsEntity>? = null
    /**
     * This is the repository LiveData that is currently plugged into productByID; it is kept so
     * the next id can unplug it.
     */
    private var productByIDSource: LiveData<Resource<ProductsEntity>>? = null
    /**
     * Because the start value is "0", an incoming id of "0" counts as already seen and never
     * starts a lookup.
     */
    private var oldID = "0"

    /**
     * MediatorLiveData only listens to its sources while it has an active observer, so no lookup
     * runs until something observes productID. The lambda never sets productID's own value; it
     * only drives productByID.
     */
    init {
        Timber.d("MTF 77777 init")
        // Each new id replaces the previous source of productByID, so results for older ids no
        // longer reach it.
        productID.addSource(getLiveDataID()) { string ->
            if (oldID != string) {
                oldID = string
                Timber.d("ProductViewModel categoryID Update detected $string")
                Timber.d("MTF 88888 => $string")
                val productByIDLiveData: LiveData<Resource<ProductsEntity>> =
                    repository.getProductByID(string)

                // Without this removal, the LiveData for an older id would keep posting into
                // productByID next to the new one.
                productByIDSource?.let { productByID.removeSource(it) }
                productByIDSource = productByIDLiveData
                productByID.addSource(productByIDLiveData) { result ->
                    if (oldProductByID != result) {
                        oldProductByID = result
                        productByID.postValue(result)
                        Timber.d("MTF 99999")
                    } else {
                        Timber.d("MTF 99999 return")
                    }
                }
            } else {
                Timber.d("MTF 88888 return => $string")
            }
        }
    }

    override fun getLiveDataID(): LiveData<String> {
        Timber.d("MTF get LiveData 3")
        // This is the same key that getID reads and saveId writes, so a saveId call flows into the
        // init observer.
        return savedStateHandle.getLiveData("product_id")
    }

    override fun getID(): String? {
        Timber.d("MTF get 3")
        return savedStateHandle.get<String>("product_id")
    }

    fun getProductById(
        id: String,
        viewAs: String
    ): LiveData<Resource<ProductsEntity>> {
        // viewAs goes to the repository unchanged, and the result is not linked to productByID.
        return repository.getProductProfileChange(id, viewAs)
    }

    override fun saveId(id: String) {
        Timber.d("MTF save 3")
        Timber.e("ProductIdAproduct_id")
        Timber.e("ProductIdB$id")
        savedStateHandle.set("product_id", id)
    }

    fun ChangeProducatSoldState(id: String, avilable: Boolean) {
        repository.ChangeAvilaibleState(id, avilable)
    }

    fun getCurrentCategory(id: String): MutableLiveData<Resource<CategoryEntity>> {
        return repository.getCurrentCategory(id)
    }


    /**
     * This uses the same repository call as the init observer but returns an independent LiveData,
     * with no dedupe or source swapping.
     */
    fun getCurrentProduct(id: String): LiveData<Resource<ProductsEntity>> {
        return repository.getProductByID(id)
    }

    fun postBoostToProduct(
        loggedUserId: String,
        addBoostPurchase: AddBoostPurchase
    ): LiveData<Resource<CardPaymentEntity>> {
        return repository.postBoosToProduct(loggedUserId,addBoostPurchase)
    }


    fun getBoostsProducts(): LiveData<PagedList<ProductsEntity>> {
        // Eight items per page; only the pagedList of the returned listing is exposed, not its
        // other members.
        val repoResult = repository.getBoostsProducts(8)
        return repoResult.pagedList
    }

    fun getSimailireProducts(productId: String): LiveData<PagedList<ProductsEntity>> {
        // Eight items per page for products similar to productId.
        val repoResult = repository.getSimilaireProducts(productId , 8)
        return repoResult.pagedList
    }

}

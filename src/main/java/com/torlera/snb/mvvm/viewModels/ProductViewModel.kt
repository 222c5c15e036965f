/*
 * Keeps a product category id in the SavedStateHandle under "product_category_id" and republishes
 * that category's product list through productByProductCategoryID. saveId writes the key. The init
 * observer reads the key through getLiveDataID, ignores an id equal to the last one, swaps the
 * single repository source, and posts a list only when it differs from the last list it posted.
 */
package com.torlera.snb.mvvm.viewModels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.SavedStateHandle
import com.torlera.snb.mvvm.base.BaseAndroidViewModel
import com.torlera.snb.mvvm.base.IidSavabale
import com.torlera.snb.mvvm.dao.ProductsDao
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.network.api.ApiFactory
import com.torlera.snb.mvvm.repositories.ProductsRepository
import com.torlera.snb.mvvm.utils.Resource
import timber.log.Timber

class ProductViewModel(application: Application, private val savedStateHandle: SavedStateHandle) :
    BaseAndroidViewModel(application, savedStateHandle), IidSavabale {

    override fun getSavedStateHandle() = savedStateHandle

    private val dao: ProductsDao = database.productsDao()
    private val repository = ProductsRepository(ApiFactory.api, appExecutors, dao)
    val productCategoryID = MediatorLiveData<String>()
    val productByProductCategoryID = MediatorLiveData<Resource<List<ProductsEntity>>>()
    /**
     * This is not reset when the category changes, so an equal list for a new category is skipped.
     */
    private var oldProductByProductCategoryID: Resource<List<ProductsEntity>>? = null
    private var currentProductsSource: LiveData<Resource<List<ProductsEntity>>>? = null

    /**
     * Because this starts as "0", a category id of "0" never triggers a fetch.
     */
    private var oldID = "0"

    /**
     * This only runs while productCategoryID has an active observer, because MediatorLiveData
     * listens to its sources only then.
     */
    init {
        Timber.d("MTF 44444 init")
        // A new category id replaces the previous repository source of productByProductCategoryID,
        // so only the current one can post.
        productCategoryID.addSource(getLiveDataID()) { string ->
            if (oldID != string) {
                oldID = string
                Timber.d("ProductViewModel categoryID Update detected $string")
                Timber.d("MTF 55555 => $string")
                val productsByProductCategoryID =
                    repository.getProductByProductCategoryID(id = string)

                // Unplugging first means a late result for the previous category cannot overwrite
                // the current one.
                currentProductsSource?.let { productByProductCategoryID.removeSource(it) }
                currentProductsSource = productsByProductCategoryID
                productByProductCategoryID.addSource(productsByProductCategoryID) { result ->
                    if (oldProductByProductCategoryID != result) {
                        oldProductByProductCategoryID = result
                        productByProductCategoryID.postValue(result)
                        Timber.d("MTF 66666")
                    } else {
                        Timber.d("MTF 66666 return")
                    }
                }

            } else {
                Timber.d("MTF 55555 return => $string")
            }
        }
    }

    override fun getLiveDataID(): LiveData<String> {
        Timber.d("MTF get LiveData 2")
        // getID and saveId use this same key, so saving an id here reaches the init observer.
        return savedStateHandle.getLiveData("product_category_id")
    }

    override fun getID(): String? {
        Timber.d("MTF get 2")
        return savedStateHandle.get<String>("product_category_id")
    }

    override fun saveId(id: String) {
        Timber.d("MTF save 2")
        savedStateHandle.set("product_category_id", id)
    }

}

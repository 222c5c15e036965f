/*
 * Exposes category and metric queries from a CategoryRepository built on the shared API client,
 * the executors and the store-section DAO.
 */
package com.torlera.snb.mvvm.viewModels

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.torlera.snb.mvvm.base.BaseAndroidViewModel
import com.torlera.snb.mvvm.entities.EntityListOfMetric
import com.torlera.snb.mvvm.network.api.ApiFactory
import com.torlera.snb.mvvm.repositories.CategoryRepository
import com.torlera.snb.mvvm.utils.Resource

class CategoryViewModel(application: Application) : BaseAndroidViewModel(application) {

private val storeSectionDao = database.storeSectionDao()
    private val repository: CategoryRepository =
        CategoryRepository(api = ApiFactory.api, appExecutors = appExecutors, categoryDao = storeSectionDao)


    /**
     * Evaluated once, when the view model is built, so every reader shares that one top-level
     * category LiveData; the functions below call the repository anew on each call.
     */
    val fetchAll= repository.getCategoriesThatHasNoParent()
    fun fetchByParent(HasParentId: String) = repository.getCategoriesByParentId(HasParentId)
    fun fetchMetricByCategoryId(id: String) = repository.getMetricsByCategoryId(id)
    fun fetchMetrics(id: String): MutableLiveData<Resource<EntityListOfMetric>> = repository.getMetrics(id)
}

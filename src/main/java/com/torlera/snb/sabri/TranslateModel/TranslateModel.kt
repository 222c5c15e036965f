/*
 * Android view model that passes each call to a TranslateRepository built from ApiFactory.api,
 * appExecutors and three DAOs taken from database. Network reads return LiveData wrapped in
 * Resource, and local reads return the DAOs' LiveData. The insert methods hand lists to the
 * repository, which writes them on a disk executor. No call order is required, though a settings
 * list saved by setSettingsValue shows up in later getParameterValue results.
 */
package com.torlera.snb.sabri.TranslateModel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.torlera.snb.mvvm.base.BaseAndroidViewModel
import com.torlera.snb.mvvm.entities.SettingsEntity
import com.torlera.snb.mvvm.entities.TranslateEntities
import com.torlera.snb.mvvm.entities.TranslateListEntity
import com.torlera.snb.mvvm.network.api.ApiFactory
import com.torlera.snb.mvvm.utils.Resource

class TranslateModel(application: Application) : BaseAndroidViewModel(application) {

    private val translateDao = database.transientsDao()
    private val valuesSettingsDao = database.valueSettings()
    private val settingsDao = database.settings()

    private val repository = TranslateRepository(
        ApiFactory.api,
        appExecutors,
        translateDao,
        valuesSettingsDao, settingsDao
    )
    fun getTranslateText(typeText:String): LiveData<Resource<TranslateEntities>> {
        return repository.getTranslate(typeText)
    }
    fun insertLocalList(value: List<TranslateListEntity>?) {
        return repository.insertLocalList(value)
    }
    fun getCurrentList(): LiveData<List<TranslateListEntity>> {
        return repository.getListTranslate()
    }
    fun getListTranslateString(item:String): LiveData<TranslateListEntity> {
        return repository.getListTranslateString(item)
    }
    fun getCurrentDefaultParam(): MutableLiveData<Resource<List<SettingsEntity>>> {
        return repository.getCurrentDefaultParam()
    }
    /**
     * Only key.data is passed on; if it is null, the repository skips the write.
     */
    fun setSettingsValue(key:Resource<List<SettingsEntity>>){
        return repository.insertListOFSettings(key.data)
    }
    /**
     * Takes an id and returns one settings row; the overload below returns every row.
     */
    fun getParameterValue(id:String): LiveData<SettingsEntity> {
        return repository.getParameterValue(id)
    }
    fun getParameterValue(): LiveData<List<SettingsEntity>> {
        return repository.getParameterValues()
    }

}

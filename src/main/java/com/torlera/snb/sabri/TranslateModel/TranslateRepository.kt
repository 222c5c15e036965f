/*
 * Data layer that joins a remote API with three local DAOs. Both network methods create a new
 * ApiCaller for each call and return the LiveData from its post. Writes are queued on
 * appExecutors.diskIO() and return at once, so a read made right after a save may see the old data
 * until the task runs. Reads return the DAO LiveData as it is.
 */
package com.torlera.snb.sabri.TranslateModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.torlera.snb.mvvm.dao.SettingsDao
import com.torlera.snb.mvvm.dao.TransientsDao
import com.torlera.snb.mvvm.dao.ValueSettingsDao
import com.torlera.snb.mvvm.entities.SettingsEntity
import com.torlera.snb.mvvm.entities.TranslateEntities
import com.torlera.snb.mvvm.entities.TranslateListEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.network.api.ApiCaller
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.Resource

class TranslateRepository(
    private val api: API,
    private val appExecutors: AppExecutors,
    private val translateDao: TransientsDao,
    val valuesSettingsDao: ValueSettingsDao,
    val settingsDao: SettingsDao
) {

    /**
     * typeText goes straight to api.getTranslation, and the result is wrapped in Resource by
     * ApiCaller.post.
     */
    fun getTranslate(typeText: String): LiveData<Resource<TranslateEntities>> {
        val call = ApiCaller<TranslateEntities>()
        return call.post(api.getTranslation(typeText))

    }

    /**
     * The save is queued on the disk executor, so the caller returns before any row is written.
     */
    fun insertLocalList(value: List<TranslateListEntity>?) {
        appExecutors.diskIO().execute {
            translateDao.save(value!!)
        }

    }

    fun getListTranslate(): LiveData<List<TranslateListEntity>> {
        return translateDao.getTranslation()
    }

    fun getListTranslateString(item: String): LiveData<TranslateListEntity> {
        return translateDao.getTranslationItem(item)
    }

    /**
     * Returns MutableLiveData, so a caller could push its own value into this stream as well.
     */
    fun getCurrentDefaultParam(): MutableLiveData<Resource<List<SettingsEntity>>> {
        val call = ApiCaller<List<SettingsEntity>>()
        return call.post(api.getSettings())

    }

    /**
     * The null check runs inside the task, so a null list queues a task that writes nothing.
     */
    fun insertListOFSettings(value: List<SettingsEntity>?) {
        appExecutors.diskIO().execute {
            if (value != null) {
                settingsDao.save(value)
            }
        }
    }

    /**
     * Looks up a single SettingsEntity by id; a getParameterValue(id) call on the view model ends
     * up here.
     */
    fun getParameterValue(id: String): LiveData<SettingsEntity> {
        return settingsDao.getValueSettingsItem(id)
    }

    fun getParameterValues(): LiveData<List<SettingsEntity>> {
        return settingsDao.getValueSettings()
    }

}

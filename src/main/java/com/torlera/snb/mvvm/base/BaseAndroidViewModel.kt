/*
 * Base AndroidViewModel whose Application constructor sets database from SNBDataBase.getDatabase
 * and sets appExecutors to a new AppExecutors, so every subclass gets both.
 */
package com.torlera.snb.mvvm.base

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle

import com.torlera.snb.mvvm.databases.SNBDataBase
import com.torlera.snb.mvvm.utils.AppExecutors

open class BaseAndroidViewModel : AndroidViewModel {
    constructor (application: Application) : super(application) {
        this.database = SNBDataBase.getDatabase(application)
        this.appExecutors = AppExecutors()
    }

    /**
     * The handle is not kept. Delegating to the first constructor keeps both fields set in one
     * place.
     */
    constructor(application: Application, savedStateHandle: SavedStateHandle) : this(application = application)

    val database: SNBDataBase
    val appExecutors: AppExecutors
}
